/*
 * Shows a confirmation screen that attaches a beneficiary, passed in through intent extras, to
 * either a rate alert or an Rsi alert. initializeViewModel reads the extras and requests the user.
 * The userData observer then sets the confirm button label and fills the view through setupView.
 * The confirm button sends updateRateAlert or updateRsiAlert, and the success observers close the
 * screen with RESULT_OK. Three views (mainView, noInternetView, underMaintenanceView) are swapped
 * by connectivity checks, error strings and the retry buttons. A connectivity receiver registered
 * only between onStart and onStop brings the main view back when the network returns.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.UpdateRateAlertBody
import com.garneria.android.data.UpdateRsiAlertBody
import com.garneria.android.databinding.ActivityAllocateRecipientThirdStepMoactivityBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.PaymentRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AllocateRecipientThirdStepViewModel
import com.garneria.android.view_model.AllocateRecipientThirdStepViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class AllocateRecipientThirdStepMOActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityAllocateRecipientThirdStepMoactivityBinding
    private lateinit var mViewModel: AllocateRecipientThirdStepViewModel
    /**
     * Stays null until the first userData emission, so the receiver and the try-again button use
     * null as the sign that the user still has to be fetched.
     */
    private var permissions: Permissions? = null
    /**
     * Whether this is null picks the whole flow: non-null means the rate alert branch in confirm,
     * setupView and the error message, and null means the Rsi branch, which then needs
     * rsiAlertUUID and updateRsiAlertBody to be non-null.
     */
    private var rateAlertUUID: String? = null
    private var rsiAlertUUID: String? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private var beneficiaryStatus: String? = null
    private var beneficiaryType: String? = null
    private var beneficiaryCurrency: String? = null
    private var beneficiaryNickname: String? = null
    private var beneficiaryAccountNumber: String? = null
    private var beneficiaryIban: String? = null
    private var paymentPurposeDescription: String? = null
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private var paymentUUID: String? = null
    private var updateRateAlertBody: UpdateRateAlertBody? = null
    private var updateRsiAlertBody: UpdateRsiAlertBody? = null

    /**
     * Starts true so that the first broadcast reporting a connection counts as a change from
     * offline to online.
     */
    private var wasNoInternet = true

    /**
     * Acts only on an offline-to-online change and only while noInternetView is showing. For
     * example, an offline broadcast stores wasNoInternet = true, and a later online broadcast
     * restores mainView, refetching the user only if permissions never arrived.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientThirdStepMOActivity)
            val noInternet = !hasInternet

            if (wasNoInternet && !noInternet) {
                if (mBinding.noInternetView.visibility == View.VISIBLE) {
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    if (permissions == null){
                        mViewModel.getUser()
                    }
                }
            }
            wasNoInternet = noInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering here also delivers the current
        // network state at once; it is paired with the unregister in onStop.
        registerReceiver(
            networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllocateRecipientThirdStepMoactivityBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // The overlay and reconnect bindings bind to the same root as the main binding, so their
        // views must be part of the main layout.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val animationFilePath = if (isSystemInDarkTheme(this)) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(animationFilePath)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation keeps looping but starts hidden over a transparent overlay, and the
        // isLoading observer later flips both.
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        // The reconnect layout stays hidden except for the 2000 ms flashes after a failed retry.
        reconnectBinding.reconnectLayout.visibility = View.GONE
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masking uiMode keeps only the night bits, so the dark animation is used only when night
        // mode is explicitly YES.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The delegate is lazy, so the factory and its four repositories, all built on the
        // application context, are created only when viewModel is first read inside the coroutine
        // below.
        val viewModel: AllocateRecipientThirdStepViewModel by viewModels {
            AllocateRecipientThirdStepViewModelFactory(
                UserRepository(application),
                PaymentRepository(application),
                MarketOrdersRepository(application),
                PaymentBatchesRepository(application)
            )
        }
        // Missing extras come back as null, and the later code relies on exactly one of the two
        // alert UUIDs deciding the branch.
        rateAlertUUID = intent.getStringExtra("RATE_ALERT_UUID")
        rsiAlertUUID = intent.getStringExtra("RSI_ALERT_UUID")
        beneficiaryStatus = intent.getStringExtra("BENEFICIARY_STATUS")
        beneficiaryType = intent.getStringExtra("BENEFICIARY_TYPE")
        beneficiaryCurrency = intent.getStringExtra("BENEFICIARY_CURRENCY")
        beneficiaryNickname = intent.getStringExtra("BENEFICIARY_NICKNAME")
        beneficiaryAccountNumber = intent.getStringExtra("BENEFICIARY_ACCOUNT_NUMBER")
        beneficiaryIban = intent.getStringExtra("BENEFICIARY_IBAN")
        paymentPurposeDescription = intent.getStringExtra("PAYMENT_PURPOSE_DESCRIPTION")
        paymentUUID = intent.getStringExtra("PAYMENT_UUID")
        updateRateAlertBody = intent.getParcelableExtra("UPDATE_RATE_ALERT_BODY")
        updateRsiAlertBody = intent.getParcelableExtra("UPDATE_RSI_ALERT_BODY")
        // Runs on the main thread and assigns mViewModel before any observer or click listener
        // uses it. Observing after getUser still gets the result, because LiveData hands its
        // latest value to a newly active observer.
        lifecycleScope.launch {
            mViewModel = viewModel
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRecipientThirdStepMOActivity)
            if (hasInternet){
                mViewModel.getUser()
            }else{
                // When offline, no user is requested here; the receiver or the try-again button
                // will request it once the network is back.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // While loading, the overlay gets a solid background and the animation shows; otherwise
        // both go back to transparent and hidden.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
            }
        }
        mViewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                // Strings are matched exactly, and any other message is ignored. "Service
                // Unavailable" is treated the same as having no connection.
                when (it) {
                    "Under Maintenance" -> showUnderMaintenanceView()
                    "Service Unavailable" -> {
                        showNoInternetView()
                    }

                    "Internal Server Error" -> showServerError()
                    "session_expired" -> showLogoutAlertDialog()
                }
            }
        }
        mViewModel.userData.observe(this) { user ->
            permissions = user.permissions
            // The submitter check runs after the admin/approver check, so it wins. For example,
            // ["admin","submitter"] ends with submit_for_approval; with neither role, the label
            // keeps its layout default.
            val hasSubmitterPermission = permissions?.payment?.contains("submitter") == true
            val hasOtherPermissions = permissions?.payment?.any { it == "admin" || it == "approver"} ?: false
            if (hasOtherPermissions){
                mBinding.buttonConfirm.text = getString(R.string.confirm1)
            }
            if (hasSubmitterPermission) {
                mBinding.buttonConfirm.text = getString(R.string.submit_for_approval)
            }
            // Runs on every userData emission, so a refetch redraws the beneficiary and payment
            // details from the same stored extras.
            setupView()
        }
        mViewModel.getErrorMessagePostPayment().observe(this) { errorMessage ->
            errorMessage?.let {
                // Only session expiry is handled for these errors; other messages are ignored.
                when (it) {
                    "session_expired" -> {
                        showLogoutAlertDialog()
                    }
                }
            }
        }
        mViewModel.getErrorDataPostPayment().observe(this) { errorData ->
            errorData?.let {
                // Any non-null error data shows the dialog, and the wording depends only on
                // whether rateAlertUUID was supplied.
                showErrorDialog(if (rateAlertUUID != null) "Error while allocating recipient to Rate Alert"
                else "Error while allocating recipient to Rsi Alert")
            }
        }
        // Each of these three observers ends the screen with RESULT_OK on any emission, so the
        // caller sees success once an update response arrives.
        mViewModel.putRateAlert().observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        mViewModel.putRsiAlert().observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        mViewModel.putPaymentResponse().observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        mBinding.buttonCancel.setOnClickListener {
            finish()
        }
        mBinding.buttonConfirm.setOnClickListener {
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)
            // Connectivity is checked before each send; when offline, no request is made and the
            // no-internet view replaces the form.
            if (hasInternet){
                if (rateAlertUUID != null) {
                    mViewModel.updateRateAlert(this.rateAlertUUID!!, updateRateAlertBody!!)
                } else {
                    mViewModel.updateRsiAlert(this.rsiAlertUUID!!, updateRsiAlertBody!!)
                }
            }else{
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
        // Unlike the receiver, this works whatever noInternetView shows. When still offline, it
        // flashes the reconnect layout for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (hasInternet){
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.noInternetView.visibility = View.GONE
                    if (permissions == null){
                        mViewModel.getUser()
                    }
            }else{
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
        // This retry always refetches the user, even if permissions are already loaded, because
        // the maintenance state came from a failed request.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (hasInternet){
                    mBinding.mainView.visibility = View.VISIBLE
                    mBinding.underMaintenanceView.visibility = View.GONE
                    mViewModel.getUser()
            }else{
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

    private fun setupView() {
        // The account-type icon is picked only for completed beneficiaries. Any other status or
        // type gets the tinted pending icon and hides the flag and currency.
        if (beneficiaryType == "company" && beneficiaryStatus == "completed") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.business_account_icon)
        } else if (beneficiaryType == "individual" && beneficiaryStatus == "completed") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.personal_account_icon)
        } else {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.pending_account_icon)
            mBinding.rBeneficiaryItemAccountType.setColorFilter(
                -0xbba999,
                PorterDuff.Mode.SRC_IN
            )
            mBinding.rBeneficiaryItemFlag.visibility = View.GONE
            mBinding.rBeneficiaryItemCurrencyTextView.visibility = View.GONE
        }
        // A null currency gives a null drawable, which clears the flag image.
        val flag = beneficiaryCurrency?.let { getCurrencyImage(it) }
        mBinding.rBeneficiaryItemFlag.setImageDrawable(flag)
        mBinding.rBeneficiaryItemCurrencyTextView.text = beneficiaryCurrency
        mBinding.rBeneficiaryItemName.text = beneficiaryNickname
        val accountNumber = beneficiaryAccountNumber
        val iban = beneficiaryIban
        // An account number is preferred over an IBAN. For example, "12345678" shows as "Account
        // No.: •••• 5678"; if both are empty, the line is hidden.
        if (!accountNumber.isNullOrEmpty()) {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            mBinding.rBeneficiaryItemAccountNumber.text =
                formatAccountNumber(accountNumber)
        } else if (!iban.isNullOrEmpty()) {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
            mBinding.rBeneficiaryItemAccountNumber.text =
                formatIbanNumber(iban)
        } else {
            mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
        }
        // The reference and purpose come from whichever body matches the chosen branch. The
        // purpose section is shown only for a non-empty purpose and otherwise keeps its layout
        // visibility.
        if (rateAlertUUID != null) {
            mBinding.paymentPaymentRef.text = updateRateAlertBody!!.paymentReference
            if (updateRateAlertBody!!.paymentPurpose != null && updateRateAlertBody!!.paymentPurpose!!.isNotEmpty()){
                mBinding.paymentWithPurposeView.visibility = View.VISIBLE
                mBinding.paymentPurposeDescriptionText.text = paymentPurposeDescription
            }
        } else {
            mBinding.paymentPaymentRef.text = updateRsiAlertBody!!.paymentReference
            if (updateRsiAlertBody!!.paymentPurpose != null && updateRsiAlertBody!!.paymentPurpose!!.isNotEmpty()){
                mBinding.paymentWithPurposeView.visibility = View.VISIBLE
                mBinding.paymentPurposeDescriptionText.text = paymentPurposeDescription
            }
        }

    }

    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Builds names such as "USD" -> "currency_usd". Locale.ROOT keeps the lowercasing the same
        // in every device locale, and getIdentifier returns 0 when no such drawable exists.
        val resourceId =
            resources.getIdentifier("currency_" + currencyCode.lowercase(Locale.ROOT), "drawable", packageName)
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            // Falls back to a drawable named "flag" for currencies without their own image.
            val flagId = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, flagId, null)
        }
    }

    private fun formatAccountNumber(accountNumber: String): String {
        // takeLast returns the whole string when it is shorter than four characters, so "12" shows
        // as "•••• 12".
        val lastFourDigits = accountNumber.takeLast(4)
        return "Account No.: •••• $lastFourDigits"
    }

    private fun formatIbanNumber(accountNumber: String): String {
        val lastFourDigits = accountNumber.takeLast(4)
        return "IBAN No.: •••• $lastFourDigits"
    }

    private fun showErrorDialog(string: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(string)
        // Pressing OK only closes the dialog; the user stays on the screen and can confirm again.
        builder.setPositiveButton("OK") { dialog, _ ->

        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun showNoInternetView() {
        // Each of these helpers leaves exactly one of the three top-level views visible.
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {
        // The dialog cannot be dismissed by tapping outside it, so the user must either retry the
        // user fetch or leave the screen through Cancel.
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val hasInternet = NetworkAvailabilityHelper.isNetworkAvailable(this)
                // Retry requests the user only when online; otherwise it flashes the reconnect
                // layout for 2000 ms and leaves the current views unchanged.
                if (hasInternet){
                    mViewModel.getUser()
                }else{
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
        dialog.show()
    }

    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        // Not cancelable, so the only way out is OK, which always logs out.
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { dialog, _ ->
            handleLogout()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun handleLogout() {
        // Local tokens are cleared first. The listener then runs once the asynchronous
        // messaging-token deletion completes, whether it succeeded or failed.
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // CLEAR_TASK with NEW_TASK starts FirstActivity in a fresh task and removes every
            // activity behind it, so back cannot return to authenticated screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }
}
