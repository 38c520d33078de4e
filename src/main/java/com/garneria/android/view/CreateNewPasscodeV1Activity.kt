/*
 * Collects a four-digit passcode from an on-screen keypad, shows progress as four dots and passes
 * the digits to ConfirmNewPasscodeV1Activity for confirmation. Digits build up in a StringBuilder,
 * and each tap or backspace redraws the dots from its length. On the fourth digit the code goes
 * out as the "NEW_PASSCODE" extra and the buffer is cleared. When confirmation returns OK, this
 * screen returns OK to its own caller and closes. When it returns cancelled, the screen stays
 * open, shows empty dots and tints the mismatch banner and the dots with the error color.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.garneria.android.databinding.ActivityCreateNewPasscodeV1Binding

class CreateNewPasscodeV1Activity : AppCompatActivity() {

    /**
     * onActivityResult checks this request code to recognise the reply from the confirmation
     * screen.
     */
    private val CHANGE_PASSCODE_REQUEST_CODE = 111

    /**
     * Holds the digits typed so far. It never exceeds four characters, because appendPasscode
     * ignores taps at that length and empties the buffer once it reaches four.
     */
    private lateinit var passcodeBuilder: StringBuilder
    private lateinit var mBinding: ActivityCreateNewPasscodeV1Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreateNewPasscodeV1Binding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        passcodeBuilder = StringBuilder()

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
     * Appends a digit only while fewer than four are held. Each accepted tap first makes the
     * mismatch view, image and text transparent, so an earlier error disappears as soon as typing
     * restarts. Example: with "123" held, tapping 5 gives "1235", fills all four dots, launches
     * confirmation and empties the buffer.
     */
    private fun appendPasscode(value: String) {
        if (passcodeBuilder.length < 4) {
            mBinding.passcodesDontMatchView.setBackgroundResource(android.R.color.transparent)
            mBinding.passcodesDontMatchImage.setBackgroundResource(android.R.color.transparent)
            mBinding.passcodesDontMatchText.setTextColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )
            passcodeBuilder.append(value)
            updatePasscodeDots(passcodeBuilder.length)

            if (passcodeBuilder.length == 4) {
                val intent = Intent(this, ConfirmNewPasscodeV1Activity::class.java)
                intent.putExtra("NEW_PASSCODE", passcodeBuilder.toString())
                startActivityForResult(intent, CHANGE_PASSCODE_REQUEST_CODE)
                // The intent already holds its own String from toString, so clearing here only
                // resets the buffer for the next attempt. The dots still show four filled circles
                // until onActivityResult or the next key press redraws them.
                passcodeBuilder.clear()
            }
        }
    }


    /**
     * RESULT_OK forwards success to whoever started this activity. RESULT_CANCELED keeps the user
     * here to retry. Android also reports RESULT_CANCELED when the confirmation screen finishes
     * without setting a result, such as after a back press, so that case shows the mismatch
     * styling too.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CHANGE_PASSCODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

        if (requestCode == CHANGE_PASSCODE_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                updatePasscodeDots(0)
                mBinding.passcodesDontMatchView.setBackgroundResource(R.drawable.passcode_error_border)
                mBinding.passcodesDontMatchImage.setBackgroundResource(R.drawable.passcodes_dont_match_icon)
                mBinding.passcodesDontMatchText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.errorColor
                    )
                )

                // This runs after updatePasscodeDots(0) has set the primary tint, so the error
                // tint overrides it until the next redraw.
                mBinding.dot1.setColorFilter(ContextCompat.getColor(this, R.color.errorColor))
                mBinding.dot2.setColorFilter(ContextCompat.getColor(this, R.color.errorColor))
                mBinding.dot3.setColorFilter(ContextCompat.getColor(this, R.color.errorColor))
                mBinding.dot4.setColorFilter(ContextCompat.getColor(this, R.color.errorColor))
            }
        }
    }

    /**
     * Backspace removes the last digit and redraws the dots. On an empty buffer it does nothing.
     */
    private fun removePasscodeValue() {
        if (passcodeBuilder.isNotEmpty()) {
            passcodeBuilder.deleteCharAt(passcodeBuilder.length - 1)
            updatePasscodeDots(passcodeBuilder.length)
        }
    }

    /**
     * Every call first resets all four tints to the primary text color, which also clears the
     * error tint. It then fills the first passcodeLength dots and leaves the rest hollow. Example:
     * length 2 fills dot1 and dot2 and leaves dot3 and dot4 hollow. A length outside 0 to 4
     * changes only the tint.
     */
    private fun updatePasscodeDots(passcodeLength: Int) {
        mBinding.dot1.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.dot2.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.dot3.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.dot4.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor))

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
