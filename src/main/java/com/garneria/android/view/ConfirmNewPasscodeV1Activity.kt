/*
 * Asks the user to re-enter a four-digit passcode and checks it against the one passed in the
 * "NEW_PASSCODE" intent extra. Digit buttons append to a shared builder, backspace removes the
 * last digit, and every change redraws four indicator dots. When the fourth digit is entered, a
 * match saves the passcode against the current email in AuthToken and returns RESULT_OK, while a
 * mismatch returns RESULT_CANCELED. In both cases the activity finishes, so the caller learns the
 * outcome only from the result code.
 */
package com.garneria.android.view

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity

import com.garneria.android.R
import com.garneria.android.data.EmailPasscodePair
import com.garneria.android.databinding.ActivityConfirmNewPasscodeV1Binding
import com.garneria.android.utils.AuthToken

class ConfirmNewPasscodeV1Activity : AppCompatActivity() {

    private lateinit var mBinding: ActivityConfirmNewPasscodeV1Binding
    /**
     * Holds the digits typed so far; appendPasscode and removePasscodeValue keep its length
     * between 0 and 4.
     */
    private lateinit var passcodeBuilder: StringBuilder
    private lateinit var newPasscode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityConfirmNewPasscodeV1Binding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        passcodeBuilder = StringBuilder()
        // An absent extra becomes an empty string, and the screen is closed because there is
        // nothing to confirm against.
        newPasscode = intent.getStringExtra("NEW_PASSCODE") ?: ""
        if (newPasscode.isEmpty())
            finish()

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
    }
    private fun appendPasscode(value: String) {
        // Taps after the fourth digit are ignored, so the entry can never grow past four
        // characters.
        if (passcodeBuilder.length < 4) {
            passcodeBuilder.append(value)
            updatePasscodeDots(passcodeBuilder.length)
            // The comparison runs only once four digits are present; for example, an expected
            // "1234" and a typed "1235" give RESULT_CANCELED, with no second attempt on this
            // screen.
            if (passcodeBuilder.length == 4) {
                if (passcodeBuilder.toString() == newPasscode) {
                    setupTokens(newPasscode)
                    setResult(RESULT_OK)
                    finish()
                }
                else {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    /**
     * Starts from the stored list, or a new empty list if none exists. It removes the first pair
     * whose email equals the token's email, appends a pair with the new passcode, and writes the
     * whole list back through the emailPasscodePairs setter.
     */
    private fun setupTokens(newPasscode: String) {
        val token = AuthToken.getInstance(this)
        val mailPasscodePairList = token.emailPasscodePairs?:ArrayList()
        mailPasscodePairList.find {
            it.email == token.email
        }?.let {
            mailPasscodePairList.remove(it)
        }
        mailPasscodePairList.add(EmailPasscodePair(token.email!!, newPasscode))
        token.emailPasscodePairs = mailPasscodePairList
    }

    private fun removePasscodeValue() {
        // Backspace on an empty entry does nothing, which keeps the length from going negative.
        if (passcodeBuilder.isNotEmpty()) {
            passcodeBuilder.deleteCharAt(passcodeBuilder.length - 1)
            updatePasscodeDots(passcodeBuilder.length)
        }
    }
    /**
     * Fills the first `length` dots and shows the rest as empty; for example, a length of 2 fills
     * dot1 and dot2 and empties dot3 and dot4. A length outside 0 to 4 leaves the dots unchanged.
     */
    private fun updatePasscodeDots(length: Int) {
        when (length) {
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
