/*
 * Completes a Google sign-up: the auth code and identity token arrive as intent extras, the user
 * ticks consent toggles, and a sign-up body built from them goes to the view model. A successful
 * response's tokens are forwarded to CreateNewPasscodeActivity. Configuration fetched through the
 * view model supplies the URLs behind the two links in the consent text. Connectivity is tracked
 * by a broadcast receiver and a try-again button, which swap between the main view and a
 * no-internet view and re-request configuration on recovery. mViewModel is assigned before
 * observers and listeners are attached, so every handler can read it.
 */
package com.garneria.android.view

import android.animation.ValueAnimator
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
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.SignUpWithGoogleBody
import com.garneria.android.databinding.ActivityCreateAccountWithGoogleBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.APIService
import com.garneria.android.view_model.CreateAccountActivityViewModel
import com.garneria.android.view_model.CreateAccountActivityViewModelFactory

import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

class CreateAccountWithGoogleActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityCreateAccountWithGoogleBinding
    private lateinit var mViewModel: CreateAccountActivityViewModel
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Flipped by their click listeners; they drive the check images, form validation and the
     * sign-up body fields.
     */
    private var isSelectedNewsLetters = false
    private var isSelectedTermsAndConditions = false

    /**
     * Set from intent extras in onCreate, falling back to an empty string when an extra is
     * missing, so they are always initialized before use.
     */
    private lateinit var authCode: String
    private lateinit var identityToken: String

    /**
     * Null until configuration arrives; the link spans show the "Data Not Ready" dialog while a
     * URL is null or empty.
     */
    private var termsAndConditionsUrl: String? = null
    private var suppliersUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreateAccountWithGoogleBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        authCode = intent.getStringExtra("authCode") ?: ""
        identityToken = intent.getStringExtra("identityToken") ?: ""

        // finish() does not return from onCreate, so the binding and view model setup below still
        // run before the activity closes.
        if (authCode.isEmpty()) {
            Toast.makeText(this, "Invalid Google account data", Toast.LENGTH_SHORT).show()
            finish()
        } else if (identityToken.isEmpty()) {
            Toast.makeText(this, "Invalid Google account data", Toast.LENGTH_SHORT).show()
            finish()
        }

        // Binds the reconnect layout from the same root; its animation loops from the start but
        // stays hidden until a failed try-again shows it.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = ValueAnimator.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Starts true so the first connected broadcast counts as a recovery. Example: wasNoInternet
     * true, network now available and no-internet view visible, so configuration is re-requested
     * and the main view returns; wasNoInternet then becomes false.
     */
    private var wasNoInternet = true
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@CreateAccountWithGoogleActivity)
            val isInternetView = mBinding.noInternetView.visibility == View.VISIBLE

            // Recovery needs all three: previously offline, now online, and the no-internet view
            // actually showing; other transitions only update wasNoInternet.
            if (wasNoInternet && !isNoInternet && isInternetView) {
                mViewModel.getConfiguration()

                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop so the pair stays balanced and the receiver
        // only runs while the activity is started.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    private fun initializeViewModel() {
        // The factory lambda runs only on the delegate's first access, which is the assignment
        // inside the coroutine below.
        val viewModel: CreateAccountActivityViewModel by viewModels {
            val apiService = APIService.getServiceWithSecret()
            val authRepository = AuthRepository(apiService)
            val configRepository = ConfigurationRepository(application)
            CreateAccountActivityViewModelFactory(authRepository, configRepository, application)
        }

        lifecycleScope.launch {
            mViewModel = viewModel

            // When offline, configuration is not requested here; the receiver or the try-again
            // button requests it once the network returns.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@CreateAccountWithGoogleActivity)) {
                mViewModel.getConfiguration()
            } else {
                showNoInternetView()
            }

            // Observers attach after the configuration request; LiveData hands a newly active
            // observer its current value, so an early result is still delivered.
            setupObservers()
            setupTermsAndConditionsText()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // Null values are ignored; each non-null error body is turned into a message and shown in
        // a dialog.
        mViewModel.getErrorData().observe(this) { errorBody ->
            errorBody?.let {
                val errorMessage = ExtractErrorMessageHelper.extractBaseErrorMessage(it)
                DialogHelper.showErrorDialog(this, errorMessage)
            }
        }

        // Forwards the five token and email fields plus the onboarding flag; this activity is not
        // finished, so it stays on the back stack.
        mViewModel.getUser().observe(this) {
            it?.let { signupResponse ->
                val createNewPasscodeActivityIntent = Intent(this, CreateNewPasscodeActivity::class.java)
                createNewPasscodeActivityIntent.putExtra("ACCESS_TOKEN", signupResponse.data.accessToken)
                createNewPasscodeActivityIntent.putExtra("REFRESH_TOKEN", signupResponse.data.refreshToken)
                createNewPasscodeActivityIntent.putExtra("EMAIL", signupResponse.data.email)
                createNewPasscodeActivityIntent.putExtra("ACCESS_TOKEN_EXPIRES_AT", signupResponse.data.accessTokenExpiresAt)
                createNewPasscodeActivityIntent.putExtra("REFRESH_TOKEN_EXPIRES_AT", signupResponse.data.refreshTokenExpiresAt)
                createNewPasscodeActivityIntent.putExtra("NAVIGATE_TO_ONBOARDING", true)
                startActivity(createNewPasscodeActivityIntent)
            }
        }

        // Each configuration emission overwrites both link URLs.
        mViewModel.getConfigurationData().observe(this) { configData ->
            configData?.let { config ->
                extractUrlsFromConfig(config)
            }
        }
    }

    private fun setupClickListeners() {
        // Each tap inverts the flag and shows or hides the check image to match.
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
                mBinding.agreeToTermsCheckImage.visibility = View.GONE
            }
        }

        // If online, re-requests configuration and restores the main view. Otherwise the reconnect
        // layout appears and is hidden again after 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            val isConnectedNow = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isConnectedNow) {
                mViewModel.getConfiguration()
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

        // Validation runs before the network check, so an unaccepted terms box shows its error
        // even while offline.
        mBinding.createAccountBtn.setOnClickListener {
            hideKeyboard()
            if (validateForm()) {
                val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isInternetAvailable) {
                    mViewModel.signUpWithGoogle(createSignUpWithGoogleBody())
                } else {
                    showNoInternetView()
                }
            }
        }

        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
    }

    /**
     * grant_type is fixed; the identity token goes in assertion and the auth code in code.
     */
    private fun createSignUpWithGoogleBody(): SignUpWithGoogleBody {
        return SignUpWithGoogleBody(
            grant_type = "google_oauth2",
            assertion = identityToken,
            code = authCode,
            terms_of_service = isSelectedTermsAndConditions,
            marketing_opt_in = isSelectedNewsLetters
        )
    }

    /**
     * Only the terms checkbox is checked; the newsletter choice is optional.
     */
    private fun validateForm(): Boolean {
        return validateTermsAndConditions()
    }

    /**
     * Hides the error view again once the terms are accepted, so a later valid submit clears an
     * earlier error.
     */
    private fun validateTermsAndConditions(): Boolean {
        return if (!isSelectedTermsAndConditions) {
            mBinding.termsAndConditionsErrorView.visibility = View.VISIBLE
            false
        } else {
            mBinding.termsAndConditionsErrorView.visibility = View.GONE
            true
        }
    }

    private fun setupTermsAndConditionsText() {
        // Link spans are found by substring search, so any edit here must keep "terms and
        // conditions" and the final "suppliers".
        val termsText = "I accept GarneRia's & their payment suppliers\u2019 terms and conditions and consent to my data being shared with the relevant suppliers"
        val spannableString = SpannableString(termsText)

        val termsClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A null URL and an empty URL are handled the same way.
                termsAndConditionsUrl?.let { url ->
                    if (url.isNotEmpty()) {
                        openWebView(url)
                    } else {
                        showDataNotReadyMessage()
                    }
                } ?: run {
                    showDataNotReadyMessage()
                }
            }

            // Drops the default underline; the colour span added alongside gives the link its
            // look.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // First occurrence: "terms and conditions" starts at index 47 and ends at 67 (exclusive).
        val termsStart = termsText.indexOf("terms and conditions")
        val termsEnd = termsStart + "terms and conditions".length
        // If the phrase is missing, no span is set and the text stays plain.
        if (termsStart != -1) {
            spannableString.setSpan(termsClickable, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(getColor(R.color.primaryColor)),
                termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val suppliersClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                suppliersUrl?.let { url ->
                    if (url.isNotEmpty()) {
                        openWebView(url)
                    } else {
                        showDataNotReadyMessage()
                    }
                } ?: run {
                    showDataNotReadyMessage()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // lastIndexOf skips the earlier "payment suppliers" and targets the final word: start 122,
        // end 131, the string's length.
        val suppliersStart = termsText.lastIndexOf("suppliers")
        val suppliersEnd = suppliersStart + "suppliers".length
        if (suppliersStart != -1) {
            spannableString.setSpan(suppliersClickable, suppliersStart, suppliersEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(getColor(R.color.primaryColor)),
                suppliersStart, suppliersEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        mBinding.termsAndConditionsText.text = spannableString
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        mBinding.termsAndConditionsText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Hides the keyboard only when a view has focus, because the window token comes from that
     * view.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Returns null when the "terms_and_conditions" entry is missing or not a list, or when no
     * item's "code" matches.
     */
    private fun getUrlFromConfiguration(configData: ConfigurationResponse, code: String): String? {
        val results = configData.data["terms_and_conditions"] as? List<Map<String, String>>
        return results?.firstOrNull { it["code"] == code }?.get("url")
    }

    /**
     * The configuration codes "terms_of_service" and "third_party_apps" map to the terms link and
     * the suppliers link.
     */
    private fun extractUrlsFromConfig(configData: ConfigurationResponse) {
        termsAndConditionsUrl = getUrlFromConfiguration(configData, "terms_of_service")
        suppliersUrl = getUrlFromConfiguration(configData, "third_party_apps")
    }

    /**
     * Informational only; the OK button has no action and the dialog can be dismissed.
     */
    private fun showDataNotReadyMessage() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("Data Not Ready")
        dialogBuilder.setMessage("Please wait while we fetch the data.")
        dialogBuilder.setCancelable(true)
        dialogBuilder.setPositiveButton("OK", null)
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Opens the URL in a Custom Tab and does nothing for a null or empty URL.
     * ActivityNotFoundException is caught before the general Exception so it gets its own message.
     */
    private fun openWebView(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                val customTabsIntentBuilder = CustomTabsIntent.Builder().build()
                customTabsIntentBuilder.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No application can handle this request", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
