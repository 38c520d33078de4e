/*
 * Another step in the same swipe-driven chain, here leading to ActivateMoexFourthStepActivity. A
 * completed swipe on customBookButton launches that screen for a result and later puts the button
 * back with resetSwipeButton; goBackBtn finishes without a result. A RESULT_OK coming back under
 * code 111 is forwarded to this screen's own caller before it finishes, which lets the success
 * travel back through every earlier step.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.garneria.android.databinding.ActivityActivateMoexThirdStepBinding
import loaders.ActivateCustomSwipeButton

class ActivateMoexThirdStepActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityActivateMoexThirdStepBinding

    /**
     * Must match the value checked in onActivityResult, or results from the next step are ignored.
     */
    private val ACTIVATE_MOEX_REQUET_CODE = 111
    /**
     * Delay in milliseconds before the swipe button is reset after launching the fourth step.
     */
    val DELAY_DURATION_MILLISECONDS : Long = 500L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityActivateMoexThirdStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        mBinding.customBookButton.setOnSwipeCompleteListener(object : ActivateCustomSwipeButton.OnSwipeCompleteListener {
            override fun onSwipeComplete() {
                val mainIntent = Intent(this@ActivateMoexThirdStepActivity, ActivateMoexFourthStepActivity::class.java)
                startActivityForResult(mainIntent, ACTIVATE_MOEX_REQUET_CODE)
                // Return the swipe button to its start position once the next step is shown
                Handler(Looper.getMainLooper()).postDelayed({
                    mBinding.customBookButton.resetSwipeButton()
                }, DELAY_DURATION_MILLISECONDS)
            }
        })

        mBinding.goBackBtn.setOnClickListener{
            // Finishing without setResult hands the caller RESULT_CANCELED, so earlier steps
            // remain open.
            finish()
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK for this request code keep this screen open for another
        // swipe.
        if (requestCode == ACTIVATE_MOEX_REQUET_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
