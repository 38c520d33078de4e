/*
 * Checks the user's current four-digit passcode before letting them choose a new one, and signs
 * them out after too many wrong entries or when they ask to reset. Digit taps build up an entry in
 * passcodeBuilder through appendPasscode, and the fourth digit triggers validatePasscode. That
 * method compares the entry with the passcode AuthToken stores for the signed-in email. A match
 * resets the shared try counter and opens CreateNewPasscodeV1Activity, whose OK result is passed
 * back to this screen's caller. A miss shakes the dots and spends a try, and running out of tries
 * or confirming the reset dialog leads to handleLogout.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.garneria.android.databinding.ActivityChangePasscodeBinding
import com.garneria.android.utils.AuthToken
import com.google.firebase.messaging.FirebaseMessaging

class ChangePasscodeActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityChangePasscodeBinding
    /**
     * Holds the digits entered so far, from 0 to 4 characters, and the dot row mirrors its length.
     */
    private lateinit var passcodeBuilder: StringBuilder

    /**
     * Drops by one per wrong four-digit entry; reaching 0 signs the user out. Stored in AuthToken,
     * shared with the unlock screen, so leaving or recreating this screen does not renew it.
     */
    private var triesRemaining: Int
        get() = AuthToken.getInstance(this).passcodeTriesRemaining
        set(value) { AuthToken.getInstance(this).passcodeTriesRemaining = value }
    /**
     * Links the launch in validatePasscode to the check in onActivityResult, so both must use this
     * same value.
     */
    private val CHANGE_PASSCODE_REQUEST_CODE = 102

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityChangePasscodeBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        passcodeBuilder = StringBuilder()
        setClickListeners()
    }

    /**
     * Each digit button appends its own digit and backspace removes the last one. goBackBtn is
     * assigned twice; the later listener replaces the earlier one, and both finish the screen.
     */
    private fun setClickListeners() {
        val context = this

        mBinding.goBackBtn.setOnClickListener { context.finish() }
        mBinding.forgotPasscodeBtn.setOnClickListener { showAlertDialog() }
        mBinding.pcBtn0.setOnClickListener { appendPasscode("0") }
        mBinding.pcBtn1.setOnClickListener { appendPasscode("1") }
        mBinding.pcBtn2.setOnClickListener { appendPasscode("2") }
        mBinding.pcBtn3.setOnClickListener { appendPasscode("3") }
        mBinding.pcBtn4.setOnClickListener { appendPasscode("4") }
        mBinding.pcBtn5.setOnClickListener { appendPasscode("5") }
        mBinding.pcBtn6.setOnClickListener { appendPasscode("6") }
        mBinding.pcBtn7.setOnClickListener { appendPasscode("7") }
        mBinding.pcBtn8.setOnClickListener { appendPasscode("8") }
        mBinding.pcBtn9.setOnClickListener { appendPasscode("9") }
        mBinding.backspaceBtn.setOnClickListener { removePasscodeValue() }
        mBinding.goBackBtn.setOnClickListener {
            context.finish()
        }
    }


    /**
     * Taps beyond four digits are ignored. For example, after "123" the dots show 3 filled;
     * tapping 4 makes "1234", fills all four dots, validates, and then clears for the next entry.
     */
    private fun appendPasscode(value: String) {
        if (passcodeBuilder.length < 4) {
            passcodeBuilder.append(value)
            updatePasscodeDots(passcodeBuilder.length)

            if (passcodeBuilder.length == 4) {
                validatePasscode()
                // On a miss, validatePasscode has already cleared the builder, so this clear only
                // changes the match path.
                passcodeBuilder.clear() // Clear after handling
            }
        }
    }

    private fun validatePasscode() {
        val context = this
        val authToken = AuthToken.getInstance(context)
        val email = authToken.getEmail()
        val emailPasscodePairs = authToken.getEmailPasscodePairs()
        // This is null when no pairs are stored or none matches the current email. Null never
        // equals a four-digit string, so the entry then counts as wrong.
        val passcodeForEmail = emailPasscodePairs?.
        find { it.email == email }?.passcode


        if (passcodeForEmail == passcodeBuilder.toString()) {
            triesRemaining = 10
            val intent = Intent(context, CreateNewPasscodeV1Activity::class.java)
            // Launched for a result so that onActivityResult can close this screen once the new
            // passcode is saved.
            startActivityForResult(intent, CHANGE_PASSCODE_REQUEST_CODE)
        } else {
            passcodeBuilder.clear()
            startShakeAnimationOnDots()
            // Worked case: going from 4 to 3 shows "3 attempts remaining", going from 2 to 1 shows
            // "1 attempt remaining", and reaching 0 signs out. Counts from 9 down to 4 change
            // nothing on screen.
            triesRemaining--
            if (triesRemaining == 0) {
                handleLogout()
            } else if (triesRemaining < 4) {
                // This warning style is only applied here and nothing on this screen reverts it,
                // even after a later match.
                mBinding.triesRemainingView.setBackgroundResource(R.drawable.border_background_half_circle_ptx)
                val warningColor = ContextCompat.getColor(context, R.color.primaryTextColor)
                mBinding.passcodeAttemptsRemainingText.setTextColor(warningColor)
                if (triesRemaining > 1) {
                    mBinding.passcodeAttemptsRemainingText.text = "$triesRemaining attempts remaining"
                } else {
                    mBinding.passcodeAttemptsRemainingText.text = "$triesRemaining attempt remaining"
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, leaves this screen open so the user can enter digits
        // again.
        if (requestCode == CHANGE_PASSCODE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The dots are reset only when the shake ends, so the wrong entry stays visible while the
     * layout shakes.
     */
    private fun startShakeAnimationOnDots() {
        val shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_dots_animation)
        shakeAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                updatePasscodeDots(0)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        mBinding.passcodeDotsLayout.startAnimation(shakeAnim)
    }

    /**
     * Does nothing when the entry is empty.
     */
    private fun removePasscodeValue() {
        if (passcodeBuilder.isNotEmpty()) {
            passcodeBuilder.deleteCharAt(passcodeBuilder.length - 1)
            updatePasscodeDots(passcodeBuilder.length)
        }
    }

    /**
     * Any length outside 0 to 4 matches no branch and leaves the dots unchanged.
     */
    private fun updatePasscodeDots(passcodeLength: Int) {
        val emptyCircle = R.drawable.circle_empty_middle
        val filledCircle = R.drawable.baseline_circle_24

        when (passcodeLength) {
            0 -> {
                mBinding.dot1.setImageResource(emptyCircle)
                mBinding.dot2.setImageResource(emptyCircle)
                mBinding.dot3.setImageResource(emptyCircle)
                mBinding.dot4.setImageResource(emptyCircle)
            }
            1 -> {
                mBinding.dot1.setImageResource(filledCircle)
                mBinding.dot2.setImageResource(emptyCircle)
                mBinding.dot3.setImageResource(emptyCircle)
                mBinding.dot4.setImageResource(emptyCircle)
            }
            2 -> {
                mBinding.dot1.setImageResource(filledCircle)
                mBinding.dot2.setImageResource(filledCircle)
                mBinding.dot3.setImageResource(emptyCircle)
                mBinding.dot4.setImageResource(emptyCircle)
            }
            3 -> {
                mBinding.dot1.setImageResource(filledCircle)
                mBinding.dot2.setImageResource(filledCircle)
                mBinding.dot3.setImageResource(filledCircle)
                mBinding.dot4.setImageResource(emptyCircle)
            }
            4 -> {
                mBinding.dot1.setImageResource(filledCircle)
                mBinding.dot2.setImageResource(filledCircle)
                mBinding.dot3.setImageResource(filledCircle)
                mBinding.dot4.setImageResource(filledCircle)
            }
        }
    }

    /**
     * Sign out runs the same logout as using up all tries, while Cancel only closes the dialog.
     */
    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Reset your passcode")
        builder.setMessage("In order to reset your passcode, you need to sign out and sign in back into the app.")


        builder.setPositiveButton("Sign out") { _, _ ->
            handleLogout()
        }

        builder.setNegativeButton("Cancel") { dialog, _ ->
            // Handle Cancel button click
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Removes only the pair for the current email and keeps the others. It then clears tokens,
     * resets the try counter to 10 so the next sign-in starts fresh, and leaves once the messaging
     * token deletion completes.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)

        // When nothing is stored, an empty list is written back, so the later set call always gets
        // a list.
        val emailPasscodePairs = authToken.getEmailPasscodePairs() ?: mutableListOf()

        // Find the index of the pair with the given email
        val index = emailPasscodePairs.indexOfFirst { it.email == authToken.getEmail() }
        if (index != -1) {
            // Remove the pair at the found index
            emailPasscodePairs.removeAt(index)
        }

        authToken.setEmailPasscodePairs(emailPasscodePairs)

        authToken.clearTokens()
        authToken.passcodeTriesRemaining = 10

        val context = this

        // addOnCompleteListener fires whether the deletion succeeds or fails, so navigation
        // happens in both cases.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(context, FirstActivity::class.java)
            // Clearing the task means Back cannot return to this screen or any other screen from
            // the signed-in session.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            startActivity(intent)
            finish()
        }
    }
}
