/*
 * Drives a sign-in step where the user enters a backup code along with the email and password
 * taken from the launching intent. On creation it inflates the layout and picks a logo for the
 * theme. It then builds the view model inside a coroutine, wires observers, click listeners and
 * input watchers, and either fetches configuration or, when offline, swaps to a no-internet view.
 * A connectivity receiver, active between onStart and onStop, restores the main view and refetches
 * configuration once the network returns. A successful login either forwards the tokens to
 * passcode creation or stores them in AuthToken and opens account selection in a cleared task.
 */
package com.garneria.android.view

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.LoginBodyBackupCode
import com.garneria.android.databinding.ActivityBackupAuthenticationBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.BackupAuthenticationActivityViewModel
import com.garneria.android.view_model.BackupAuthenticationActivityViewModelFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

class BackupAuthenticationActivity : AppCompatActivity() {

    /**
     * Filled by the configurationData observer; until configuration arrives it stays null, and
     * openWebView ignores null or empty values, so the help button does nothing before then.
     */
    private var backupUrl: String? = null
    /**
     * Assigned only in the coroutine started by initializeViewModel, which is also where the
     * observers and listeners that use it are attached.
     */
    lateinit var mViewModel: BackupAuthenticationActivityViewModel
    lateinit var mBinding: ActivityBackupAuthenticationBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Read from the "EMAIL" and "PASSWORD" extras; the continue button dereferences both with !!,
     * relying on the activity finishing when either extra is missing.
     */
    var email: String? = null
    var password: String? = null

    /**
     * Starts true and is overwritten after every broadcast, so a refresh is tied to a change from
     * offline to online rather than to every connectivity event.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@BackupAuthenticationActivity)
            val isNoInternet = !isConnected
            val isViewingNoInternet = mBinding.noInternetView.visibility == View.VISIBLE

            // All three conditions must hold. For example, a broadcast arriving while online with
            // the main view visible changes nothing on screen and only sets wasNoInternet to
            // false.
            if (wasNoInternet && !isNoInternet && isViewingNoInternet) {
                // Internet restored
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // Refresh API calls
                mViewModel.getConfiguration()
            }
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart and removal in onStop must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityBackupAuthenticationBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        mBinding.root.setOnTouchListener { _, event ->
            // Handle touch events to hide keyboard when touched outside of edit text
            if (event.action == android.view.MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                if (view is EditText) {
                    val outRect = Rect()
                    view.getGlobalVisibleRect(outRect)
                    // Compares raw screen coordinates with the focused field's on-screen
                    // rectangle, so a tap inside the field keeps the keyboard open.
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        hideKeyboard()
                        view.clearFocus()
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so it still reaches normal handling.
            false
        }

        if (isSystemInDarkTheme(this)) {
            mBinding.loginActivityCompanyLogo.setImageResource(R.drawable.company_logo_white)
        } else {
            mBinding.loginActivityCompanyLogo.setImageResource(R.drawable.company_logo_blue)
        }
        // Binds the reconnect views from the same root; the animation loops from the start, but
        // its layout stays hidden until the try-again button is pressed while offline.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        reconnectBinding.reconnectLayout.visibility = View.GONE
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks out only the night bits of uiMode; an undefined night mode falls through to false
        // and gets the blue logo.
        return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> false
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root's window token, so this works whichever view in the window holds focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The viewModels delegate is lazy, so this factory only runs when viewModel is first
            // read at the assignment below.
            val viewModel by viewModels<BackupAuthenticationActivityViewModel>(
                factoryProducer = {
                    val authRepository = AuthRepository(APIService.getServiceWithSecret())
                    val configurationRepository = ConfigurationRepository(this@BackupAuthenticationActivity.application)

                    BackupAuthenticationActivityViewModelFactory(
                        authRepository,
                        this@BackupAuthenticationActivity.application,
                        configurationRepository
                    )
                }
            )
            lifecycleScope.launch {
                mViewModel = viewModel
                setupObservers()
                setupClickListeners()
                setupCodeInputs()
                setupEditText()

                 email = intent.getStringExtra("EMAIL")
                 password = intent.getStringExtra("PASSWORD")

                // finish() does not end this coroutine, so the lines after it still run even when
                // an extra is missing.
                if (email == null || password == null) {
                    finish()
                }

                // Check internet connection before making API calls
                val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@BackupAuthenticationActivity)
                // When offline at startup, configuration is only fetched later by the receiver or
                // the try-again button.
                if (isConnected) {
                    mViewModel.getConfiguration()
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }
        }
    }

    internal fun setupClickListeners() {

        // Handle Go Back button
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        mBinding.continueBtn.setOnClickListener {
            hideKeyboard()
            mBinding.backupCodeText.clearFocus()
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@BackupAuthenticationActivity)
            if (isConnected) {
                // The code is sent exactly as typed, without trimming; validateEditTexts keeps the
                // button disabled after any edit that leaves the field empty.
                val str = mBinding.backupCodeText.text.toString();
                mViewModel.loginUserWithBackupCode(LoginBodyBackupCode(email!!, password!!, str))
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        mBinding.openWebViewBtn.setOnClickListener {
            openWebView(backupUrl)
        }

        mBinding.tryAgainButton.setOnClickListener {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@BackupAuthenticationActivity)
            if (isConnected) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // Refresh API calls
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                // The reconnect overlay is shown for 2000 ms and then hidden by a callback posted
                // to the main looper.
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

    }

    private fun openWebView(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                // This catch comes first because ActivityNotFoundException is a subclass of
                // Exception; any other failure gets the generic toast.
                Toast.makeText(this, "No application can handle this request", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show()
            }
        }
    }

    internal fun setupObservers() {

        mViewModel.isLoading.observe(this) { isLoading ->

        }

        mViewModel.errorMessage.observe(this) { message ->
            message?.let {
                // Clearing the field fires the TextWatcher, which in turn disables and greys out
                // the continue button.
                mBinding.errorMessage.visibility = View.VISIBLE
                mBinding.backupCodeText.text.clear()
                mBinding.backupCodeText.clearFocus()
            }
        }

        mViewModel.user.observe(this) { received ->
            received?.let {
                val authToken = AuthToken.getInstance(this)
                // Looks for a stored passcode under the email the server returned; a null pair
                // list or no matching email both give null.
                val hasPasscode = authToken.emailPasscodePairs?.find { pair -> pair.email == it.data.email }?.passcode
                // Without a passcode, the tokens travel as extras to CreateNewPasscodeActivity and
                // this activity is left on the back stack. With one, they are written straight to
                // AuthToken.
                if(hasPasscode == null) {
                    val intent = Intent(this, CreateNewPasscodeActivity::class.java).apply {
                        putExtra("ACCESS_TOKEN", it.data.accessToken)
                        putExtra("REFRESH_TOKEN", it.data.refreshToken)
                        putExtra("EMAIL", it.data.email)
                        putExtra("ACCESS_TOKEN_EXPIRES_AT", it.data.accessTokenExpiresAt)
                        putExtra("REFRESH_TOKEN_EXPIRES_AT", it.data.refreshTokenExpiresAt)
                    }
                    startActivity(intent)
                } else {
                    authToken.email = it.data.email
                    authToken.accessToken = it.data.accessToken

                    authToken.accessTokenExpiresAt = it.data.accessTokenExpiresAt

                    // Save with refresh token
                    authToken.refreshToken = it.data.refreshToken
                    authToken.refreshTokenExpiresAt = it.data.refreshTokenExpiresAt

                    val intent = Intent(this, SelectAccountActivity::class.java)
                    // NEW_TASK with CLEAR_TASK removes this screen and everything before it from
                    // the task, so Back cannot return to the login steps.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }

            }
        }

        mViewModel.configurationData.observe(this) { received ->
            received?.let {
                backupUrl = getBackupUrl(it.data)
            }
        }
        mViewModel.errorMessageGetConfiguration.observe(this) { message ->
            message?.let {

            }
        }

    }

    private fun getBackupUrl(data: Map<String, Any>): String? {
        // The safe cast turns both a missing key and a non-string value into null.
        return data["lost_2fa_access_instructions"] as? String
    }

    internal fun setupCodeInputs() {

        mBinding.backupCodeText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every change, whether typed, pasted or cleared in code, so the button
                // state always follows the field.
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }

    private fun validateEditTexts() {
        // Checks only that the field is non-empty; length and format are left to the server.
        val isPhoneNotEmpty = mBinding.backupCodeText.text.isNotEmpty()

        if (isPhoneNotEmpty) {
            mBinding.continueBtn.setBackgroundResource(R.drawable.active_button_background)
            mBinding.continueBtn.isEnabled = true
        } else {
            mBinding.continueBtn.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.continueBtn.isEnabled = false
        }
    }

    internal fun setupEditText() {
        // Swaps the background of the surrounding view, not the EditText itself, to show which
        // field has focus.
        mBinding.backupCodeText.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                mBinding.backupCodeTextView.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.backupCodeTextView.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }
    }

}
