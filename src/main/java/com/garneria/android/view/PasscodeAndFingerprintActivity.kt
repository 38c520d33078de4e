/*
 * Gates entry to the app behind a four-digit passcode, or a biometric prompt when the device
 * supports it and the stored setting allows it. Keypad taps build the digits in a StringBuilder.
 * At four digits they are checked against the passcode stored for the current email in the
 * AuthToken singleton. AuthToken also holds the persisted tries counter, tokens and selected
 * account that every path reads or writes. A match leads to continueNavigation, which either
 * finishes or routes to home, account selection or a token refresh. A miss lowers the counter, and
 * reaching zero signs the user out.
 */
package com.garneria.android.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.RefreshTokenBody
import com.garneria.android.databinding.ActivityPasscodeAndFingerprintBinding
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Executor
import kotlinx.coroutines.launch

class PasscodeAndFingerprintActivity : AppCompatActivity() {
    /**
     * Time in milliseconds of the last back press. It starts at 0, so the first press always falls
     * into the toast branch.
     */
    private var backPressedTime: Long = 0
    /**
     * Only assigned in the toast branch. Because the first press always lands there, it is set
     * before any cancel call.
     */
    private lateinit var backToast: Toast
    private lateinit var mBinding: ActivityPasscodeAndFingerprintBinding
    /**
     * Digits entered so far, kept between 0 and 4 characters by appendPasscode.
     */
    private lateinit var passcodeBuilder: StringBuilder
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPasscodeAndFingerprintBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        passcodeBuilder = StringBuilder()
        setupClickListeners()

        // Only when the screen was opened after a background timeout does back need a double
        // press, and finishAffinity then closes the whole task stack; otherwise default back
        // handling applies.
        if (intent.getBooleanExtra("EXTRA_AUTH_TRIGGERED_FROM_BACKGROUND_TIMEOUT", false)) {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Example: a press at 10000 ms stores 10000, and a press at 11500 ms passes
                    // 12000 > 11500 and exits; a press at 12500 ms instead shows a new toast.
                    if (backPressedTime + 2000 > System.currentTimeMillis()) {
                        backToast.cancel()
                        finishAffinity()
                    } else {
                        backToast = Toast.makeText(
                            this@PasscodeAndFingerprintActivity,
                            "Press back again to exit",
                            Toast.LENGTH_SHORT
                        )
                        backToast.show()
                    }
                    // Updated on every press, so each new press is measured against the press just
                    // before it.
                    backPressedTime = System.currentTimeMillis()
                }
            })
        }

        // A null username gives the generic greeting; otherwise the name is appended.
        val welcomeMessage = if (AuthToken.getInstance(this).currentUsername == null)
            "Welcome back"
        else
            "Welcome back, ${AuthToken.getInstance(this).currentUsername}"
        mBinding.welcomeBackText.text = welcomeMessage
        // Shows a low tries counter saved from an earlier visit before any digit is entered.
        showWarningOnLoad()

        executor = ContextCompat.getMainExecutor(this)
        val biometricManager = BiometricManager.from(this)
        // Only BIOMETRIC_SUCCESS together with touchIdEnabled opens the prompt automatically; any
        // other result leaves only the keypad.
        when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                if (AuthToken.getInstance(this).touchIdEnabled) {
                    authenticateWithBiometric()
                }
            }
        }
    }

    private fun authenticateWithBiometric() {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                continueNavigation()
            }

            // Called for an unrecognised biometric while the prompt stays open. setOnClickListener
            // replaces the existing listeners with the same handlers, so entered digits are kept.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                setupClickListeners()
            }
        }

        biometricPrompt = BiometricPrompt(this, executor, callback)

        // The negative button closes the prompt. onAuthenticationError is not overridden, so
        // cancelling simply leaves the keypad in place.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Fingerprint Authentication")
            .setSubtitle("Use fingerprint to unlock")
            .setNegativeButtonText("Use Passcode")
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Runs in onCreate before any biometric prompt, so the keypad works even if biometrics are
     * unavailable or cancelled.
     */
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

        mBinding.backspaceBtn.setOnClickListener {
            removePasscodeValue()
        }

        mBinding.forgotPasscodeBtn.setOnClickListener {
            showAlertDialog()
        }
    }

    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Reset your passcode")
        builder.setMessage("In order to reset your passcode, you need to sign out and sign in back into the app.")
        builder.setPositiveButton("Sign out") { _, _ ->
            handleLogout()
        }
        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Forgets the stored passcode for the current email and clears tokens. It then resets the
     * tries counter and deletes the messaging token. Navigation waits for that deletion to
     * complete, whether it succeeds or fails.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        // Null stored pairs are treated as an empty list.
        val emailPasscodePairsList = authToken.emailPasscodePairs?.toMutableList() ?: mutableListOf()
        // indexOfFirst returns -1 when no pair matches, and only the first matching pair is
        // removed.
        val existingIndex = emailPasscodePairsList.indexOfFirst { it.email == authToken.email }

        if (existingIndex != -1) {
            emailPasscodePairsList.removeAt(existingIndex)
        }

        authToken.emailPasscodePairs = emailPasscodePairsList
        authToken.clearTokens()
        authToken.passcodeTriesRemaining = 10

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so back cannot return to this
            // screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun removePasscodeValue() {
        // Backspace on an empty entry does nothing.
        if (passcodeBuilder.isNotEmpty()) {
            passcodeBuilder.deleteCharAt(passcodeBuilder.length - 1)
            updatePasscodeDots(passcodeBuilder.length)
        }
    }

    private fun appendPasscode(value: String) {
        // Taps past four digits are ignored until a failed check clears the builder.
        if (passcodeBuilder.length < 4) {
            passcodeBuilder.append(value)
            updatePasscodeDots(passcodeBuilder.length)
            // Checking starts as soon as the fourth digit arrives; there is no submit button.
            if (passcodeBuilder.length == 4) {
                validatePasscode()
            }
        }
    }

    private fun validatePasscode() {
        val authToken = AuthToken.getInstance(this)
        // The stored pairs are matched by email, though the variable is named currentUsername.
        val currentUsername = authToken.email

        if (currentUsername != null) {
            val passcode = authToken.emailPasscodePairs?.firstOrNull { it.email == currentUsername }?.passcode
            // When no passcode is stored for this email, control goes straight to home without the
            // token checks in continueNavigation.
            if (passcode == null) {
                navigateToHomeActivity()
            } else {
                if (passcode == passcodeBuilder.toString()) {
                    continueNavigation()
                } else {
                    // The dots are emptied at the end of the shake, not right away, so the four
                    // filled dots are what shakes.
                    startShakeAnimationOnDots()
                    passcodeBuilder.clear()
                    // Example: a stored 4 becomes 3 and shows "3 attempts remaining"; 2 becomes 1
                    // and shows "1 attempt remaining"; 1 becomes 0 and signs out. From 9 down to 4
                    // nothing is shown.
                    val triesRemaining = AuthToken.getInstance(this).passcodeTriesRemaining - 1
                    AuthToken.getInstance(this).passcodeTriesRemaining = triesRemaining
                    if (triesRemaining == 0) {
                        handleLogout()
                    } else if (triesRemaining < 4) {
                        mBinding.triesRemainingView.setBackgroundResource(R.drawable.border_background_half_circle_ptx)
                        val color = ContextCompat.getColor(this, R.color.primaryTextColor)
                        mBinding.passcodeAttemptsRemainingText.setTextColor(color)
                        if (triesRemaining > 1) {
                            mBinding.passcodeAttemptsRemainingText.text = "$triesRemaining attempts remaining"
                        } else {
                            mBinding.passcodeAttemptsRemainingText.text = "$triesRemaining attempt remaining"
                        }
                    }
                }
            }
        } else {
            navigateToHomeActivity()
        }
    }

    /**
     * Uses the same styling and wording as the miss branch of validatePasscode. It never runs
     * handleLogout, so a stored 0 would only show a warning.
     */
    private fun showWarningOnLoad() {
        val triesRemaining = AuthToken.getInstance(this).passcodeTriesRemaining
        if (triesRemaining < 4) {
            mBinding.triesRemainingView.setBackgroundResource(R.drawable.border_background_half_circle_ptx)
            val color = ContextCompat.getColor(this, R.color.primaryTextColor)
            mBinding.passcodeAttemptsRemainingText.setTextColor(color)
            if (triesRemaining > 1) {
                mBinding.passcodeAttemptsRemainingText.text = "$triesRemaining attempts remaining"
            } else {
                mBinding.passcodeAttemptsRemainingText.text = "$triesRemaining attempt remaining"
            }
        }
    }

    private fun startShakeAnimationOnDots() {
        val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_dots_animation)
        shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                updatePasscodeDots(0)
            }
        })
        mBinding.passcodeDotsLayout.startAnimation(shakeAnimation)
    }

    private fun continueNavigation() {
        // Any successful unlock restores the full ten tries.
        AuthToken.getInstance(this).passcodeTriesRemaining = 10
        // After a background timeout, finishing simply reveals the activity underneath, with no
        // token work.
        if (!intent.getBooleanExtra("EXTRA_AUTH_TRIGGERED_FROM_BACKGROUND_TIMEOUT", false)) {
            val accessToken = AuthToken.getInstance(this).accessToken
            val selectedAccountId = getSelectedAccountId(this)

            // Both redirects need a non-null access token that is still valid. A missing or
            // expired token always triggers a refresh, whether or not an account is selected.
            if (accessToken != null &&
                AuthToken.getInstance(this).isAccessTokenValid &&
                selectedAccountId != null) {
                navigateToHomeActivity()
            } else if (selectedAccountId == null &&
                accessToken != null &&
                AuthToken.getInstance(this).isAccessTokenValid) {
                navigateToAccountSelectActivity()
            } else {
                refreshTokenAndNavigate()
            }
        } else {
            finish()
        }
    }

    private fun refreshTokenAndNavigate() {
        val apiService = APIService.getServiceWithSecret()
        // A missing refresh token or email is sent as an empty string, and the server response
        // decides the outcome.
        val refreshToken = AuthToken.getInstance(this).refreshToken ?: ""
        val email = AuthToken.getInstance(this).email ?: ""
        // Read before the request, so routing after a refresh uses the account chosen when the
        // refresh started.
        val selectedAccountId = getSelectedAccountId(this)

        // lifecycleScope cancels the request if the activity is destroyed before the response
        // arrives.
        lifecycleScope.launch {
            try {
                val response = apiService.refreshToken(RefreshTokenBody(email, refreshToken))
                // On a 2xx response all four fields are saved. A null body or data stores nulls,
                // and navigation still goes ahead.
                if (response.isSuccessful) {
                    val authResponse = response.body()
                    val accessToken = authResponse?.data?.accessToken
                    val accessTokenExpiresAt = authResponse?.data?.accessTokenExpiresAt
                    val newRefreshToken = authResponse?.data?.refreshToken
                    val refreshTokenExpiresAt = authResponse?.data?.refreshTokenExpiresAt

                    // Save new tokens
                    AuthToken.getInstance(this@PasscodeAndFingerprintActivity).accessToken = accessToken
                    AuthToken.getInstance(this@PasscodeAndFingerprintActivity).setAccessTokenExpiresAt(accessTokenExpiresAt)
                    AuthToken.getInstance(this@PasscodeAndFingerprintActivity).refreshToken = newRefreshToken
                    AuthToken.getInstance(this@PasscodeAndFingerprintActivity).setRefreshTokenExpiresAt(refreshTokenExpiresAt)

                    if (selectedAccountId == null) {
                        navigateToAccountSelectActivity()
                    } else {
                        navigateToHomeActivity()
                    }
                } else {
                    // A non-2xx refresh response sends the user back to the first screen to sign
                    // in again.
                    navigateToLoginActivity()
                }
            } catch (e: Exception) {
                // Any thrown exception, such as a network or parsing failure, leads to the same
                // sign-in screen.
                navigateToLoginActivity()
            }
        }
    }

    /**
     * Each navigation helper resets the tries counter to 10 before leaving.
     */
    private fun navigateToHomeActivity() {
        AuthToken.getInstance(this).passcodeTriesRemaining = 10
        val homeIntent = Intent(this, HomeActivity::class.java)
        // Passes on all extras from this screen's intent, including the background-timeout flag if
        // it was set.
        homeIntent.putExtras(intent.extras ?: Bundle())
        startActivity(homeIntent)
        finish()
    }

    private fun navigateToAccountSelectActivity() {
        AuthToken.getInstance(this).passcodeTriesRemaining = 10
        val homeIntent = Intent(this, SelectAccountActivity::class.java)
        homeIntent.putExtras(intent.extras ?: Bundle())
        startActivity(homeIntent)
        finish()
    }

    private fun navigateToLoginActivity() {
        AuthToken.getInstance(this).passcodeTriesRemaining = 10
        // Unlike handleLogout, this start keeps the existing task and forwards no extras.
        startActivity(Intent(this, FirstActivity::class.java))
        finish()
    }

    private fun getSelectedAccountId(context: Context): String? {
        return AuthToken.getInstance(context).selectedAccountId
    }

    /**
     * Fills as many dots as there are digits. Lengths outside 0 to 4 match no branch and leave the
     * dots unchanged.
     */
    private fun updatePasscodeDots(passcodeLength: Int) {
        when (passcodeLength) {
            0 -> {
                // All dots are empty
                mBinding.dot1.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot2.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot3.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }
            1 -> {
                // First dot filled, others empty
                mBinding.dot1.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot2.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot3.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }
            2 -> {
                // First two dots filled, others empty
                mBinding.dot1.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot2.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot3.setImageResource(R.drawable.circle_empty_middle)
                mBinding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }
            3 -> {
                // First three dots filled, last one empty
                mBinding.dot1.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot2.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot3.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot4.setImageResource(R.drawable.circle_empty_middle)
            }
            4 -> {
                // All dots filled
                mBinding.dot1.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot2.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot3.setImageResource(R.drawable.baseline_circle_24)
                mBinding.dot4.setImageResource(R.drawable.baseline_circle_24)
            }
        }
    }
}
