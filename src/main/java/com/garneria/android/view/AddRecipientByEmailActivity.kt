/*
 * Lets the user add a recipient by email: it loads supported currencies and remote configuration
 * through the view model, lets the user pick a currency (or locks one passed in by the caller),
 * and posts nickname, email, currency code and phone number. onCreate sets up bindings, then
 * initializeViewModel starts the fetches when online and wires observers, text inputs and click
 * listeners in that order. The observers drive the screen, switching between the form, the loading
 * overlay, the no-internet and maintenance views, field errors, dialogs and the post result.
 * selectedCurrency1, preSelectedCurrencyCode and learnMoreUrl are shared between observers and
 * click handlers, and a connectivity receiver runs only between onStart and onStop.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.BeneficiaryBodyByEmail
import com.garneria.android.data.CurrencyItem
import com.garneria.android.databinding.ActivityAddRecipientByEmailBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.RecipientDetailsEmailActivityViewModel
import com.garneria.android.view_model.RecipientDetailsEmailActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Screen for creating a beneficiary from an email address; session handling at this level goes
 * through showLogoutAlertDialog and handleLogout when the view model reports "session_expired".
 */
class AddRecipientByEmailActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityAddRecipientByEmailBinding
    private lateinit var mViewModel: RecipientDetailsEmailActivityViewModel
    /**
     * Currency code sent with the request; stays null until the picker returns a currency or
     * setupPreselectedCurrency finds a match, and is then sent as null.
     */
    private var selectedCurrency1: String? = null
    /**
     * Read from the "SELECTED_CURRENCY" extra; when non-null, the currency is locked and a
     * successful post returns a result to the caller instead of opening
     * RecipientSentEmailActivity.
     */
    private var preSelectedCurrencyCode: String? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Last connectivity state seen by the receiver; it starts true, so the first broadcast that
     * finds a connection can restore the form if the no-internet view is showing.
     */
    private var wasNoInternet: Boolean = true
    /**
     * Filled from configuration; while it is null the learn more button does nothing.
     */
    private var learnMoreUrl: String? = null

    companion object {
        const val REQUEST_CODE_CURRENCY = 112
    }

    /**
     * On each connectivity broadcast it rechecks availability and acts only on an
     * offline-to-online change while the no-internet view is visible, e.g. wasNoInternet true, now
     * online, view visible: show the form and refetch; already online before: nothing happens.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientByEmailActivity)
            if (wasNoInternet && !isNoInternet && mBinding.noInternetView.visibility == View.VISIBLE) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getSupportedCurrencies()
                mViewModel.getConfiguration()
            }

            // Saved in every case, so the next broadcast compares against this one.
            wasNoInternet = isNoInternet
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started; a cancelled result or a missing extra leaves the current
     * selection untouched.
     */
    private val startCurrencySelectionForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedCurrency =
                    result.data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                selectedCurrency?.let {
                    selectedCurrency1 = it.code
                    mBinding.addRecipientAccountDetailsSelectCurrencyText.visibility = View.GONE
                    val currencyImage = getCurrencyImage(it.code)
                    mBinding.addRecipientAccountDetailsCurrencyFlag.setImageDrawable(currencyImage)
                    mBinding.addRecipientAccountDetailsCurrencyFlag.visibility = View.VISIBLE
                    mBinding.addRecipientAccountDetailsCurrencyName.visibility = View.VISIBLE
                    // Shown as code and name, e.g. "EUR - Euro".
                    mBinding.addRecipientAccountDetailsCurrencyName.text = "${it.code} - ${it.name}"
                }
            }
        }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the receiver only updates views while the
        // activity is started.
        registerReceiver(
            networkChangeReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAddRecipientByEmailBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // The overlay and reconnect bindings bind to the same root, reaching layouts included
        // inside the activity's view.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val animationFileName = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation file follows night mode; it starts playing and loops but stays hidden
        // until isLoading emits true.
        overlayBinding.loadingAnimation.setAnimation(animationFileName)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // Transparent while idle so the overlay doesn't dim the form.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE
        // A tap outside the focused EditText hides the keyboard and clears focus; returning false
        // lets the touch carry on to other handlers.
        mBinding.root.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val focusedView: View? = currentFocus
                if (focusedView is EditText) {
                    val outRect = Rect()
                    focusedView.getGlobalVisibleRect(outRect)
                    // rawX and rawY are screen coordinates, the same space as
                    // getGlobalVisibleRect.
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        hideKeyboard()
                        focusedView.clearFocus()
                    }
                }
            }
            false
        }
        // Runs after the bindings exist because the fetch and setup code touch mBinding.
        initializeViewModel()
    }



    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Keeps only the night-mode bits of uiMode before comparing.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy: the factory and its four repositories are only built
        // when the first access at the assignment below needs a new instance, and the ViewModel
        // survives configuration changes.
        val viewModel: RecipientDetailsEmailActivityViewModel by viewModels {
            val beneficiariesRepository = BeneficiariesRepository(application)
            val currencyRepository = CurrencyRepository(application)
            val userRepository = UserRepository(application)
            val configurationRepository = ConfigurationRepository(application)
            RecipientDetailsEmailActivityViewModelFactory(
                beneficiariesRepository, currencyRepository, userRepository, configurationRepository)
        }
        // Read before observers are set up, so the currency observer can already apply it.
        preSelectedCurrencyCode = intent.getStringExtra("SELECTED_CURRENCY")
        lifecycleScope.launch {
            mViewModel = viewModel
            // When offline nothing is fetched and the no-internet view is shown, but observers and
            // listeners are still set up so try again and the receiver can recover.
            val isInnet = NetworkAvailabilityHelper.isNetworkAvailable(this@AddRecipientByEmailActivity)
            if (isInnet) {
                mViewModel.getSupportedCurrencies()
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            // Observers attach after the fetch starts; LiveData hands the latest value to a new
            // observer, so an early result isn't lost.
            setupObservers()
            setupTextInputs()
            setupClickListeners()
        }
    }

    private fun setupTextInputs() {
        val referenceNameTextInput = mBinding.addRecipientByEmailReferenceName
        referenceNameTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        val emailTextInput = mBinding.addRecipientByEmailEmail
        emailTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupClickListeners() {
        mBinding.goBackButtonAddRecipientByEmail.setOnClickListener {
            finish()
        }

        // The picker only opens once supported currencies have loaded; with a null list the tap
        // does nothing.
        mBinding.addRecipientAccountDetailsSelectCurrency.setOnClickListener {
            val intent = Intent(this, CurrencySelectionActivity::class.java)
            val currenciesList: List<CurrencyItem>? = mViewModel.supportedCurrenciesData.value
            currenciesList?.let {
                intent.putParcelableArrayListExtra("extra_supported_currencies", ArrayList(it))
                intent.putExtra("extra_selection_type", "sell12")
                startCurrencySelectionForResult.launch(intent)
            }
        }

        mBinding.sendEmailRequestBtn.setOnClickListener {
            hideKeyboard()
            // Network is checked first; the body uses the raw field text, so empty fields go out
            // as empty strings and validation problems come back through errorMessageData.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val nickname = mBinding.addRecipientByEmailReferenceName.text.toString()
                val email = mBinding.addRecipientByEmailEmail.text.toString()
                val phoneNumber = mBinding.addRecipientByEmailPhoneNumber.text.toString()
                mViewModel.postBeneficiaryByEmail(BeneficiaryBodyByEmail(nickname, email, selectedCurrency1, phoneNumber))
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
        mBinding.learnMoreBtn.setOnClickListener {
            openWebView(learnMoreUrl)
        }
        // Online: restore the form and refetch currencies and configuration; offline: keep the
        // no-internet view and flash the reconnect animation for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getSupportedCurrencies()
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Posted on the main looper so the view change happens on the UI thread two
                // seconds later.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // Same recovery as try again, except it also hides the maintenance view in both branches.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getSupportedCurrencies()
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    /**
     * Ignores a null or empty URL; otherwise opens it in a Custom Tab, showing a toast when no app
     * can handle it or when launching fails for any other reason.
     */
    private fun openWebView(url: String?) {
        url?.let {
            if (it.isNotEmpty()) {
                try {
                    val builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(this, Uri.parse(it))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "No application can handle this request", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupObservers() {
        // While loading, the overlay is tinted and the animation shown, and the form is hidden;
        // false reverses each step.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.root.isClickable = false
                mBinding.addRecipientViaEmailScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.root.isClickable = true
                mBinding.addRecipientViaEmailScreen.visibility = View.VISIBLE
            }
        }

        // Runs on every emission of the list, so the preselected currency is reapplied whenever
        // currencies reload, as long as a code was passed in.
        mViewModel.supportedCurrenciesData.observe(this) { currencies ->
            if (currencies != null && preSelectedCurrencyCode != null) {
                setupPreselectedCurrency()
            }
        }

        // Matches exact strings; any other value is ignored here.
        mViewModel.errorMessage.observe(this) { error ->
            when (error) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }


        // Each field error is shown with its text or hidden; when the body yields neither, a
        // generic dialog appears instead, e.g. field_codes.email holding [{"message":"Invalid"}]
        // shows only the email error and hides the nickname error.
        mViewModel.errorMessageData.observe(this) { error ->
            if (error != null) {
                val errorResponsesList = getErrorMessagesFromErrorResponse(error)
                val nicknameError = errorResponsesList.first
                val emailError = errorResponsesList.second

                // Set errors on layouts
                if (nicknameError != null) {
                    mBinding.nicknameError.visibility = View.VISIBLE
                    mBinding.nicknameError.text = nicknameError
                } else {
                    mBinding.nicknameError.visibility = View.GONE
                }

                if (emailError != null) {
                    mBinding.emailError.visibility = View.VISIBLE
                    mBinding.emailError.text = emailError
                } else {
                    mBinding.emailError.visibility = View.GONE
                }

                // Show alert dialog if both errors are null
                if (emailError == null && nicknameError == null) {
                    val alertDialogBuilder = AlertDialog.Builder(this)
                    alertDialogBuilder.setTitle("Something went wrong")
                    alertDialogBuilder.setMessage("An error has occurred, please try again later")
                    alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    alertDialogBuilder.create().show()
                }
            }
        }

        // Without a preselected currency the flow continues to RecipientSentEmailActivity and this
        // screen finishes with RESULT_OK; with one, the caller gets RESULT_OK and the new
        // beneficiary uuid.
        mViewModel.postBeneficiaryResponse.observe(this) { response ->
            if (response != null) {
                if (preSelectedCurrencyCode == null) {
                    val intent = Intent(this, RecipientSentEmailActivity::class.java)
                    intent.putExtra("BENEFICIARY", response.data)
                    startActivity(intent)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // The uuid extra is added only when it is non-null, so the caller can receive
                    // RESULT_OK without it.
                    val resultIntent = Intent().apply {
                        response.data.uuid?.let {
                            putExtra("CREATED_BENEFICIARY_UUID", it)
                        }
                    }
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

            }
        }
        mViewModel.configurationData.observe(this) { config ->
            if (config != null) {
                // Replaced on each configuration emission, so a refetch can change the learn more
                // target.
                learnMoreUrl = getLearnMore(config.data)
            }
        }
        mViewModel.errorMessageGetConfiguration.observe(this) { _ -> }
    }

    /**
     * Returns the value only when it is a String; a missing key or another type gives null.
     */
    private fun getLearnMore(data: Map<String, Any>): String? {
        return data["beneficiary_via_email_learn_more"] as? String
    }

    /**
     * Looks the passed code up in the loaded list; if it is not found nothing changes and the
     * picker stays enabled.
     */
    private fun setupPreselectedCurrency() {
        val currencies = mViewModel.supportedCurrenciesData.value
        val preselected = currencies?.find { it.code == preSelectedCurrencyCode }

        if (preselected != null) {
            selectedCurrency1 = preselected.code
            mBinding.addRecipientAccountDetailsSelectCurrencyText.visibility = View.GONE
            val currencyImage = getCurrencyImage(preselected.code)
            mBinding.addRecipientAccountDetailsCurrencyFlag.setImageDrawable(currencyImage)
            mBinding.addRecipientAccountDetailsCurrencyFlag.visibility = View.VISIBLE
            mBinding.addRecipientAccountDetailsCurrencyName.visibility = View.VISIBLE
            mBinding.addRecipientAccountDetailsCurrencyName.text = "${preselected.code} - ${preselected.name}"
            // Marks the currency as locked and disables the picker so the caller's currency can't
            // be changed.
            mBinding.preselectedCurrencyText.text = getString(R.string.locked)
            mBinding.addRecipientAccountDetailsSelectCurrency.isEnabled = false
            mBinding.addRecipientAccountDetailsSelectCurrency.isClickable = false
            mBinding.addRecipientAccountDetailsSelectCurrency.setBackgroundResource(R.drawable.account_item_background)
        }
    }


    /**
     * Pulls the first message from each of the "nickname" and "email" arrays under
     * error.field_codes; any parse failure, a missing "error" object or missing arrays lead to
     * (null, null), which the caller treats as a generic error.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): Pair<String?, String?> {
        try {
            // peek reads from a copy of the source, leaving the body itself unread.
            val response = errorResponse.source().peek().readUtf8()
            val  jsonObject = JSONObject(response)
            val errorObject = jsonObject.getJSONObject("error")
            var nicknameError: String? = null
            var emailError: String? = null
            if (errorObject.has("field_codes")) {
                val fieldCodes = errorObject.getJSONObject("field_codes")
                if (fieldCodes.has("nickname")) {
                    val nicknameArray = fieldCodes.getJSONArray("nickname")
                    if (nicknameArray.length() > 0) {
                        val nicknameErrorObject = nicknameArray.getJSONObject(0)
                        nicknameError = nicknameErrorObject.getString("message")
                    }
                }
                if (fieldCodes.has("email")) {
                    val nicknameArray = fieldCodes.getJSONArray("email")
                    if (nicknameArray.length() > 0) {
                        val nicknameErrorObject = nicknameArray.getJSONObject(0)
                        emailError = nicknameErrorObject.getString("message")
                    }
                }
            }
            return Pair(nicknameError, emailError)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(null, null)
    }

    // get the correct flag from drawables in local storage
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // use fallback flag if currency doesn't have its own
        val drawableId = resources.getIdentifier(
            "currency_${currencyCode.lowercase()}",
            "drawable",
            packageName
        )
        // getIdentifier returns 0 when no resource has that name, e.g. code "USD" looks up
        // "currency_usd"; when that lookup returns 0 the generic "flag" drawable is used.
        val fallbackResId = resources.getIdentifier("flag", "drawable", packageName)
        return if (drawableId != 0) {
            ResourcesCompat.getDrawable(resources, drawableId, null)
        } else {
            ResourcesCompat.getDrawable(resources, fallbackResId, null)
        }
    }

    /**
     * Used for "Service Unavailable"; hides the form and the maintenance view so only one state
     * view shows.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Used for "Under Maintenance"; its own try again button leads back to the form.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Non-cancelable: Retry refetches when online or flashes the reconnect animation for two
     * seconds, and Cancel closes the activity.
     */
    private fun showServerError() {
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getSupportedCurrencies()
                    mViewModel.getConfiguration()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()

        alertDialog.show()
    }

    /**
     * Non-cancelable, so the only way out is OK, which logs the user out.
     */
    private fun showLogoutAlertDialog() {
        val alertDialog = android.app.AlertDialog.Builder(this).apply {
            setTitle("Your session has expired")
            setMessage("Please log in again")
            setCancelable(false)
            setPositiveButton("OK") { _, _ ->
                handleLogout()
            }
        }
        val dialog = alertDialog.create()
        dialog.show()
    }

    /**
     * Clears the stored tokens, then deletes the messaging token; the completion listener doesn't
     * check the task, so navigation happens whether deletion succeeds or fails.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { task ->
                val intent = Intent(this, FirstActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so FirstActivity becomes
                // the only screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
    }
}
