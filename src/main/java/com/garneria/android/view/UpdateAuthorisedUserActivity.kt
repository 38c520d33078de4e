/*
 * Loads one authorised trader for the selected account, fills five editable fields with its data,
 * and sends an update request once the user has changed any of them. onCreate sets up the views
 * and text watchers, then initializeViewModel reads the trader UUID extra and the account id, asks
 * for the trader or shows the offline view, and registers the observers and click listeners. The
 * observers drive the loading overlays, the error views, the per-field errors parsed from a failed
 * update, and finishing with RESULT_OK on success. The connectivity receiver, the try-again button
 * and the server-error dialog all repeat the same reload call. authorisedTrader is the shared
 * baseline: validateInput compares the fields against it, and the update request copies status and
 * permissions from it.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.AuthorizedTraderV1
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.UpdateAuthorizedUserRequest
import com.garneria.android.databinding.ActivityUpdateAuthorisedUserBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthorizedTradersRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AuthorisedUsersActivityViewModel
import com.garneria.android.view_model.AuthorisedUsersActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import okhttp3.ResponseBody
import org.json.JSONObject

class UpdateAuthorisedUserActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityUpdateAuthorisedUserBinding
    private lateinit var mViewModel: AuthorisedUsersActivityViewModel
    /**
     * Read from the "TRADER_UUID" intent extra in initializeViewModel; each reload path and the
     * update click finish the activity instead of calling the ViewModel when this or the account
     * id is null.
     */
    private var traderUUID: String? = null
    /**
     * Assigned only by the trader response observer; validateInput and the update click read it,
     * so both depend on that response having arrived, and onSaveInstanceState reports whether it
     * has been assigned.
     */
    private lateinit var authorisedTrader: AuthorizedTraderV1
    /**
     * Network state seen at the previous broadcast; it starts true so that the first broadcast
     * that finds a network can trigger a reload while the offline view is showing.
     */
    private var wasNoInternet = true
    /**
     * True when the activity is recreated after the trader had been loaded; the response observer
     * then keeps the field text restored by the views instead of overwriting it with viewSetup.
     */
    private var keepRestoredFields = false
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding

    /**
     * Reloads only on a change from no network to network while the offline view is visible.
     * Example: a broadcast without network sets wasNoInternet to true; the next one finds a
     * network, sees noInternetView visible, shows mainView and requests the trader. If the offline
     * view is hidden, a reconnect only updates wasNoInternet.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNetworkUnavailable = !NetworkAvailabilityHelper.isNetworkAvailable(this@UpdateAuthorisedUserActivity)
            val isNoInternetVisible = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !isNetworkUnavailable && isNoInternetVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                val selectedAccountId = getSelectedAccountId(this@UpdateAuthorisedUserActivity)
                if (selectedAccountId == null || traderUUID == null) finish()
                else mViewModel.getAuthorisedTrader(selectedAccountId, traderUUID!!)
            }
            // Stored after the check so that the next broadcast compares against this one's state
            // rather than its own.
            wasNoInternet = isNetworkUnavailable
        }
    }


    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so broadcasts arrive only while the screen is
        // started; the two calls must stay paired, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only a flag and not the trader itself; onCreate turns it into keepRestoredFields,
        // and the trader is fetched again after recreation.
        outState.putBoolean("FIELDS_FILLED", ::authorisedTrader.isInitialized)
    }

    // Create a TextWatcher to monitor text changes
    private val textWatcher = object : android.text.TextWatcher {
        // One watcher is shared by all five fields, so an edit to any field re-runs the comparison
        // over all of them.
        override fun afterTextChanged(s: android.text.Editable?) {
            // Enable the btn only if some modifications made to the fields values
            validateInput()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first launch savedInstanceState is null, so the safe call gives null and the
        // comparison with true gives false.
        keepRestoredFields = savedInstanceState?.getBoolean("FIELDS_FILLED") == true
        mBinding = ActivityUpdateAuthorisedUserBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)


        // Initialize binding for the overlay layout
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Load animation file
        val animationFile =
            if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
                "json/loading_animation_DM.json" // Dark mode animation
            } else {
                "json/loading_animation_LM.json" // Light mode animation
            }

        // Set up the animation with the determined file
        val animation = overlayBinding.loadingAnimation
        // The animation starts playing here, but its view stays GONE until one of the loading
        // observers shows it.
        animation.setAnimation(animationFile)
        animation.playAnimation()
        animation.repeatCount = LottieDrawable.INFINITE
        // Hide the animation view initially
        overlayBinding.loadingAnimation.visibility = View.GONE

        // Set the background color to transparent for the overlay container
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this, android.R.color.transparent
            )
        )


        // Initialize binding for reconnect layout
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)


        // Set up the reconnect animation view
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE

        // Hide the reconnect layout initially
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // By default, disable the button
        mBinding.updateAuthorisedUserBtn.isEnabled = false
        // The button stays disabled until validateInput finds a field that differs from the loaded
        // trader.
        mBinding.updateAuthorisedUserBtn.setBackgroundResource(R.drawable.disabled_button_background)

        // Add TextWatchers to all EditTexts
        mBinding.authorisedUserEmailEditText.addTextChangedListener(textWatcher)
        mBinding.authorisedUserFirstNameEditText.addTextChangedListener(textWatcher)
        mBinding.authorisedUserLastNameEditText.addTextChangedListener(textWatcher)
        mBinding.authorisedUserCompanyNameEditText.addTextChangedListener(textWatcher)
        mBinding.authorisedUserTelephoneEditText.addTextChangedListener(textWatcher)

        // Runs last, because the observers and listeners it registers write to the bindings and
        // watchers set up above.
        initializeViewModel()
    }

    private fun validateInput() {
        var isDataChanged = false

        val updatedEmail = mBinding.authorisedUserEmailEditText.text.toString().trim()
        val updatedFirstName = mBinding.authorisedUserFirstNameEditText.text.toString().trim()
        val updatedLastName = mBinding.authorisedUserLastNameEditText.text.toString().trim()
        val updatedCompanyName = mBinding.authorisedUserCompanyNameEditText.text.toString().trim()
        val updatedTelephone = mBinding.authorisedUserTelephoneEditText.text.toString().trim()

        // Check if any field is different from the initial value
        if (updatedEmail != authorisedTrader.email ||
            updatedFirstName != authorisedTrader.firstName ||
            updatedLastName != authorisedTrader.lastName ||
            updatedCompanyName != authorisedTrader.companyName ||
            updatedTelephone != authorisedTrader.telephone
        ) {
            isDataChanged = true
        }

        // Enable the update button only if data has changed
        mBinding.updateAuthorisedUserBtn.isEnabled = isDataChanged
        // The background is swapped together with isEnabled, so the button looks the way it
        // behaves.
        if (isDataChanged)
            mBinding.updateAuthorisedUserBtn.setBackgroundResource(R.drawable.active_button_background)
        else mBinding.updateAuthorisedUserBtn.setBackgroundResource(R.drawable.disabled_button_background)

    }

    /**
     * The viewModels delegate is lazy, so the ViewModel is created on its first read inside the
     * coroutine, with a factory that builds the repository from the application. When either id is
     * missing the activity finishes and returns before any observer or listener is registered.
     */
    private fun initializeViewModel() {
        val viewModel: AuthorisedUsersActivityViewModel by viewModels {
            AuthorisedUsersActivityViewModelFactory(
                authorizedTradersRepository = AuthorizedTradersRepository(application)
            )
        }

        traderUUID = intent.getStringExtra("TRADER_UUID")
        val selectedAccountId = getSelectedAccountId(this)

        if (traderUUID == null || selectedAccountId == null) {
            finish()
            return
        }

        // mViewModel is assigned only inside this coroutine, so the receiver, the button handlers
        // and the dialogs need it to have run first. The observers are registered after the load
        // request; if a value is already set by then, LiveData delivers it once the observer
        // becomes active.
        lifecycleScope.launch {
            mViewModel = viewModel
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@UpdateAuthorisedUserActivity)
            // The !! operators cannot fail here, because both values were checked for null before
            // the launch.
            if (isNetworkAvailable) mViewModel.getAuthorisedTrader(selectedAccountId!!, traderUUID!!)
            else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // This flag covers the initial load, so the form is hidden while it runs; the
        // isLoadingUpdate observer below shows the same overlay but leaves the form visible.
        mViewModel.isLoading.observe(this) { show ->
            if (show) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.updateAuthorisedUserView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.updateAuthorisedUserView.visibility = View.VISIBLE
            }
        }

        mViewModel.isLoadingUpdate.observe(this) { show ->
            if (show) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
        }

        // Only these four exact strings trigger an action, and any other message is ignored;
        // "Service Unavailable" is shown with the no-internet view.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                when (it) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> showNoInternetView()
                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                }
            }
        }

        // Get the authorised trader response
        mViewModel.authorisedTraderResponse.observe(this) { response ->
            response?.let {
                // Refills the fields. Each setText triggers validateInput, and because the fields
                // now match the data, the button ends up disabled. After recreation the restored
                // field values are kept and only compared against the data.
                authorisedTrader = it.data
                if (keepRestoredFields) validateInput()
                else viewSetup()
            }
        }

        // Update authorised user response error data
        mViewModel.updateAuthUserErrorData.observe(this) { errorResponse ->
            errorResponse?.let {
                // The body is read from a copy, so a new observer that receives the stored
                // LiveData value reads the same field errors again.
                val errorFieldsMessages = getCreateAuthorizedUserRequestErrorMessages(it)

                // These keys match the field names parsed from the error body; a missing key gives
                // null, which clears that field's error below.
                val emailErrorMessage = errorFieldsMessages["email"]
                val firstNameErrorMessage = errorFieldsMessages["first_name"]
                val lastNameErrorMessage = errorFieldsMessages["last_name"]
                val companyNameErrorMessage = errorFieldsMessages["company_name"]
                val telephoneErrorMessage = errorFieldsMessages["telephone"]

                // Each field either receives its message or has its error cleared, so an error
                // left by an earlier failed update disappears from a field that now passes. When
                // parsing yields an empty map, all five errors are cleared.
                if (emailErrorMessage != null) {
                    mBinding.authorisedUserEmailTil.apply {
                        isErrorEnabled = true
                        error = emailErrorMessage
                    }
                } else {
                    mBinding.authorisedUserEmailTil.apply {
                        error = null
                        isErrorEnabled = false
                    }
                }

                if (firstNameErrorMessage != null) {
                    mBinding.authorisedUserFirstNameTil.apply {
                        isErrorEnabled = true
                        error = firstNameErrorMessage
                    }
                } else {
                    mBinding.authorisedUserFirstNameTil.apply {
                        error = null
                        isErrorEnabled = false
                    }
                }

                if (lastNameErrorMessage != null) {
                    mBinding.authorisedUserLastNameTil.apply {
                        isErrorEnabled = true
                        error = lastNameErrorMessage
                    }
                } else {
                    mBinding.authorisedUserLastNameTil.apply {
                        error = null
                        isErrorEnabled = false
                    }
                }

                if (companyNameErrorMessage != null) {
                    mBinding.authorisedUserCompanyNameTil.apply {
                        isErrorEnabled = true
                        error = companyNameErrorMessage
                    }
                } else {
                    mBinding.authorisedUserCompanyNameTil.apply {
                        error = null
                        isErrorEnabled = false
                    }
                }

                if (telephoneErrorMessage != null) {
                    mBinding.authorisedUserTelephoneTil.apply {
                        isErrorEnabled = true
                        error = telephoneErrorMessage
                    }
                } else {
                    mBinding.authorisedUserTelephoneTil.apply {
                        error = null
                        isErrorEnabled = false
                    }
                }

            }
        }

        // Update authorised user
        mViewModel.updateAuthorisedTradersResponse().observe(this) { response ->
            response?.let {
                // Any non-null response ends the screen and reports RESULT_OK to the caller.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun setupClickListeners() {

        // Back button
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Update authorised user
        mBinding.updateAuthorisedUserBtn.setOnClickListener {
            // Hide the soft keyboard when the update button is clicked
            hideKeyboard()

            // The network is checked at click time; when offline, no request is built and the
            // no-internet view replaces the form.
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@UpdateAuthorisedUserActivity)
            if (isNetworkAvailable) {
                val selectedAccountId = getSelectedAccountId(this)
                // Built from the raw field text, with the status and permissions copied from the
                // loaded trader, so this screen never changes them; isActive is mapped to the
                // strings "active" or "inactive".
                val updateAuthorizedUserRequest = UpdateAuthorizedUserRequest(
                    mBinding.authorisedUserEmailEditText.text.toString(),
                    mBinding.authorisedUserFirstNameEditText.text.toString(),
                    mBinding.authorisedUserLastNameEditText.text.toString(),
                    mBinding.authorisedUserCompanyNameEditText.text.toString(),
                    mBinding.authorisedUserTelephoneEditText.text.toString(),
                    if (authorisedTrader.isActive) "active" else "inactive",
                    Permissions(
                        trade = authorisedTrader.permissions.trade,
                        payment = authorisedTrader.permissions.payment,
                        beneficiary = authorisedTrader.permissions.beneficiary
                    )
                )

                // The account id is read again at click time, so a selection that has been cleared
                // since loading finishes the screen instead of sending the request.
                if (selectedAccountId == null || traderUUID == null) finish()
                else mViewModel.updateAuthorisedTrader(
                    selectedAccountId,
                    traderUUID!!,
                    updateAuthorizedUserRequest
                )
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // If the actual connectivity still unavailable, display reconnect layout
        mBinding.tryAgainButton.setOnClickListener {

            // With a network, this repeats the initial load; otherwise it shows the reconnect
            // banner on top of the offline view.
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                val selectedAccountId = getSelectedAccountId(this@UpdateAuthorisedUserActivity)
                if (traderUUID == null || selectedAccountId == null) finish()
                else mViewModel.getAuthorisedTrader(selectedAccountId, traderUUID!!)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Hides the banner after 2000 ms on the main looper; each tap posts another hide,
                // so rapid taps can hide a newer banner early.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    /**
     * Overwrites any typed text with the trader's values; the response observer calls it only when
     * no saved state asked to keep the fields.
     */
    private fun viewSetup() {
        mBinding.authorisedUserEmailEditText.setText(authorisedTrader.email)
        mBinding.authorisedUserFirstNameEditText.setText(authorisedTrader.firstName)
        mBinding.authorisedUserLastNameEditText.setText(authorisedTrader.lastName)
        mBinding.authorisedUserCompanyNameEditText.setText(authorisedTrader.companyName)
        mBinding.authorisedUserTelephoneEditText.setText(authorisedTrader.telephone)
    }

    /**
     * Expects a body shaped like {"error":{"field_codes":{"email":[{"message":"..."}]}}} and takes
     * only the first message for each of the five fields. Example: field_codes holding email with
     * two entries and first_name with an empty array gives email mapped to the first message and
     * every other field mapped to null. Without field_codes the map is empty, and any read or
     * parse failure also returns an empty map.
     */
    private fun getCreateAuthorizedUserRequestErrorMessages(errorResponse: ResponseBody): Map<String, String?> {
        return try {
            // Convert ResponseBody to String, from a copy of its buffered source
            val source = errorResponse.source()
            // Buffers the whole body; reading a clone of the buffer leaves the original bytes in
            // place for later reads.
            source.request(Long.MAX_VALUE)
            val errorBody = source.buffer.clone().readUtf8()
            // Parse the error JSON
            val errorJson = JSONObject(errorBody)
            // getJSONObject throws JSONException when "error" is absent or is not an object, which
            // the generic catch below turns into an empty map.
            val errorObject = errorJson.getJSONObject("error")

            // Create a map to store error messages for each field
            val errorMessages = mutableMapOf<String, String?>()

            // List of fields to check for errors
            val fields = listOf("email", "first_name", "last_name", "company_name", "telephone")

            // Check if "field_codes" exists
            if (errorObject.has("field_codes")) {
                val fieldCodes = errorObject.getJSONObject("field_codes")

                // Loop through the fields and check if they exist in "field_codes"
                for (field in fields) {
                    if (fieldCodes.has(field)) {
                        val fieldErrorArray = fieldCodes.getJSONArray(field)

                        // Ensure there is at least one error and retrieve it safely
                        if (fieldErrorArray.length() > 0) {
                            val fieldError = fieldErrorArray.getJSONObject(0)
                            errorMessages[field] = fieldError.getString("message")
                        } else {
                            errorMessages[field] = null // No specific error message for this field
                        }
                    } else {
                        errorMessages[field] = null // Field does not exist in the field_codes
                    }
                }
            }

            errorMessages

        } catch (e: IOException) {
            e.printStackTrace()
            emptyMap()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token of the root view identifies the window that owns the keyboard; the flag
        // 0 hides it without any conditions.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Queries the AuthToken instance on every call, so each caller sees the selection as it is at
     * that moment; callers treat null as a reason to finish.
     */
    private fun getSelectedAccountId(context: Context): String? {
        val authToken = AuthToken.getInstance(context)
        return authToken.getSelectedAccountId()
    }

    /**
     * Each of these show methods hides the other two views, so at most one of the form, the
     * offline view and the maintenance view stays visible.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Hides the form and the offline view, leaving only the maintenance view; the code shown here
     * offers no way back from it.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Retry repeats the initial load, or
     * shows the reconnect banner for 2000 ms when offline; Cancel finishes the activity.
     */
    private fun showServerError() {

        val alertDialog = AlertDialog.Builder(this).setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                // Try again logic
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    val selectedAccountId = getSelectedAccountId(this@UpdateAuthorisedUserActivity)
                    if (traderUUID == null || selectedAccountId == null) finish()
                    else mViewModel.getAuthorisedTrader(selectedAccountId, traderUUID!!)
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }

                dialog.dismiss()  // Dismiss the dialog after action
            }.setNegativeButton("Cancel") { dialog, _ ->
                // Cancel logic (e.g., finish the activity)
                finish()
                dialog.dismiss()  // Dismiss the dialog after action
            }.setCancelable(false).create()

        alertDialog.show()
    }

    private fun showLogoutAlertDialog() {
        // Uses the platform AlertDialog instead of the AppCompat one used in showServerError; the
        // dialog cannot be cancelled, and its only button leads to handleLogout.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        // OK button
        builder.setPositiveButton("OK") { _, _ -> handleLogout() }

        // Create and show the alert dialog
        val alertDialog: android.app.AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Clears the stored tokens first, then deletes the Firebase messaging token. Navigation waits
     * until that call completes, whether or not it succeeds, and the flags start FirstActivity in
     * a new task with the old back stack cleared.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)

        // Clear the AuthToken
        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

}
