/*
 * Second step of setting a four-digit passcode: the user re-enters digits on a keypad, and the
 * entry is compared with the passcode passed in the launching intent. The email, both tokens and
 * their expiry strings also arrive as intent extras; if any is missing, or the passcode is empty,
 * the screen closes at once. Digits build up in passcodeBuilder, which also drives the four dot
 * indicators. On a match, the tokens and an email-passcode pair are written to the AuthToken
 * instance and the task is replaced by SelectAccountActivity. On a mismatch, the activity sets
 * RESULT_OK and closes, so the caller gets the result.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.garneria.android.R
import com.garneria.android.data.EmailPasscodePair
import com.garneria.android.databinding.ActivityConfirmNewPasscodeBinding
import com.garneria.android.utils.AuthToken

class ConfirmNewPasscodeActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityConfirmNewPasscodeBinding
    /**
     * Holds the digits entered so far, from 0 to 4 characters. Both appendPasscode and
     * removePasscodeValue keep it in that range and redraw the dots after each change.
     */
    private lateinit var passcodeBuilder: StringBuilder

    /**
     * Set in onCreate from the extra, or to an empty string when the extra is absent; an empty
     * value makes onCreate finish.
     */
    private lateinit var newPasscode: String
    private var email: String? = null
    private var accessToken: String? = null
    private var refreshToken: String? = null
    private var accessTokenExpiresAt: String? = null
    private var refreshTokenExpiresAt: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityConfirmNewPasscodeBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        passcodeBuilder = StringBuilder()

        newPasscode = intent.getStringExtra("NEW_PASSCODE") ?: ""

        this.email = intent.getStringExtra("EMAIL")
        this.accessToken = intent.getStringExtra("ACCESS_TOKEN")
        this.refreshToken = intent.getStringExtra("REFRESH_TOKEN")
        this.accessTokenExpiresAt = intent.getStringExtra("ACCESS_TOKEN_EXPIRES_AT")
        this.refreshTokenExpiresAt = intent.getStringExtra("REFRESH_TOKEN_EXPIRES_AT")

        // All five extras and a non-empty passcode are required. setupTokens relies on email being
        // non-null at its email!! call. Returning here skips setupClickListeners, so no keypad
        // input is ever wired.
        if (this.email == null || this.accessToken == null || this.refreshToken == null ||
            this.accessTokenExpiresAt == null || this.refreshTokenExpiresAt == null ||
            newPasscode.isEmpty()) {
            finish()
            return
        }

        setupClickListeners()
    }

    private fun setupClickListeners() {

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
        mBinding.goBackBtn.setOnClickListener { finish() }
    }

    /**
     * After "1", "2" and "3" the length is 3; pressing "4" gives "1234", fills all four dots and
     * triggers the comparison. Once the length reaches 4, the outer check ignores any further
     * presses.
     */
    private fun appendPasscode(value: String) {
        if (passcodeBuilder.length < 4) {
            passcodeBuilder.append(value)
            updatePasscodeDots(passcodeBuilder.length)
            if (passcodeBuilder.length == 4) {
                val passcode = passcodeBuilder.toString()
                if (passcode == newPasscode) {
                    setupTokens(newPasscode)
                    val intentToSelectAccount = Intent(this, SelectAccountActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so pressing
                    // back from the account screen cannot return to the passcode screens.
                    intentToSelectAccount.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intentToSelectAccount)
                    finish()
                } else {
                    // On a mismatch the entry is not cleared here; this activity closes and hands
                    // RESULT_OK back to whatever started it.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Copies the fields received from the intent into the shared AuthToken and marks it valid
     * before the passcode list is updated.
     */
    private fun setupTokens(newPasscode: String) {
        val authToken = AuthToken.getInstance(this)
        authToken.email = email
        authToken.accessToken = accessToken
        authToken.accessTokenExpiresAt = accessTokenExpiresAt
        authToken.refreshToken = refreshToken
        authToken.refreshTokenExpiresAt = refreshTokenExpiresAt
        authToken.valid = true

        val emailPasscodePairs =
            authToken.emailPasscodePairs ?: mutableListOf()
        // Removes the first pair with the same email, so setting a passcode again replaces that
        // entry instead of adding a second one.
        val existingPair = emailPasscodePairs.firstOrNull { it.email == email }
        if (existingPair != null) {
            emailPasscodePairs.remove(existingPair)
        }
        emailPasscodePairs.add(
            EmailPasscodePair(
                email!!,
                newPasscode
            )
        )

        // The list may be a fresh mutableListOf when none was stored, so it must be assigned back
        // for the new pair to be kept.
        authToken.emailPasscodePairs = emailPasscodePairs
    }

    /**
     * Backspace does nothing when no digits have been entered.
     */
    private fun removePasscodeValue() {
        if (passcodeBuilder.isNotEmpty()) {
            passcodeBuilder.deleteCharAt(passcodeBuilder.length - 1)
            updatePasscodeDots(passcodeBuilder.length)
        }
    }

    /**
     * A length of n fills the first n dots and empties the rest; values outside 0 to 4 leave the
     * dots unchanged.
     */
    private fun updatePasscodeDots(passcodeLength: Int) {
        when (passcodeLength) {
            0 -> {
                mBinding.dot1.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot2.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot3.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }

            1 -> {
                mBinding.dot1.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot2.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot3.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }

            2 -> {
                mBinding.dot1.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot2.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot3.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }

            3 -> {
                mBinding.dot1.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot2.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot3.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }

            4 -> {
                mBinding.dot1.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot2.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot3.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot4.setImageResource(R.drawable.baseline_circle_24)
            }
        }
    }

}
