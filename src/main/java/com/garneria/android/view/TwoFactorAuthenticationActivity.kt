/*
 * Drives a six-field one-time-code login step. It takes the email and password from the launching
 * intent, joins the six digits into one code and sends it through the view model. The view model's
 * error and user LiveData then decide whether to clear the fields, open passcode creation or move
 * on to account selection. Text watchers on the fields move focus forward and back, spread a
 * pasted code, and enable Continue only when every field holds a character. A connectivity
 * receiver and the retry button swap the main view and the no-internet view, keyed on
 * NetworkAvailabilityHelper.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.LoginBodyOtp
import com.garneria.android.databinding.ActivityTwoFactorAuthenticationBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.TwoFactorAuthenticationActivityViewModel
import com.garneria.android.view_model.TwoFactorAuthenticationActivityViewModelFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

/**
 * The email and password fields are filled from intent extras inside initializeViewModel, and the
 * backup-code link passes them on, so they stay null until that coroutine runs.
 */
class TwoFactorAuthenticationActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityTwoFactorAuthenticationBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    lateinit var mViewModel: TwoFactorAuthenticationActivityViewModel
    /**
     * Set to true when Continue sends a code and back to false once an error arrives. While it is
     * true, the watchers on fields two to six do not move focus back when a field becomes empty.
     */
    private var btnClicked = false
    /**
     * Starts as true, so a first broadcast that reports a working network can restore the main
     * view if the no-internet view is showing.
     */
    private var wasNoInternet = true
    var email: String? = null
    var password: String? = null

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Re-checks the network on each broadcast instead of reading the intent, so the result
            // depends only on NetworkAvailabilityHelper.
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@TwoFactorAuthenticationActivity)
            // Only an offline-to-online change with the no-internet view visible restores the
            // form, so repeated online broadcasts leave the layout alone.
            if (wasNoInternet && !isNoInternet && mBinding.noInternetView.visibility == View.VISIBLE) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered only while the activity is started. Each onStart is matched
        // by the onStop below, so unregisterReceiver never meets a receiver that is not
        // registered.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    // Initialize the activity, set up the data binding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityTwoFactorAuthenticationBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // The reconnect views live inside this activity's layout, so they are bound from the same
        // root rather than inflated separately.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The looping animation is started now but stays hidden until a failed retry shows its
        // layout for two seconds.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // On a touch down outside the focused code field, the keyboard is hidden and focus
        // cleared. Returning false leaves the event unconsumed, so other views still get it.
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val currentFocus = currentFocus
                if (currentFocus is EditText) {
                    val outRect = Rect()
                    currentFocus.getGlobalVisibleRect(outRect)
                    // getGlobalVisibleRect gives the field's bounds in screen terms, which is why
                    // the event's raw coordinates are used for the hit test.
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        hideKeyboard()
                        currentFocus.clearFocus()
                    }
                }
            }
            false
        }

        // change logo depending on the theme
        if (isSystemInDarkTheme(this)) {
            mBinding.loginActivityCompanyLogo.setImageResource(R.drawable.company_logo_white)
        }
        else {
            mBinding.loginActivityCompanyLogo.setImageResource(R.drawable.company_logo_blue)
        }

        // handle navigation to backup authentication code page on clicking on magic text
        val clickableTextView: TextView = mBinding.clickableTextView
        val spannableString = SpannableString(clickableTextView.text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@TwoFactorAuthenticationActivity, BackupAuthenticationActivity::class.java)
                intent.putExtra("EMAIL", email)
                intent.putExtra("PASSWORD", password)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(applicationContext,
                    R.color.primaryColor
                )
            }
        }

        // The link covers characters 0 up to 11 of the text set in the layout; the rest of the
        // text stays plain.
        spannableString.setSpan(clickableSpan, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        clickableTextView.text = spannableString
        // Without LinkMovementMethod the ClickableSpan would be drawn but its onClick would never
        // be called.
        clickableTextView.movementMethod = LinkMovementMethod.getInstance()
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masking keeps only the night bits of uiMode. UI_MODE_NIGHT_YES gives true, while
        // NIGHT_NO or NIGHT_UNDEFINED gives false, which selects the blue logo.
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root's window token is used, so the keyboard hides whichever field holds focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    // Create view model for the component
    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The viewModels delegate is lazy, so the factory, and with it the repository over
            // APIService.getServiceWithSecret(), is only built when viewModel is first read on the
            // next line.
            val viewModel: TwoFactorAuthenticationActivityViewModel by viewModels {
                TwoFactorAuthenticationActivityViewModelFactory(AuthRepository(APIService.getServiceWithSecret()), application)
            }

            lifecycleScope.launch {
                // mViewModel must be set before setupObservers and setupClickListeners, because
                // both read it.
                mViewModel = viewModel
                setupObservers()
                setupClickListeners()
                setupCodeInputs()
                setupNumberInputs()
                email = intent.getStringExtra("EMAIL")
                password = intent.getStringExtra("PASSWORD")
                // With either extra missing there is nothing to log in with, so the screen closes.
                if (email == null || password == null) {
                    finish()
                }
            }
        }
    }

    // Set up click listeners for the activity UI (Continue button and go back action)
    internal fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Continue is only enabled once all six fields are filled (see validateEditTexts), so
        // buildOtpCode here yields one character from each field.
        mBinding.continueBtn.setOnClickListener {
            hideKeyboard()
            // check if we have internet
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@TwoFactorAuthenticationActivity)) {
                // we have internet
                // proceed with the API call
                btnClicked = true
                // Clear focus from EditText
                clearFocusFromEditTexts()
                // btnClicked is set before this call, so when an error later clears the fields the
                // backward focus jumps stay off.
                mViewModel.loginUserWithOtpCode(LoginBodyOtp(email = email!!, password = password!!, otpCode = buildOtpCode()))
            } else {
                // we don't have internet
                // display no internet page
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // When the network is still down, the reconnect layout is shown and then hidden 2000 ms
        // later on the main looper, while the no-internet view stays up.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@TwoFactorAuthenticationActivity)) {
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
    }

    /**
     * Clearing focus fires each field's focus listener, which resets its background to the
     * inactive drawable.
     */
    private fun clearFocusFromEditTexts() {
        mBinding.apply {
            codeFirstNumber.clearFocus()
            codeSecondNumber.clearFocus()
            codeThirdNumber.clearFocus()
            codeFourthNumber.clearFocus()
            codeFifthNumber.clearFocus()
            codeSixthNumber.clearFocus()
        }
    }

    private fun buildOtpCode(): String {
        // Joins the fields from first to sixth, so fields holding 4, 0, 9, 1, 7, 3 give "409173".
        // An empty field adds nothing to the string.
        return mBinding.codeFirstNumber.text.toString() + mBinding.codeSecondNumber.text.toString() + mBinding.codeThirdNumber.text.toString() + mBinding.codeFourthNumber.text.toString() + mBinding.codeFifthNumber.text.toString() + mBinding.codeSixthNumber.text.toString()
    }

    // Set up observers for the view model's LiveData properties
    internal fun setupObservers() {
        // Observe the loading state
        mViewModel.isLoading.observe(this) { isLoading: Boolean ->
        }

        // Observe the login error
        mViewModel.errorMessage.observe(this) { errorMessage: String? ->
            if (errorMessage != null) {
                // Handle error
                mBinding.errorMessage.visibility = View.VISIBLE
                // The fields are cleared while btnClicked is still true, so the empty-field
                // watchers do not pull focus back. Each clear also runs validateEditTexts, which
                // disables Continue again.
                clearEditTexts()
                btnClicked = false
            }
        }

        // Observe the login result
        mViewModel.user.observe(this) { userResponse ->
            if (userResponse != null) {
                // Navigate to the next screen and store tokens
                val instance = AuthToken.getInstance(this@TwoFactorAuthenticationActivity)
                // If the stored list is null, the safe call below makes passcode null as well, so
                // that case takes the passcode-creation path.
                val emailPasscodePairs = instance.emailPasscodePairs
                // This email is the one returned for the user who just logged in, not the one held
                // by AuthToken. The stored passcode is looked up for that address.
                val email = userResponse.data.email
                // The address returned by the login response, not the one typed on the earlier
                // screen, is the key matched against the stored pairs.
                val passcode = emailPasscodePairs?.find { it.email == email }?.passcode
                // With no stored passcode for this address, tokens and expiry times go to passcode
                // creation as extras and nothing is written to AuthToken here; this activity stays
                // on the back stack.
                if (passcode == null) {
                    val intent = Intent(this@TwoFactorAuthenticationActivity, CreateNewPasscodeActivity::class.java)
                    intent.putExtra("ACCESS_TOKEN", userResponse.data.accessToken)
                    intent.putExtra("REFRESH_TOKEN", userResponse.data.refreshToken)
                    intent.putExtra("EMAIL", userResponse.data.email)
                    intent.putExtra("ACCESS_TOKEN_EXPIRES_AT", userResponse.data.accessTokenExpiresAt)
                    intent.putExtra("REFRESH_TOKEN_EXPIRES_AT", userResponse.data.refreshTokenExpiresAt)
                    startActivity(intent)
                }
                else {
                    // With a known passcode, the session is stored straight into AuthToken before
                    // account selection opens.
                    instance.email = email
                    instance.accessToken = userResponse.data.accessToken
                    instance.accessTokenExpiresAt = userResponse.data.accessTokenExpiresAt
                    instance.refreshToken = userResponse.data.refreshToken
                    instance.refreshTokenExpiresAt = userResponse.data.refreshTokenExpiresAt
                    val intent = Intent(this@TwoFactorAuthenticationActivity, SelectAccountActivity::class.java)
                    // NEW_TASK with CLEAR_TASK drops the login screens from the back stack, so
                    // Back from account selection does not return to this form.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * Each clear fires that field's text watcher, so focus moves and the Continue state updates as
     * if the user had deleted the digit.
     */
    private fun clearEditTexts() {
        mBinding.codeFirstNumber.text.clear()
        mBinding.codeSecondNumber.text.clear()
        mBinding.codeThirdNumber.text.clear()
        mBinding.codeFourthNumber.text.clear()
        mBinding.codeFifthNumber.text.clear()
        mBinding.codeSixthNumber.text.clear()
    }

    // this method will be used just to handle navigation through the input fields, when user types
    internal fun setupCodeInputs() {

        // Every field's onTextChanged re-runs validateEditTexts, so the Continue state follows
        // each edit in any of the six fields.
        mBinding.codeFirstNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int,count: Int,after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {
                // Typing one character moves focus on to the next field. The first field has no
                // backward jump, since there is no field before it.
                if (s != null && s.length == 1) {
                    mBinding.codeSecondNumber.requestFocus()
                } else {
                    // If a full six-digit code was pasted, spread it across all fields
                    val pastedText = s.toString().trim()
                    // A trimmed value of exactly six characters is spread one per field. setText
                    // on the first field re-enters this watcher with length 1, and each later
                    // setText runs that field's watcher, so focus moves forward before it is
                    // cleared.
                    if (pastedText.length == 6) {
                        mBinding.codeFirstNumber.setText(pastedText[0].toString())
                        mBinding.codeSecondNumber.setText(pastedText[1].toString())
                        mBinding.codeThirdNumber.setText(pastedText[2].toString())
                        mBinding.codeFourthNumber.setText(pastedText[3].toString())
                        mBinding.codeFifthNumber.setText(pastedText[4].toString())
                        mBinding.codeSixthNumber.setText(pastedText[5].toString())
                        clearFocusFromEditTexts()
                        // Validation runs again after all six fields are set, so Continue turns on
                        // straight after the paste.
                        validateEditTexts()
                    } else if (pastedText.length > 1) {
                        // If pasted text is more than one character, set only the first character
                        mBinding.codeFirstNumber.setText(pastedText[0].toString())
                    }
                }
            }
        })

        mBinding.codeSecondNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int,count: Int,after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int,before: Int,count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {
                // On an emptied field, focus goes back to the previous field with the cursor after
                // its digit, unless a code was just sent. Fields three to five follow the same
                // pattern.
                if (s != null && s.isEmpty() && !btnClicked) {
                    mBinding.codeFirstNumber.requestFocus()
                    mBinding.codeFirstNumber.setSelection(mBinding.codeFirstNumber.text.length)
                }
                else if (s != null && s.length == 1) {
                    mBinding.codeThirdNumber.requestFocus()
                }

            }
        })

        mBinding.codeThirdNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int,count: Int,after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int,before: Int,count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isEmpty() && !btnClicked) {
                    mBinding.codeSecondNumber.requestFocus()
                    mBinding.codeSecondNumber.setSelection(mBinding.codeSecondNumber.text.length)
                }
                else if (s != null && s.length == 1) {
                    mBinding.codeFourthNumber.requestFocus()
                }

            }
        })

        mBinding.codeFourthNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int,count: Int,after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int,before: Int,count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isEmpty() && !btnClicked) {
                    mBinding.codeThirdNumber.requestFocus()
                    mBinding.codeThirdNumber.setSelection(mBinding.codeThirdNumber.text.length)
                }
                else if (s != null && s.length == 1) {
                    mBinding.codeFifthNumber.requestFocus()
                }
            }
        })

        mBinding.codeFifthNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int,count: Int,after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int,before: Int,count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isEmpty() && !btnClicked) {
                    mBinding.codeFourthNumber.requestFocus()
                    mBinding.codeFourthNumber.setSelection(mBinding.codeFourthNumber.text.length)
                }
                else if (s != null && s.length == 1) {
                    mBinding.codeSixthNumber.requestFocus()
                }
            }
        })

        mBinding.codeSixthNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int,count: Int,after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int,before: Int,count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {
                // The sixth field only steps back when emptied; filling it moves focus nowhere,
                // which leaves the user to press Continue.
                if (s != null && s.isEmpty() && !btnClicked) {
                    mBinding.codeFifthNumber.requestFocus()
                    mBinding.codeFifthNumber.setSelection(mBinding.codeFifthNumber.text.length)
                }
            }
        })

    }

    // Validate the text fields and update the Continue button accordingly
    private fun validateEditTexts() {
        // The && chain stops at the first empty field. Continue is enabled only when all six hold
        // text, and the length of each field is not checked here.
        val allEditTextsHaveText = mBinding.codeFirstNumber.text.isNotEmpty() &&
                mBinding.codeSecondNumber.text.isNotEmpty() &&
                mBinding.codeThirdNumber.text.isNotEmpty() &&
                mBinding.codeFourthNumber.text.isNotEmpty() &&
                mBinding.codeFifthNumber.text.isNotEmpty() &&
                mBinding.codeSixthNumber.text.isNotEmpty()

        // Enable or disable the Continue button based on the field completion status
        if (allEditTextsHaveText) {
            // The background and isEnabled are changed together, so the button's look always
            // matches whether it can be pressed.
            mBinding.continueBtn.setBackgroundResource(R.drawable.active_button_background)
            mBinding.continueBtn.isEnabled = true
        } else {
            mBinding.continueBtn.setBackgroundResource(R.drawable.disabled_button_background)
            mBinding.continueBtn.isEnabled = false
        }
    }

    // Set up background for the input fields depending on state (focused, not focused)
    internal fun setupNumberInputs() {
        // Each field shows the active background while it has focus and the plain one otherwise,
        // so the highlight follows focus moves from the text watchers as well as from taps.
        mBinding.codeFirstNumber.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBinding.codeFirstNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeFirstNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }

        mBinding.codeSecondNumber.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBinding.codeSecondNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeSecondNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }

        mBinding.codeThirdNumber.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBinding.codeThirdNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeThirdNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }
        mBinding.codeFourthNumber.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBinding.codeFourthNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeFourthNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }
        mBinding.codeFifthNumber.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBinding.codeFifthNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeFifthNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }
        mBinding.codeSixthNumber.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBinding.codeSixthNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeSixthNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }
    }

}
