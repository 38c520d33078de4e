/*
 * Runs the login screen: it checks that email and password are not empty and that a network is
 * available, then sends them as a LoginBody to the view model. The observer on the view model's
 * user result picks the next screen from otpRequired and from whether a stored passcode exists for
 * the returned email. A receiver registered in onStart and removed in onStop swaps the no-internet
 * view back to the main view once connectivity returns, and the try-again button does the same
 * check on demand. Focus changes on the two fields move the middle layout and run per-field
 * validation.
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
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.View.OnKeyListener
import android.view.View.OnTouchListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider

import com.garneria.android.R
import com.garneria.android.data.LoginBody
import com.garneria.android.databinding.ActivityLoginBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.LoginActivityViewModel
import com.garneria.android.view_model.LoginActivityViewModelFactory

import loaders.NetworkAvailabilityHelper

/**
 * The activity serves as its own click, focus and key listener for the login widgets, so onClick,
 * onFocusChange and onKey handle only the views they are attached to in onCreate.
 */
class LoginActivity : AppCompatActivity(), OnClickListener, OnFocusChangeListener, OnKeyListener, OnTouchListener {
    private lateinit var mBinding: ActivityLoginBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var mViewModel: LoginActivityViewModel

    private var forgotPasswordUrl: String? = null
    /**
     * Starts true, so the first broadcast that finds a network while the no-internet view is
     * showing restores the main view.
     */
    private var wasNoInternet = true

    /**
     * Touches mBinding, which is safe only because onStart, where this receiver is registered,
     * runs after onCreate has assigned it.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNetworkAvailable: Boolean = NetworkAvailabilityHelper.isNetworkAvailable(this@LoginActivity)

            val isNetworkDisconnected: Boolean = !isNetworkAvailable
            // The swap below also requires this view to be visible, so a reconnect while the main
            // view is already showing changes nothing.
            val isNoInternetScreenVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Trigger UI updates only when the network state changes from disconnected to connected
            if (wasNoInternet && !isNetworkDisconnected && isNoInternetScreenVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }

            // Stores the latest state for the next broadcast. For example, a disconnect broadcast
            // sets true, and a later connected broadcast with the no-internet view visible then
            // shows the main view and sets false.
            wasNoInternet = isNetworkDisconnected
        }
    }

    /**
     * Registration here and removal in onStop must stay paired, because unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    override fun onStart() {
        super.onStart()
        // Register the receiver when the activity starts
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        // Unregister the receiver when the activity stops
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; listeners are attached to the views before and after
        // setContentView, and both work because the binding holds the same view objects.
        mBinding = ActivityLoginBinding.inflate(LayoutInflater.from(this))
        // The reconnect views are looked up by id inside the login root, so both bindings refer to
        // views in one hierarchy.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The animation loops from the start but stays hidden; only the try-again path shows it,
        // for two seconds.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // Intercept touch events on root layout
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                this@LoginActivity.hideKeyboard()  // Hide keyboard when user taps outside
                currentFocus?.clearFocus()       // Clear focus when user taps outside
            }
            false // Return false to allow the touch event to be propagated
        }
        // Even an empty click listener marks the root clickable, so the root keeps receiving the
        // touches of a gesture that begins on it.
        mBinding.root.setOnClickListener {
        }

        // The logo is chosen once, from the night-mode bits of the current configuration.
        if (isSystemInDarkTheme(this)) {
            mBinding.loginActivityCompanyLogo.setImageResource(R.drawable.company_logo_white)
        } else {
            mBinding.loginActivityCompanyLogo.setImageResource(R.drawable.company_logo_blue)
        }

        // Null when the launching intent has no such extra; openWebView then does nothing, so the
        // button has no effect.
        forgotPasswordUrl = intent.getStringExtra("FORGOT_PASSWORD_URL")
        mBinding.forgotPasswordButton.setOnClickListener{
            openWebView(forgotPasswordUrl)
        }

        setContentView(mBinding.root)
        mBinding.loginBtn.setOnClickListener(this)
        mBinding.emailEt.onFocusChangeListener = this
        mBinding.passwordEt.onFocusChangeListener = this
        // Lets the Enter key on the password field submit the form through onKey.
        mBinding.passwordEt.setOnKeyListener(this)

        mBinding.backButton.setOnClickListener {
            finish()
        }

        // Checks the network again. If it is still down, the no-internet view stays up and the
        // reconnect animation shows for 2000 ms before a main-thread handler hides it.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable: Boolean = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // The factory builds the view model over an AuthRepository that uses
        // APIService.serviceWithSecret. ViewModelProvider keeps the same instance for this
        // activity across configuration changes.
        mViewModel = ViewModelProvider(this, LoginActivityViewModelFactory(AuthRepository(APIService.serviceWithSecret), application))[LoginActivityViewModel::class.java]
        // Must come after mViewModel is assigned, because setupObservers reads it at once.
        setupObservers()
    }

    /**
     * Opens the URL in a Custom Tab. A missing handler activity shows one toast, and any other
     * exception shows a generic one; a null or empty URL is ignored silently.
     */
    private fun openWebView(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No application can handle this request", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * addRule with 0 removes a rule. When a field is focused, the middle part is freed from the
     * bottom and pinned below layer1; otherwise it returns to the bottom, above the
     * forgot-password button.
     */
    private fun adjustLayout(isFocused: Boolean) {
        val layoutParams = mBinding.middlePartLayout.layoutParams as RelativeLayout.LayoutParams

        if (isFocused) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            layoutParams.addRule(RelativeLayout.ABOVE, 0)
            layoutParams.addRule(RelativeLayout.BELOW, R.id.layer1)
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE) // Default position
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.forgotPasswordButton)
        }

        // Reassigning the params makes the layout apply the changed rules.
        mBinding.middlePartLayout.layoutParams = layoutParams
    }


    /**
     * On ACTION_DOWN, tests the raw touch point against the visible rectangle of the focused
     * EditText. Only a touch outside that rectangle hides the keyboard and clears focus, and false
     * lets the event continue.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Get the currently focused view
            val focusedView = currentFocus

            if (focusedView is EditText) {
                val outRect = Rect()
                focusedView.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    // Hide the keyboard and remove focus if touched outside EditText
                    hideKeyboard()
                    focusedView.clearFocus()
                }
            }
        }
        // Return false so that the touch event is still propagated
        return false
    }

    /**
     * Declared as an AppCompatActivity extension inside this class, so it can be called as
     * this.hideKeyboard() from the listeners and from submitForm.
     */
    fun AppCompatActivity.hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A newly created View is not attached to a window, so its windowToken is null.
            view = View(this)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Setup ViewModel observers to monitor login state changes
    private fun setupObservers() {
        // Observe loading state
        mViewModel.getIsLoading().observe(this) { isLoading ->

        }

        // Observe error messages
        mViewModel.getErrorMessage().observe(this) { error ->
            mBinding.passwordTil.apply {
                // Every error value shows the same fixed message on the password field, whatever
                // the error content is.
                isErrorEnabled = true
                setError("Invalid email or password")
            }
        }

        // Observe login response
        mViewModel.getUser().observe(this) { loginResponse ->
            loginResponse?.let { response ->
                if (response.data.otpRequired) {
                    // The typed credentials go to the two-factor screen. This activity is not
                    // finished, so it stays on the back stack.
                    val intent = Intent(this, TwoFactorAuthenticationActivity::class.java).apply {
                        putExtra("EMAIL", mBinding.emailEt.text!!.toString())
                        putExtra("PASSWORD", mBinding.passwordEt.text!!.toString())
                    }
                    startActivity(intent)
                } else {
                    // Check if the email-passcode pair is in the pool of the authToken
                    val authToken = AuthToken.getInstance(this)
                    // Takes the first stored pair whose email matches. A null pair list and a
                    // missing match both yield null.
                    val passcode = authToken.getEmailPasscodePairs()?.find { it.email == response.data.email }?.passcode
                    if (passcode == null){
                        // No local passcode for this email: the tokens and expiry times go to the
                        // passcode-creation screen as extras and are not stored here.
                        val intent = Intent(this, CreateNewPasscodeActivity::class.java).apply {
                            putExtra("ACCESS_TOKEN", response.data.accessToken)
                            putExtra("REFRESH_TOKEN", response.data.refreshToken)
                            putExtra("EMAIL", response.data.email)
                            putExtra("ACCESS_TOKEN_EXPIRES_AT", response.data.accessTokenExpiresAt)
                            putExtra("REFRESH_TOKEN_EXPIRES_AT", response.data.refreshTokenExpiresAt)
                            putExtra("NAVIGATE_TO_ONBOARDING", false)
                        }
                        startActivity(intent)
                    } else {
                        // A passcode already exists, so the session is saved to AuthToken and
                        // marked valid before moving to account selection.
                        authToken.setEmail(response.data.email)
                        authToken.setAccessToken(response.data.accessToken)
                        authToken.setAccessTokenExpiresAt(response.data.accessTokenExpiresAt)
                        authToken.setRefreshToken(response.data.refreshToken)
                        authToken.setRefreshTokenExpiresAt(response.data.refreshTokenExpiresAt)
                        authToken.setValid(true)
                        val intent = Intent(this, SelectAccountActivity::class.java).apply {
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // from account selection cannot return to login.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
    }

    // Validate email field
    private fun validateEmail(): Boolean {
        // Only emptiness is checked; no format rule is applied to the email.
        val errorMessage = when {
            mBinding.emailEt.text.toString().isEmpty() -> "Email is required"
            else -> null
        }

        if (errorMessage != null) {
            mBinding.emailTil.apply {
                isErrorEnabled = true
                error = errorMessage
            }
        } else {
            // A valid email clears both the message and the error state.
            mBinding.emailTil.error = null
            mBinding.emailTil.isErrorEnabled = false
        }

        return errorMessage == null
    }

    // Validate password field
    private fun validatePassword(): Boolean {
        val errorMessage = when {
            mBinding.passwordEt.text.toString().isEmpty() -> "Password is required"
            else -> null
        }

        if (errorMessage != null) {
            mBinding.passwordTil.apply {
                isErrorEnabled = true
                error = errorMessage
            }
        }

        return errorMessage == null
    }

    // Validate both email and password fields
    private fun validateForm(): Boolean {
        // Both validators run before being combined, so both fields show their errors in one pass;
        // writing the calls inside && would skip the password check when the email fails.
        val isEmailValid = validateEmail()
        val isPasswordValid = validatePassword()
        return isEmailValid && isPasswordValid
    }

    // Handle click events for the login button
    override fun onClick(v: View?) {
        // Only the login button has this activity as its click listener, so any non-null view here
        // means submit.
        v?.run {
            submitForm()
        }
    }

    // Handle focus change events for the input fields
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v?.let { view ->
            when (view.id) {
                R.id.emailEt -> {
                    if (hasFocus) {
                        adjustLayout(true)
                        // Focusing a field hides its previous error while the user edits it.
                        if (mBinding.emailTil.isErrorEnabled) mBinding.emailTil.isErrorEnabled = false
                    } else {
                        // Losing focus restores the layout and validates only the field that was
                        // left.
                        adjustLayout(false)
                        validateEmail()
                    }
                }
                R.id.passwordEt -> {
                    if (hasFocus) {
                        adjustLayout(true)
                        if (mBinding.passwordTil.isErrorEnabled) mBinding.passwordTil.isErrorEnabled = false
                    } else {
                        adjustLayout(false)
                        validatePassword()
                    }
                }
            }
        }
    }

    // Submit the login form
    private fun submitForm() {
        // Hide the keyboard
        hideKeyboard()
        // The network check runs only after both fields pass validation, and it decides between
        // sending the request and showing the no-internet view.
        if (validateForm()) {
            val isNetworkAvailable: Boolean = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                val email = mBinding.emailEt.text!!.toString()
                val password = mBinding.passwordEt.text!!.toString()
                mViewModel.loginUser(LoginBody(email, password))
            } else {
                // The receiver or the try-again button later brings the main view back.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    // Handle key events for submitting the form with the Enter key
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // A key press delivers both ACTION_DOWN and ACTION_UP, so acting only on UP submits once
        // per Enter press. Returning false leaves the event to the EditText.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event!!.action == KeyEvent.ACTION_UP) {
                submitForm()
            }
        }
        return false
    }



    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks uiMode down to its night bits, so a value such as UI_MODE_TYPE_NORMAL combined
        // with UI_MODE_NIGHT_YES still counts as dark.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }
}
