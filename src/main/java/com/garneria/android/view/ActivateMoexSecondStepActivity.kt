/*
 * One step of a swipe-driven screen chain. Completing the swipe on customBookButton opens
 * ActivateMoexThirdStepActivity for a result, and goBackBtn simply closes this screen. When the
 * next screen reports RESULT_OK under this screen's request code, this one passes RESULT_OK to its
 * own caller and finishes, so success further down the chain closes every step back to the start.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.garneria.android.databinding.ActivityActivateMoexSecondStepBinding
import loaders.ActivateCustomSwipeButton

class ActivateMoexSecondStepActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityActivateMoexSecondStepBinding

    /**
     * onActivityResult only reacts to results carrying this same value, so both uses must stay
     * equal.
     */
    private val ACTIVATE_MOEX_REQUET_CODE = 111
    /**
     * Milliseconds between launching the next step and calling resetSwipeButton.
     */
    val DELAY_DURATION_MILLISECONDS : Long = 500L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityActivateMoexSecondStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        mBinding.customBookButton.setOnSwipeCompleteListener(object : ActivateCustomSwipeButton.OnSwipeCompleteListener {
            override fun onSwipeComplete() {
                val mainIntent = Intent(this@ActivateMoexSecondStepActivity, ActivateMoexThirdStepActivity::class.java)
                startActivityForResult(mainIntent, ACTIVATE_MOEX_REQUET_CODE)
                // Return the swipe button to its start position once the next step is shown
                Handler(Looper.getMainLooper()).postDelayed({
                    mBinding.customBookButton.resetSwipeButton()
                }, DELAY_DURATION_MILLISECONDS)
            }
        })

        mBinding.goBackBtn.setOnClickListener{
            // No setResult here, so the caller receives the default RESULT_CANCELED and the chain
            // stays open.
            finish()
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other outcome, such as RESULT_CANCELED when the user backs out of the next step,
        // leaves this screen showing so the swipe can be repeated.
        if (requestCode == ACTIVATE_MOEX_REQUET_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
