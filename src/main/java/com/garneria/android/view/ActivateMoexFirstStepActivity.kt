/*
 * Shows the first activation step: a completed swipe opens the second-step screen for a result and
 * resets the button after a short delay. When that screen returns success, this one passes success
 * to its own caller and closes. The back button closes it without setting a result.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.garneria.android.databinding.ActivityActivateMoexFirstStepBinding
import loaders.ActivateCustomSwipeButton

class ActivateMoexFirstStepActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityActivateMoexFirstStepBinding
    /**
     * Request code that matches the second step's result to this screen in onActivityResult.
     */
    private val ACTIVATE_MOEX_REQUET_CODE: Int = 111

    val DELAY_DURATION_MILLISECONDS = 500L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityActivateMoexFirstStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        mBinding.customBookButton.setOnSwipeCompleteListener(object : ActivateCustomSwipeButton.OnSwipeCompleteListener {
            override fun onSwipeComplete() {
                val intent = Intent(this@ActivateMoexFirstStepActivity, ActivateMoexSecondStepActivity::class.java)
                startActivityForResult(intent, ACTIVATE_MOEX_REQUET_CODE)
                // Put the swipe button back once the next screen has opened
                val handler = Handler(Looper.getMainLooper())
                // Posted to the main looper, so the reset runs on the UI thread 500 ms later.
                handler.postDelayed({
                    mBinding.customBookButton.resetSwipeButton()
                }, DELAY_DURATION_MILLISECONDS)
            }
        })

        mBinding.goBackBtn.setOnClickListener { finish() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result, such as a cancel, leaves this screen open so the user can swipe again.
        if ((requestCode == ACTIVATE_MOEX_REQUET_CODE) && (resultCode == RESULT_OK)) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
