/*
 * Collects a four-digit passcode from a ten-button keypad and shows progress as four dots. When
 * the fourth digit arrives, it sends the passcode to ConfirmNewPasscodeActivity and waits for a
 * result. The email and the four token extras it received are passed along with it. onCreate wires
 * the buttons only when all five extras are present. The digits live in passcodeBuilder:
 * appendPasscode and removePasscodeValue change it, and updatePasscodeDots redraws the dots from
 * its length. A RESULT_OK reply turns the dots and the mismatch banner to the error colour, and
 * the next digit typed makes the banner transparent again.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.garneria.android.databinding.ActivityCreateNewPasscodeBinding

/**
 * An activity to create new passcode
 */
class CreateNewPasscodeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCreateNewPasscodeBinding
    /**
     * Request code for the confirm screen. onActivityResult reacts only when the reply carries
     * this code.
     */
    private val createNewPasscodeCode = 111
    private var email: String? = null
    private var accessToken: String? = null
    private var refreshToken: String? = null
    private var accessTokenExpiresAt: String? = null
    private var refreshTokenExpiresAt: String? = null
    /**
     * Holds 0 to 3 digits between taps. On the fourth digit it is forwarded and then cleared, so a
     * new entry starts from empty.
     */
    private lateinit var passcodeBuilder: StringBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateNewPasscodeBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        passcodeBuilder = StringBuilder()
        email = intent.getStringExtra("EMAIL")
        accessToken = intent.getStringExtra("ACCESS_TOKEN")
        refreshToken = intent.getStringExtra("REFRESH_TOKEN")
        accessTokenExpiresAt = intent.getStringExtra("ACCESS_TOKEN_EXPIRES_AT")
        refreshTokenExpiresAt = intent.getStringExtra("REFRESH_TOKEN_EXPIRES_AT")
        // If any extra is missing, no button gets a listener and the screen closes. This means the
        // values forwarded in appendPasscode are never null.
        if (email != null && accessToken != null && refreshToken != null && accessTokenExpiresAt != null && refreshTokenExpiresAt != null) {
            setupClickListeners()
        } else {
            finish()
        }
    }

    private fun setupClickListeners() {
        binding.pcBtn0.setOnClickListener { appendPasscode("0") }
        binding.pcBtn1.setOnClickListener { appendPasscode("1") }
        binding.pcBtn2.setOnClickListener { appendPasscode("2") }
        binding.pcBtn3.setOnClickListener { appendPasscode("3") }
        binding.pcBtn4.setOnClickListener { appendPasscode("4") }
        binding.pcBtn5.setOnClickListener { appendPasscode("5") }
        binding.pcBtn6.setOnClickListener { appendPasscode("6") }
        binding.pcBtn7.setOnClickListener { appendPasscode("7") }
        binding.pcBtn8.setOnClickListener { appendPasscode("8") }
        binding.pcBtn9.setOnClickListener { appendPasscode("9") }
        binding.backspaceBtn.setOnClickListener { removePasscodeValue() }
        // Closes the screen without setting a result.
        binding.goBackBtn.setOnClickListener { finish() }
    }

    private fun appendPasscode(value: String) {
        // Ignores any digit beyond the fourth.
        if (passcodeBuilder.length < 4) {
            // Any new digit makes the mismatch view, icon and text transparent, hiding the error
            // shown by onActivityResult.
            binding.passcodesDontMatchView.setBackgroundResource(android.R.color.transparent)
            binding.passcodesDontMatchImage.setBackgroundResource(android.R.color.transparent)
            binding.passcodesDontMatchText.setTextColor(ContextCompat.getColor(this, android.R.color.transparent))
            passcodeBuilder.append(value)
            // For example, typing 1, 2, 5 gives length 3, so three dots are filled and the last
            // one is empty.
            updatePasscodeDots(passcodeBuilder.length)
            if (passcodeBuilder.length == 4) {
                val confirmNewPasscode = Intent(this, ConfirmNewPasscodeActivity::class.java)
                confirmNewPasscode.putExtra("NEW_PASSCODE", passcodeBuilder.toString())
                confirmNewPasscode.putExtra("ACCESS_TOKEN", accessToken)
                confirmNewPasscode.putExtra("REFRESH_TOKEN", refreshToken)
                confirmNewPasscode.putExtra("EMAIL", email)
                confirmNewPasscode.putExtra("ACCESS_TOKEN_EXPIRES_AT", accessTokenExpiresAt)
                confirmNewPasscode.putExtra("REFRESH_TOKEN_EXPIRES_AT", refreshTokenExpiresAt)
                // Cleared before launching, so the builder is already empty when this screen
                // resumes and the next digit starts a fresh passcode.
                passcodeBuilder.clear()
                @Suppress("DEPRECATION")
                startActivityForResult(confirmNewPasscode, createNewPasscodeCode)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to this screen's request code shows the mismatch state. Any other
        // reply leaves the screen as it is.
        if (requestCode == createNewPasscodeCode && resultCode == RESULT_OK) {
            // Empties all four dots first. This must run before the tint lines below, because
            // updatePasscodeDots resets every dot's colour filter to the primary text colour and
            // would undo the error tint.
            updatePasscodeDots(0)
            binding.passcodesDontMatchView.setBackgroundResource(R.drawable.passcode_error_border)
            binding.passcodesDontMatchImage.setBackgroundResource(R.drawable.passcodes_dont_match_icon)
            binding.passcodesDontMatchText.setTextColor(ContextCompat.getColor(this, R.color.errorColor))
            binding.dot1.setColorFilter(ContextCompat.getColor(this, R.color.errorColor))
            binding.dot2.setColorFilter(ContextCompat.getColor(this, R.color.errorColor))
            binding.dot3.setColorFilter(ContextCompat.getColor(this, R.color.errorColor))
            binding.dot4.setColorFilter(ContextCompat.getColor(this, R.color.errorColor))
        }
    }

    private fun removePasscodeValue() {
        // A backspace on an empty passcode does nothing.
        if (passcodeBuilder.isNotEmpty()) {
            // Drops the last digit, for example "125" becomes "12" and the dots redraw with two
            // filled.
            passcodeBuilder.deleteCharAt(passcodeBuilder.lastIndex)
            updatePasscodeDots(passcodeBuilder.length)
        }
    }

    /**
     * Resets all four dots to the primary text colour, then fills the first passcodeLength dots
     * and leaves the rest empty. For example, a length of 2 fills dot1 and dot2 and leaves dot3
     * and dot4 empty. A length outside 0 to 4 changes only the tints.
     */
    private fun updatePasscodeDots(passcodeLength: Int) {
        binding.dot1.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor))
        binding.dot2.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor))
        binding.dot3.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor))
        binding.dot4.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor))
        when (passcodeLength) {
            0 -> {
                binding.dot1.setImageResource(R.drawable.circle_empty_middle)
                binding.dot2.setImageResource(R.drawable.circle_empty_middle)
                binding.dot3.setImageResource(R.drawable.circle_empty_middle)
                binding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }
            1 -> {
                binding.dot1.setImageResource(R.drawable.baseline_circle_24)
                binding.dot2.setImageResource(R.drawable.circle_empty_middle)
                binding.dot3.setImageResource(R.drawable.circle_empty_middle)
                binding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }
            2 -> {
                binding.dot1.setImageResource(R.drawable.baseline_circle_24)
                binding.dot2.setImageResource(R.drawable.baseline_circle_24)
                binding.dot3.setImageResource(R.drawable.circle_empty_middle)
                binding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }
            3 -> {
                binding.dot1.setImageResource(R.drawable.baseline_circle_24)
                binding.dot2.setImageResource(R.drawable.baseline_circle_24)
                binding.dot3.setImageResource(R.drawable.baseline_circle_24)
                binding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }
            4 -> {
                binding.dot1.setImageResource(R.drawable.baseline_circle_24)
                binding.dot2.setImageResource(R.drawable.baseline_circle_24)
                binding.dot3.setImageResource(R.drawable.baseline_circle_24)
                binding.dot4.setImageResource(R.drawable.baseline_circle_24)
            }
        }
    }
}
