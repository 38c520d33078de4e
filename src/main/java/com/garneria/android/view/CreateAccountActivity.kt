/*
 * Runs the sign-up screen: it collects an email, a password and two agreement toggles, validates
 * them, and passes a SignUpBody to the view model's signUp. Three LiveData streams from the view
 * model drive the screen: error bodies are split into per-field messages or a general dialog, a
 * user response opens CreateNewPasscodeActivity with the returned tokens, and configuration data
 * supplies the URLs behind two links in the terms text. Setup has a fixed order: the view model is
 * assigned inside a lifecycleScope coroutine, and only after that are observers and listeners
 * attached. A connectivity receiver, active from onStart to onStop, swaps the no-internet view
 * back to the form and refetches configuration once the network returns.
 */
package com.garneria.android.view

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.SignUpBody
import com.garneria.android.databinding.ActivityCreateAccountBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.APIService
import com.garneria.android.view_model.CreateAccountActivityViewModel
import com.garneria.android.view_model.CreateAccountActivityViewModelFactory
import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper
import java.io.IOException
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject

class CreateAccountActivity : AppCompatActivity() {
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var mBinding: ActivityCreateAccountBinding
    /**
     * Assigned inside the coroutine started by initializeViewModel; every setup method reads it,
     * which is why they are all called after the assignment in that same block.
     */
    private lateinit var mViewModel: CreateAccountActivityViewModel

    /**
     * Each flag is flipped by its row's click listener, and its check image is shown or hidden to
     * match; both are copied into the SignUpBody, and only the terms flag is required by
     * validation.
     */
    private var isSelectedNewsLetters = false
    private var isSelectedTermsAndConditions = false

    /**
     * Holds whether the previous broadcast found the device offline; starting at true lets the
     * first broadcast that finds a network recover the screen.
     */
    private var wasNoInternet = true

    // URLs from configuration
    private var termsAndConditionsUrl: String? = null
    /**
     * Both URLs stay null until configuration arrives; until then, tapping either link shows the
     * "Data Not Ready" dialog instead of opening a page.
     */
    private var suppliersUrl: String? = null

    private val networkChangeReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                val isCurrentlyOffline = !NetworkAvailabilityHelper.isNetworkAvailable(this@CreateAccountActivity)

                // Recovery needs three things: the previous state was offline, the device is now
                // online, and the no-internet view is showing. For example, offline then online
                // with the view visible refetches and shows the form, while online then online
                // does nothing.
                if (wasNoInternet && !isCurrentlyOffline && mBinding.noInternetView.isVisible) {
                    mViewModel.getConfiguration()
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                }

                // Recorded on every broadcast, so only a change from offline to online can trigger
                // the recovery branch above.
                wasNoInternet = isCurrentlyOffline
            }
        }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistration in onStop, so connectivity changes are only
        // handled while the activity is started.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreateAccountBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Binds the reconnect views from the activity's own root, so the activity layout must
        // contain the reconnect layout's views.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The animation loops forever, but its layout stays hidden until Try Again is tapped while
        // offline.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and repositories are built only when the
        // coroutine first reads viewModel.
        val viewModel: CreateAccountActivityViewModel by viewModels {
            CreateAccountActivityViewModelFactory(AuthRepository(APIService.serviceWithSecret), ConfigurationRepository(application), application)
        }
        // The coroutine runs on the main thread. Observers are attached after getConfiguration is
        // called, but LiveData delivers its latest value to a new observer, so a result that
        // arrives earlier is not lost.
        lifecycleScope.launch {
            mViewModel = viewModel
            // Load configuration data from API
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@CreateAccountActivity)) {
                mViewModel.getConfiguration()
            } else {
                showNoInternetView()
            }
            setupObservers()
            setupTermsAndConditionsText()
            setupFocusListeners()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        mViewModel.getErrorData().observe(
            this,
            Observer { errorResponse ->
                errorResponse?.let {
                    // A body that carries field codes yields email and password messages for the
                    // input layouts; any other body yields two nulls.
                    val (emailError, passwordError) = getErrorMessagesFromErrorResponse(errorResponse)
                    // Handle email error
                    if (emailError != null) {
                        mBinding.emailTil.isErrorEnabled = true // Enable error view for email field
                        mBinding.emailTil.error = emailError // Set email error message
                    } else {
                        mBinding.emailTil.error = null // Clear email error message
                        mBinding.emailTil.isErrorEnabled = false
                    }
                    // Handle password error
                    if (passwordError != null) {
                        mBinding.passwordTil.isErrorEnabled = true // Enable error view for password field
                        mBinding.passwordTil.error = passwordError // Set password error message
                    } else {
                        mBinding.passwordTil.isErrorEnabled = false
                        mBinding.passwordTil.error = null // Clear password error message
                    }

                    // The general dialog is used only when no field message was found, so field
                    // errors never also raise a dialog.
                    if (emailError == null && passwordError == null) {
                        val (errorTitle, _) =
                            ExtractErrorMessageHelper.extractErrorDetails(
                                errorResponse,
                            )
                        // An empty title from the helper means no dialog is shown at all.
                        if (errorTitle.isNotEmpty()) {
                            DialogHelper.showErrorDialog(this@CreateAccountActivity, errorTitle)
                        }
                    }
                }
            },
        )

        mViewModel.getUser().observe(
            this,
            Observer { userResponse ->
                userResponse?.let {
                    // Tokens and expiry times go to the passcode screen as extras; this activity
                    // is not finished, so Back returns to the form.
                    val intent = Intent(this@CreateAccountActivity, CreateNewPasscodeActivity::class.java)

                    // Pass tokens and required user fields directly
                    intent.putExtra("ACCESS_TOKEN", userResponse.data.accessToken)
                    intent.putExtra("REFRESH_TOKEN", userResponse.data.refreshToken)
                    intent.putExtra("EMAIL", userResponse.data.email)
                    intent.putExtra("ACCESS_TOKEN_EXPIRES_AT", userResponse.data.accessTokenExpiresAt)
                    intent.putExtra("REFRESH_TOKEN_EXPIRES_AT", userResponse.data.refreshTokenExpiresAt)

                    // Indicate this is from onboarding
                    intent.putExtra("NAVIGATE_TO_ONBOARDING", true)

                    startActivity(intent)
                }
            },
        )

        mViewModel.getConfigurationData().observe(
            this,
            Observer { configData ->
                configData?.let {
                    // Every configuration emission overwrites both URLs, including setting them
                    // back to null if the entries are missing.
                    extractUrlsFromConfig(configData)
                }
            },
        )
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            // Closes only this screen and returns to whatever started it.
            finish()
        }
        mBinding.newsLetterAgree.setOnClickListener {
            isSelectedNewsLetters = !isSelectedNewsLetters
            if (isSelectedNewsLetters) {
                mBinding.newsLetterAgreeCheckImage.visibility = View.VISIBLE
            } else {
                mBinding.newsLetterAgreeCheckImage.visibility = View.GONE
            }
        }
        mBinding.agreeToTerms.setOnClickListener {
            isSelectedTermsAndConditions = !isSelectedTermsAndConditions
            if (isSelectedTermsAndConditions) {
                mBinding.agreeToTermsCheckImage.visibility = View.VISIBLE
            } else {
                mBinding.agreeToTermsCheckImage.setVisibility(View.GONE)
            }
        }

        // When online, it refetches configuration and shows the form; when offline, it keeps the
        // no-internet view and shows the reconnect banner for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.getConfiguration()
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // The hide is posted on the main looper and is never cancelled, so each tap
                // schedules its own hide two seconds after that tap.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Sign-up is sent only when every check passes and a network is present; offline, the form
        // is swapped for the no-internet view without sending anything.
        mBinding.createAccountBtn.setOnClickListener {
            // Hide the keyboard
            hideKeyboard()
            // Validate input fields if valid then do sign up api
            if (validateForm()) {
                // Do sign up api request here
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.signUp(createSignUpBody())
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupFocusListeners() {
        // EmailEt
        mBinding.emailEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showKeyboard(mBinding.emailEt)
            } else {
                mBinding.emailEt.clearFocus()
                hideKeyboard()
            }
        }

        // PasswordEt
        mBinding.passwordEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showKeyboard(mBinding.passwordEt)
            } else {
                mBinding.passwordEt.clearFocus()
                hideKeyboard()
            }
        }
    }

    /**
     * Builds the agreement sentence as a SpannableString with two tappable, coloured ranges: one
     * opens the terms URL and the other opens the suppliers URL.
     */
    private fun setupTermsAndConditionsText() {
        val termsAndConditionsText = "I accept Acme's & their payment suppliers\u2019 terms and conditions and consent to my data being shared with the relevant suppliers"
        val spannableString = SpannableString(termsAndConditionsText)

        val termsAndConditionsClickableSpan =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (termsAndConditionsUrl.isNullOrEmpty()) {
                        showDataNotReadyMessage()
                    } else {
                        openWebView(termsAndConditionsUrl)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Underlines are turned off, so the only visual cue for each link is the
                    // primary colour set by the ForegroundColorSpan.
                    ds.isUnderlineText = false
                }
            }

        val termsAndConditionsTextRange = "terms and conditions"
        // The phrase appears once in the sentence; if it were missing, indexOf would return -1 and
        // the text would be shown with no terms link.
        val startIndex = termsAndConditionsText.indexOf(termsAndConditionsTextRange)
        if (startIndex != -1) {
            spannableString.setSpan(
                termsAndConditionsClickableSpan,
                startIndex,
                startIndex + termsAndConditionsTextRange.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannableString.setSpan(
                ForegroundColorSpan(getColor(R.color.primaryColor)),
                startIndex,
                startIndex + termsAndConditionsTextRange.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        val suppliersClickableSpan =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (suppliersUrl.isNullOrEmpty()) {
                        showDataNotReadyMessage()
                    } else {
                        openWebView(suppliersUrl)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }

        val suppliersText = "suppliers"
        // The word "suppliers" occurs twice, in "payment suppliers" and in "relevant suppliers";
        // lastIndexOf picks the final one, so only the last word of the sentence becomes the
        // suppliers link.
        val suppliersIndex = termsAndConditionsText.lastIndexOf(suppliersText)
        if (suppliersIndex != -1) {
            spannableString.setSpan(
                suppliersClickableSpan,
                suppliersIndex,
                suppliersIndex + suppliersText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannableString.setSpan(
                ForegroundColorSpan(getColor(R.color.primaryColor)),
                suppliersIndex,
                suppliersIndex + suppliersText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        mBinding.termsAndConditionsText.text = spannableString
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        mBinding.termsAndConditionsText.movementMethod = LinkMovementMethod.getInstance()
    }

    // Every check runs so that all field errors are shown at once
    private fun validateForm(): Boolean = validateEmail() and validatePassword() and validateTermsAndConditions()

    /**
     * Shows the terms error view when the box is unticked and hides it when ticked, so
     * re-validating clears an earlier error.
     */
    private fun validateTermsAndConditions(): Boolean =
        if (isSelectedTermsAndConditions) {
            mBinding.termsAndConditionsErrorView.visibility = View.GONE
            true
        } else {
            mBinding.termsAndConditionsErrorView.visibility = View.VISIBLE
            false
        }

    private fun validateEmail(): Boolean {
        var errorMessage: String? = null

        // Only emptiness is checked, and it is checked on the raw text before any trimming.
        if (mBinding.emailEt.text.toString().isEmpty()) {
            errorMessage = "Email is required"
        }

        if (errorMessage != null) {
            mBinding.emailTil.isErrorEnabled = true // Enable error view for email field
            mBinding.emailTil.error = errorMessage // Set email error message
        } else {
            mBinding.emailTil.error = null // Clear email error message
            mBinding.emailTil.isErrorEnabled = false
        }

        // The return value mirrors the error state: true exactly when no message was set.
        return errorMessage == null
    }

    private fun validatePassword(): Boolean {
        var errorMessage: String? = null
        if (mBinding.passwordEt.text.toString().isEmpty()) {
            errorMessage = "Password is required"
        }

        if (errorMessage != null) {
            mBinding.passwordTil.isErrorEnabled = true // Enable error view for password field
            mBinding.passwordTil.error = errorMessage // Set password error message
        } else {
            mBinding.passwordTil.isErrorEnabled = false
            mBinding.passwordTil.error = null // Clear password error message
        }

        return errorMessage == null
    }

    private fun createSignUpBody(): SignUpBody {
        // Both fields are trimmed before sending, the password included; validation looked at the
        // untrimmed text.
        val email: String = mBinding.emailEt.text.toString().trim()
        val password: String = mBinding.passwordEt.text.toString().trim()
        val termsAndConditions: Boolean = isSelectedTermsAndConditions
        val receiveNews: Boolean = isSelectedNewsLetters
        return SignUpBody(email, password, termsAndConditions, receiveNews)
    }

    private fun showKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard as if the user had not explicitly requested it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so you can grab the correct window token from it.
        val view: View? = currentFocus
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Expects a body shaped like
     * {"error":{"field_codes":{"email":[{"message":"..."}],"password":[...]}}}, and keeps only the
     * first message for each field. For example, an email array with two entries yields just the
     * first message, and an empty array yields null.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): Pair<String?, String?> {
        try {
            // Peeks so the body stays readable for the generic error dialog.
            val errorJsonString = errorResponse.source().peek().readUtf8()
            val jsonObject = JSONObject(errorJsonString)

            var emailErrorMessage: String? = null
            var passwordErrorMessage: String? = null

            // getJSONObject throws if "error" is absent; the catch below then turns that into two
            // nulls.
            val errorObject = jsonObject.getJSONObject("error")
            if (errorObject.has("field_codes")) {
                val fieldCodesObject = errorObject.getJSONObject("field_codes")

                if (fieldCodesObject.has("email")) {
                    val emailArray = fieldCodesObject.getJSONArray("email")
                    if (emailArray.length() > 0) {
                        val emailErrorObject = emailArray.getJSONObject(0)
                        emailErrorMessage = emailErrorObject.getString("message")
                    }
                }

                if (fieldCodesObject.has("password")) {
                    val passwordArray = fieldCodesObject.getJSONArray("password")
                    if (passwordArray.length() > 0) {
                        val passwordErrorObject = passwordArray.getJSONObject(0)
                        passwordErrorMessage = passwordErrorObject.getString("message")
                    }
                }
            }

            return Pair(emailErrorMessage, passwordErrorMessage)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception, so any unparseable body is treated as having no field
        // errors, which sends the observer to the general dialog path.
        return Pair(null, null)
    }

    /**
     * Reads data["terms_and_conditions"] as a list of maps, finds the first entry whose "code"
     * equals the key, and returns its "url". A missing list, no matching entry or a missing url
     * all give null.
     */
    private fun getUrlFromConfiguration(
        configData: ConfigurationResponse,
        key: String,
    ): String? {
        // Look up the entry with the given code in the terms_and_conditions list
        val termsAndConditions = configData.data["terms_and_conditions"] as? List<*>
        return termsAndConditions
            ?.firstOrNull { item ->
                (item as Map<*, *>)["code"] == key
            }?.let { item ->
                (item as Map<*, *>)["url"] as String?
            }
    }

    /**
     * The terms link uses the "terms_of_service" entry and the suppliers link uses the
     * "third_party_apps" entry.
     */
    private fun extractUrlsFromConfig(configData: ConfigurationResponse) {
        // Extract terms and conditions URL
        termsAndConditionsUrl =
            getUrlFromConfiguration(
                configData,
                "terms_of_service",
            )

        // Extract suppliers URL
        suppliersUrl = getUrlFromConfiguration(configData, "third_party_apps")
    }

    /**
     * Used only at startup when there is no network; the receiver and Try Again handle the way
     * back to the form.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Shown when a link is tapped before its URL has arrived; dismissable with OK or by
     * cancelling.
     */
    private fun showDataNotReadyMessage() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Data Not Ready")
        builder.setMessage("Please wait while we fetch the data.")
        builder.setCancelable(true)
        builder.setPositiveButton("OK", null)
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Opens the URL in a Custom Tab; a null or empty URL is ignored without any message. If no app
     * can handle the intent, a toast says so, and any other failure shows a separate generic
     * toast.
     */
    private fun openWebView(url: String?) {
        url?.let {
            if (it.isNotEmpty()) {
                try {
                    val customTabsIntent: CustomTabsIntent =
                        CustomTabsIntent
                            .Builder()
                            .build()
                    customTabsIntent.launchUrl(this, Uri.parse(url))
                } catch (e: ActivityNotFoundException) {
                    // Handle the case where no app can handle the intent
                    Toast
                        .makeText(
                            this,
                            "No application can handle this request",
                            Toast.LENGTH_SHORT,
                        ).show()
                } catch (e: Exception) {
                    // Handle other exceptions
                    Toast
                        .makeText(
                            this,
                            "Failed to open web view",
                            Toast.LENGTH_SHORT,
                        ).show()
                }
            }
        }
    }
}
