/*
 * Shows the currently selected account and deletes it once the user enters their current password.
 * onCreate sets up the bindings and the hidden loading overlay, reads the "accounts" extra, fills
 * the account card from the id stored in AuthToken, attaches the password watcher, and last
 * creates the view model, its observers and the click listeners. The delete button stays disabled
 * until the password field has text. Pressing it sends the id and password through the view model,
 * whose loading, error and result LiveData drive the overlay, the field error or a dialog, and the
 * navigation away. A connectivity receiver, active between onStart and onStop, and the try-again
 * button switch between the main view and the no-internet view.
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
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.AccountItem
import com.garneria.android.data.DeleteAccountBody
import com.garneria.android.databinding.ActivityDeleteAccountBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AccountRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AccountSelectActivityViewModel
import com.garneria.android.view_model.AccountSelectActivityViewModelFactory
import helpers.ExtractErrorMessageHelper
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import java.io.IOException

class DeleteAccountActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityDeleteAccountBinding
    private lateinit var mViewModel: AccountSelectActivityViewModel
    /**
     * Filled by setupAccountView from AuthToken; when it is null, the delete button closes the
     * screen instead of sending a request.
     */
    private var selectedAccountId: String? = null
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Comes from the "accounts" extra, or is empty if that extra is absent; its size decides where
     * the user goes after a successful delete.
     */
    private lateinit var allAccountItems: List<AccountItem>
    /**
     * Starts as true, so the first broadcast that reports a connection can bring back the main
     * view if the no-internet view is showing.
     */
    private var wasNoInternet: Boolean = true

    // Brings the main view back once connectivity returns while the no-internet view is shown
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@DeleteAccountActivity)
            val isNoInternetViewVisible = mBinding.noInternetView.isVisible

            // The view switches back only on a change from offline to online while the no-internet
            // view is up; a broadcast while already online, or with the main view showing, changes
            // nothing.
            if (wasNoInternet && !isNoInternet && isNoInternetViewVisible) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isGone = true
            }

            // Keeps this state so the next broadcast can tell whether connectivity has just come
            // back.
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the two calls paired, so the receiver
        // only runs while the screen is started.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityDeleteAccountBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        val rootView = mBinding.root
        overlayBinding = LayoutLoadingOverlayBinding.bind(rootView)
        reconnectBinding = ReconnectLayoutBinding.bind(rootView)

        mBinding.deleteAccountBtn.apply {
            // Disabled and dimmed at first; validateInput changes this once the password field has
            // text.
            isEnabled = false
            alpha = 0.7f
        }

        val animationFile = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation is already looping but stays hidden on a transparent overlay until
        // isLoading reports true.
        overlayBinding.loadingAnimation.isVisible = false
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

        val accountItems = intent.getParcelableArrayListExtra<AccountItem>("accounts")
        // With no extra, no account matches in setupAccountView and the card is left as laid out;
        // after a delete, the size check is not 1, so the user goes to account selection.
        allAccountItems = accountItems ?: emptyList()

        setupAccountView(allAccountItems)

        setupTextInputs()

        // This runs last because the observers and listeners it attaches read bindings and fields
        // that are set above.
        initializeViewModel()
    }

    private fun setupTextInputs() {
        mBinding.deleteAccountCurrentPassword.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs on every edit, so the button state always follows the current field
                    // text.
                    validateInput()
                }
                override fun afterTextChanged(s: Editable?) {}
            }
        )
    }

    private fun initializeViewModel() {
        val viewModel: AccountSelectActivityViewModel by viewModels {
            val repository = AccountRepository(application)
            AccountSelectActivityViewModelFactory(repository, application)
        }

        lifecycleScope.launch {
            // mViewModel is assigned before setupObservers and setupClickListeners, which both
            // read it, and the delete click handler exists only after this point.
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // While loading, the animation shows over a tinted overlay and the root is made
        // non-clickable; both are undone when loading ends.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.isVisible = true
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.isVisible = false
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.root.isClickable = true
            }
        }

        mViewModel.errorDataDeleteAccount.observe(this) { responseBody ->
            // Its text is read here, through a peek that leaves the body readable when it is
            // delivered again, and handed to both parsers.
            responseBody?.source()?.peek()?.readUtf8()?.let { errorText ->
                val errors = getCreateAuthorizedUserRequestErrorMessages(errorText.toResponseBody())

                // A current_password message is shown on the input layout. Any other error,
                // including a parse failure that returns an empty map, clears that field error and
                // shows the generic message in a dialog.
                errors["current_password"]?.let { errorMessage ->
                    with(mBinding.deleteAccountCurrentPasswordTil) {
                        isErrorEnabled = true
                        error = errorMessage
                    }
                } ?: run {
                    mBinding.deleteAccountCurrentPasswordTil.error = null
                    mBinding.deleteAccountCurrentPasswordTil.isErrorEnabled = false
                    val message = ExtractErrorMessageHelper.extractErrorMessage(errorText.toResponseBody())
                    showErrorDialog(message)
                }
            }
        }

        mViewModel.deleteResponse.observe(this) { _ ->
            if (allAccountItems.size == 1) {
                val authTokens = AuthToken.getInstance(this@DeleteAccountActivity)
                authTokens.clearTokens()
                showWarningDialog {
                    val intent = Intent(this@DeleteAccountActivity, FirstActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                    finish()
                }
            } else {
                val intent = Intent(this, SelectAccountActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * The callback runs only after the user presses OK, and only after the dialog is dismissed.
     */
    private fun showWarningDialog(onOkClicked: () -> Unit) {
        AlertDialog.Builder(this).apply {
            setTitle("Account Deleted")
            setMessage("Your account has been deleted. You will be now logged out.")
            setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                onOkClicked()
            }
        }.create().show()
    }

    /**
     * Expects a body shaped like
     * {"error":{"field_codes":{"current_password":[{"message":"..."}]}}} and maps each listed
     * field to the message of its first entry. A missing field or an empty array gives null. A
     * missing field_codes gives an empty map. Invalid JSON or a missing "error" object is caught
     * and also gives an empty map.
     */
    private fun getCreateAuthorizedUserRequestErrorMessages(errorResponse: ResponseBody): Map<String, String?> {
        try {
            // string() reads the whole body once, which is why the caller passes a body made for
            // this call.
            val errorBodyString = errorResponse.string()
            val jsonObject = JSONObject(errorBodyString)
            val errorObject = jsonObject.getJSONObject("error")
            val fieldCodesMap = mutableMapOf<String, String?>()

            val fields = listOf("current_password")

            if (errorObject.has("field_codes")) {
                val fieldCodes = errorObject.getJSONObject("field_codes")
                for (field in fields) {
                    if (fieldCodes.has(field)) {
                        val fieldArray = fieldCodes.getJSONArray(field)
                        fieldCodesMap[field] = if (fieldArray.length() > 0) {
                            fieldArray.getJSONObject(0).getString("message")
                        } else null
                    } else {
                        fieldCodesMap[field] = null
                    }
                }
            }
            return fieldCodesMap
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyMap()
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // When online, the main view comes back. When offline, the no-internet view stays and the
        // reconnect notice shows for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.isVisible = true
                mBinding.noInternetView.isGone = true
            } else {
                mBinding.mainView.isGone = true
                mBinding.noInternetView.isVisible = true
                reconnectBinding.reconnectLayout.isVisible = true
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.isGone = true
                }, 2000)
            }
        }

        mBinding.deleteAccountBtn.setOnClickListener {
            // The keyboard is hidden and focus cleared before the request, so the loading overlay
            // and any error are not covered.
            hideKeyboard()
            mBinding.deleteAccountCurrentPassword.clearFocus()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val accountId = selectedAccountId
                // No selected account in AuthToken means there is nothing to delete, so the screen
                // closes.
                if (accountId != null) {
                    val deleteAccountBody = DeleteAccountBody(
                        mBinding.deleteAccountCurrentPassword.text.toString()
                    )
                    mViewModel.deleteAccount(accountId, deleteAccountBody)
                } else {
                    finish()
                }
            } else {
                // Offline presses send nothing and switch to the no-internet view, which the
                // try-again button or the receiver can later leave.
                mBinding.noInternetView.isVisible = true
                mBinding.mainView.isGone = true
            }
        }
    }

    private fun setupAccountView(accounts: List<AccountItem>) {
        selectedAccountId = getSelectedAccountId(this)
        // The account is matched by uuid; if none matches, the name and type views keep their
        // layout defaults.
        val selectedAccount = accounts.firstOrNull { it.uuid == selectedAccountId }
        selectedAccount?.let { account ->
            mBinding.accountName.text = account.accountName
            // Any clientType other than "PersonalAccount" gets the business icon and label.
            if (account.clientType == "PersonalAccount") {
                mBinding.accountTypeIcon.setImageResource(R.mipmap.personal_account_icon)
                mBinding.accountTypeText.text = "Personal Account"
            } else {
                mBinding.accountTypeIcon.setImageResource(R.mipmap.business_account_icon)
                mBinding.accountTypeText.text = "Business Account"
            }
        }
    }

    private fun validateInput() {
        val currentPassword = mBinding.deleteAccountCurrentPassword.text.toString()
        // Only emptiness is checked, so a password of spaces also enables the button.
        val isEnabled = currentPassword.isNotEmpty()

        mBinding.deleteAccountBtn.apply {
            this.isEnabled = isEnabled
            alpha = if (isEnabled) 1.0f else 0.7f
        }
    }

    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this).apply {
            setTitle("Error")
            setMessage(message)
            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
        }.create().show()
    }

    private fun getSelectedAccountId(context: Context): String? {
        val authTokens = AuthToken.getInstance(context)

        return authTokens.getSelectedAccountId()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = mBinding.root
        // Uses the root view's window token with flags 0, which hides the keyboard whichever field
        // opened it.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
