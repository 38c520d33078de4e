/*
 * Shows one pending new recipient so the user can review its proposed changes and approve, reject
 * or discard it. The recipient's UUID comes from the launching intent, and loading runs as a
 * chain: the recipient is fetched first, and its response triggers the countries request. The
 * countries response triggers currencies, and the currencies response triggers the user fetch and
 * the screen build. The user's permissions then decide which action buttons appear. Offline,
 * maintenance, server-error and expired-session states swap in their own views or dialogs. A
 * successful cancel, reject or accept sets RESULT_OK and closes the screen.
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
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.ChangeData
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.databinding.ActivityNewRecipientApprovalBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.CountriesRepositories
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NewRecipientApprovalActivityViewModel
import com.garneria.android.view_model.NewRecipientApprovalActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.DateFormatHelper
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.ApproveNewRecipientBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.RejectNewRecipientBottomSheetDialog

class NewRecipientApprovalActivity : BaseAuthActivity() {
    /**
     * Holds the signed-in user's permissions. It stays null until the user-data observer fires and
     * is read only there.
     */
    private var permissions: Permissions? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    lateinit var mViewModel: NewRecipientApprovalActivityViewModel
    lateinit var mBinding: ActivityNewRecipientApprovalBinding
    /**
     * Assigned only by the beneficiary-response observer. viewSetup, the user-data observer and
     * the discard, approve and reject listeners all read it, so they depend on a beneficiary
     * having loaded first.
     */
    lateinit var beneficiary: Beneficiary
    /**
     * Taken from the "BENEFICIARY_UUID" intent extra. Every reload path closes the activity
     * instead of fetching when this is null.
     */
    private var beneficiaryUUID: String? = null

    /**
     * Stores the connectivity state seen on the previous broadcast. It starts as true, so the
     * first online broadcast can already trigger a reload if the offline view is showing.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // isOffline is just the negation of isOnline and exists only to make the condition
            // below read directly.
            val isOnline = NetworkAvailabilityHelper.isNetworkAvailable(this@NewRecipientApprovalActivity)
            val isOffline = !isOnline

            // Reload only when coming back online while the offline view is showing
            if (wasNoInternet && !isOffline && mBinding.noInternetView.isVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                if (beneficiaryUUID == null)
                {
                    finish()
                }else {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                }
            }

            // This is stored after the check so the next broadcast compares against this one. For
            // example, an offline broadcast sets it to true. A later online broadcast, while
            // noInternetView is visible, then restores the main view and refetches. A further
            // online broadcast does nothing, because by then this is false.
            wasNoInternet = isOffline
        }
    }

    /**
     * The receiver is registered here and unregistered in onStop, so the two calls stay paired and
     * no broadcasts are handled while the activity is stopped.
     */
    override fun onStart() {
        super.onStart()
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

        mBinding = ActivityNewRecipientApprovalBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // The overlay and reconnect views are looked up inside the activity's own root. The
        // activity layout must therefore contain their ids, or bind throws.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Picks the animation asset from the current night mode. It is chosen once here and not
        // updated later.
        val animationUrl =
            if (isSystemInDarkTheme(this@NewRecipientApprovalActivity)) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"

        overlayBinding.loadingAnimation.setAnimation(animationUrl)
        // The animation is started and looped but hidden straight away. The loading observers only
        // toggle its visibility and the overlay background.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE

        // The overlay begins transparent, and it is darkened only while a request reports that it
        // is loading.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this@NewRecipientApprovalActivity,
                android.R.color.transparent
            )
        )

        // The reconnect banner keeps animating but stays hidden until a retry attempt finds no
        // network.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()


    }
    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK and returns true only for UI_MODE_NIGHT_YES, so both
     * NIGHT_NO and UNDEFINED select the light asset.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }


    private fun initializeViewModel() {
        // The viewModels delegate is lazy. The factory with its five repositories is used only if
        // no view model for this activity is already retained, for example after a configuration
        // change.
        val viewModel: NewRecipientApprovalActivityViewModel by viewModels {
            NewRecipientApprovalActivityViewModelFactory(
                BeneficiariesRepository(application),
                CountriesRepositories(application),
                CurrencyRepository(application),
                UserRepository(application),
                PendingApprovalsRepository(application)
            )
        }

        lifecycleScope.launch {
            mViewModel = viewModel
            beneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")

            // When online but the extra is absent, nothing is requested here. When offline, only
            // the no-internet view is shown, and a reload waits for the receiver or the try-again
            // button.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@NewRecipientApprovalActivity)) {
                beneficiaryUUID?.let { mViewModel.getBeneficiary(it) }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }



            // Observers are attached after the first getBeneficiary call. LiveData hands a newly
            // active observer its latest value, so a response that was set before this point is
            // still delivered.
            setupObservers()
            setupClickListeners()

        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }


        // Discard is only offered when online; when offline, the click switches to the no-internet
        // view instead. The button is shown only when pendingApproval is non-null and
        // submittedByMe is true, which is what the !! below relies on. The outcome arrives through
        // the cancelResponse and errorMessageCancelPendingApprovals observers, not through this
        // dialog.
        mBinding.discardBtn.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@NewRecipientApprovalActivity)) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Discard New Recipient")
                builder.setMessage("Remove new recipient submission")

                builder.setPositiveButton("Confirm") { dialog, _ ->
                    mViewModel.cancelPendingApprovals(CancelPendingApprovalsRequest(listOf(beneficiary.pendingApproval!!.uuid)))
                }

                // Cancel needs no action, because AlertDialog dismisses itself when one of its
                // buttons is pressed.
                builder.setNegativeButton("Cancel") { _, _ -> }

                val dialog: AlertDialog = builder.create()
                dialog.show()
            }else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }
        // The bottom sheet receives the loaded beneficiary, and the listener receives this
        // activity. Success comes back through the rejectResponse observer, which closes the
        // screen.
        mBinding.rejectBtn.setOnClickListener {
            val dialog = RejectNewRecipientBottomSheetDialog.newInstance(beneficiary, false)
            dialog.setOnOptionClickListener(RejectRecipientOptionListener(this@NewRecipientApprovalActivity))
            dialog.show(supportFragmentManager, dialog.tag)
        }

        // Works the same way as reject, but its result arrives through acceptResponse and
        // errorMessageAcceptPendingApprovals.
        mBinding.approveBtn.setOnClickListener {
            val dialog = ApproveNewRecipientBottomSheetDialog.newInstance(beneficiary, false)
            dialog.setOnOptionClickListener(
                ApproveRecipientOptionListener(this@NewRecipientApprovalActivity)
            )
            dialog.show(this@NewRecipientApprovalActivity.supportFragmentManager, dialog.tag)
        }

        // When online, this restores the main view and refetches, or closes the activity if there
        // is no UUID. When offline, the no-internet view stays and the reconnect banner shows for
        // 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@NewRecipientApprovalActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                if (beneficiaryUUID == null)
                {
                    finish()
                }else {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                }
            }else
            {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Retrying from maintenance while offline does not leave the user on the maintenance view.
        // It switches to the no-internet view and shows the reconnect banner for 2000 ms.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@NewRecipientApprovalActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE

                if (beneficiaryUUID == null)
                {
                    finish()
                }else {
                    mViewModel.getBeneficiary(beneficiaryUUID!!)
                }
            }else
            {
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

    private fun setupObservers() {
        // The beneficiary, countries and currencies loading flags each drive the same overlay and
        // details screen, and whichever flag emitted last decides what is visible. Because the
        // three calls run one after another, the overlay stays up through the whole chain, apart
        // from the moments between them.
        mViewModel.isLoadingGetBeneficiary.observe(this@NewRecipientApprovalActivity) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this@NewRecipientApprovalActivity, R.color.overlayBackground)
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this@NewRecipientApprovalActivity, android.R.color.transparent)
                )
                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }
        }

        // Only these four exact strings are handled, and any other message, or null, leaves the
        // screen as it is.
        mViewModel.errorMessageGetBeneficiary.observe(this@NewRecipientApprovalActivity) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> {
                    showUnderMaintenanceView()
                }
                "Service Unavailable" -> {
                    showNoInternetView()
                }
                "Internal Server Error" -> {
                    showServerError()
                }
                "session_expired" -> {
                    showLogoutAlertDialog()
                }
            }
        }

        mViewModel.getBeneficiaryResponse.observe(
            this@NewRecipientApprovalActivity
        ) { beneficiaryResponse ->
            // Handle valid payload response.
            if (beneficiaryResponse != null) {
                // The three groups are cleared before viewSetup rebuilds them, so a reload, such
                // as one from the retry button or the network receiver, does not append a second
                // copy of every row.
                mBinding.accountDetailsGroup.removeAllViews()
                mBinding.recipientDetailsGroup.removeAllViews()
                mBinding.emailGroup.removeAllViews()


                beneficiary = beneficiaryResponse.data
                // The chain continues from here. The countries response triggers currencies, and
                // the currencies response triggers getUser and viewSetup.
                mViewModel.getSupportedCountries()
            }
        }

        // The emitted value is ignored here. getCountryNameByCode later reads
        // getCountriesResponse.value directly, so country names only resolve after this response
        // has arrived.
        mViewModel.getCountriesResponse.observe(this@NewRecipientApprovalActivity) {
            mViewModel.getSupportedCurrencies()
        }

        // viewSetup runs whether or not the network is available. Only the user fetch, and with it
        // the button visibility, is skipped when offline.
        mViewModel.getSupportedCurrenciesResponse.observe(this@NewRecipientApprovalActivity) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@NewRecipientApprovalActivity)) {
               mViewModel.getUser()
            }else
            {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }



            viewSetup()
        }

        // The buttons are chosen in a fixed order. First, the user's own submission shows only
        // discard. Next, a user holding "approver" or "admin" in permissions.beneficiary gets
        // approve and reject. Everyone else gets no action buttons. For example, ["viewer",
        // "approver"] matches. Null permissions give null, and null == true is false, so no
        // buttons appear.
        mViewModel.getUserData().observe(this@NewRecipientApprovalActivity) { response ->
            val user = response
            permissions = user?.permissions
            val isApprover = permissions?.beneficiary?.any { it == "approver" || it == "admin" } == true

            if (beneficiary.pendingApproval != null && beneficiary.pendingApproval!!.submittedByMe)
            {
                mBinding.approveBtn.visibility = View.GONE
                mBinding.rejectBtn.visibility = View.GONE
                mBinding.discardBtn.visibility = View.VISIBLE
            }else if (isApprover)
            {
                mBinding.approveBtn.visibility = View.VISIBLE
                mBinding.rejectBtn.visibility = View.VISIBLE
                mBinding.discardBtn.visibility = View.GONE
            }else
            {
                mBinding.approveBtn.visibility = View.GONE
                mBinding.rejectBtn.visibility = View.GONE
                mBinding.discardBtn.visibility = View.GONE
            }
        }

        mViewModel.isLoadingGetCountries.observe(this@NewRecipientApprovalActivity) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this@NewRecipientApprovalActivity, R.color.overlayBackground)
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this@NewRecipientApprovalActivity, android.R.color.transparent)
                )
                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }
        }

        mViewModel.isLoadingGetCurrencies.observe(this@NewRecipientApprovalActivity) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this@NewRecipientApprovalActivity, R.color.overlayBackground)
                )
                mBinding.recipientDetailsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this@NewRecipientApprovalActivity, android.R.color.transparent)
                )
                mBinding.recipientDetailsScreen.visibility = View.VISIBLE
            }
        }


        mViewModel.errorMessageCancelPendingApprovals.observe(
            this@NewRecipientApprovalActivity
        ) { errorMessage ->
            if (errorMessage != null) {
                // Error messages from a cancel are shown as a long toast, and the screen stays
                // open so the user can try again.
                Toast.makeText(this@NewRecipientApprovalActivity, errorMessage, Toast.LENGTH_LONG).show()
            }
        }

        mViewModel.cancelResponse.observe(this@NewRecipientApprovalActivity) { response ->
            setResult(Activity.RESULT_OK)
            finish()
        }

        mViewModel.errorMessageRejectPendingApprovals.observe(
            this@NewRecipientApprovalActivity
        ) { errorMessage ->
            if (errorMessage != null) {
                Toast.makeText(this@NewRecipientApprovalActivity, errorMessage, Toast.LENGTH_LONG).show()
            }
        }

        // Reject ends the same way as cancel, with RESULT_OK followed by finish. The same applies
        // to accept below.
        mViewModel.rejectResponse.observe(this@NewRecipientApprovalActivity) { response ->
            setResult(Activity.RESULT_OK)
            finish()
        }

        mViewModel.errorMessageAcceptPendingApprovals.observe(
            this@NewRecipientApprovalActivity
        ) { errorMessage ->
            if (errorMessage != null) {
                Toast.makeText(this@NewRecipientApprovalActivity, errorMessage, Toast.LENGTH_LONG).show()
            }
        }

        mViewModel.acceptResponse.observe(this@NewRecipientApprovalActivity) { response ->
            setResult(Activity.RESULT_OK)
            finish()
        }


    }
    private fun viewSetup() {
        // Sets the status label colour and border, and both branches apply the same resources.
        val bindViewHolderStatus: () -> Unit = {
            if (beneficiary.pendingApproval != null && beneficiary.pendingApproval!!.submittedByMe == true) {
                // Code relevant to "pending_approval" status
                mBinding.beneficiaryStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pendingApproval
                    )
                )
                mBinding.beneficiaryStatus.setBackgroundResource(R.drawable.beneficiary_status_border)
            } else {
                // Code relevant to statuses other than "pending_approval"
                mBinding.beneficiaryStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pendingApproval
                    )
                )
                mBinding.beneficiaryStatus.setBackgroundResource(R.drawable.beneficiary_status_border)
            }
        }
        bindViewHolderStatus()

        // Update item image
        if (beneficiary?.type == "company") {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.drawable.business_avatar_unverified)
            mBinding.rBeneficiaryItemAccountType.setColorFilter(
                -0xbba999,
                PorterDuff.Mode.SRC_IN
            )
        } else {
            mBinding.rBeneficiaryItemAccountType.setImageResource(R.mipmap.pending_account_icon)
            mBinding.rBeneficiaryItemAccountType.setColorFilter(
                -0xbba999,
                PorterDuff.Mode.SRC_IN
            )
        }

        // Update currency flag image
        beneficiary?.currency?.let { currency ->
            val drawable = getCurrencyImage(currency)
            mBinding.rBeneficiaryItemFlag.setImageDrawable(drawable)
        } ?: run {
            mBinding.rBeneficiaryItemFlag.setImageDrawable(null)
        }

        // Update currency text
        mBinding.rBeneficiaryItemCurrencyTextView.text = beneficiary?.currency ?: ""

        // Update beneficiary name
        mBinding.rBeneficiaryItemName.text = beneficiary?.nickname ?: ""

        // Update account number based on conditions
        val changeset = beneficiary.pendingApproval?.changeset ?: emptyMap<String, Any>()

        // The cast is unchecked, so it only confirms the value is a Map. Any entry that is not a
        // map yields null and falls through to the next case.
        val accountNumber = changeset["account_number"] as? Map<String, Any>
        val changeAccountNumber = accountNumber?.get("change")

        val pIbanNumber = changeset["iban"] as? Map<String, Any>
        val changeIbanNumber = pIbanNumber?.get("change")


        // The account number takes priority over the IBAN. For example, when both keys are
        // present, account_number's change is shown. When neither is present, the row is hidden.
        when {
            accountNumber != null -> {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = changeAccountNumber.toString()
            }
            pIbanNumber != null -> {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.VISIBLE
                mBinding.rBeneficiaryItemAccountNumber.text = changeIbanNumber.toString()
            }
            else -> {
                mBinding.rBeneficiaryItemAccountNumber.visibility = View.GONE
            }
        }

        mBinding.recipientDetailsCurrency.text = beneficiary.currency
        // Any type other than "company" is labelled as personal.
        if (beneficiary.type == "company") {
            mBinding.recipientDetailsAccountType.text = getString(R.string.business)
        } else {
            mBinding.recipientDetailsAccountType.text = getString(R.string.personal)
        }

        val changeset2 = (beneficiary.pendingApproval?.changeset ?: emptyMap<String, Any>()) as Map<String, Any>
        val categorizedChanges = categorizeChanges(changeset2, beneficiary.currency)

        // The Triple's first slot holds nickname and email changes, which feed the email group.
        // The second holds the recipient address fields. The third holds currency plus every other
        // key.
        val applicationSettings = categorizedChanges.first
        val recipientDetails = categorizedChanges.second
        val accountDetails = categorizedChanges.third

        // Each call builds one container and adds it to the group named by the second argument,
        // and the groups were emptied in the beneficiary observer.
        setupTextView(accountDetails, "account_details") // Check other details

        setupTextView(recipientDetails, "recipient_details") // Recipient details

        setupTextView(applicationSettings, "application_settings") // email

        // This depends on the first map: an empty map hides the email group and shows the
        // notification as disabled.
        setupApplicationSettingsGroup(applicationSettings)

        // The submitter block is only shown when there is a pending approval. Its name and date
        // come straight from that approval.
        if (beneficiary.pendingApproval != null)
        {
            mBinding.bottomLayout.visibility = View.VISIBLE

            if (beneficiary.pendingApproval!!.submittedByAdmin)
            {
                mBinding.submitterIsCtAdmin.visibility = View.VISIBLE
            }else
            {
                mBinding.submitterIsCtAdmin.visibility = View.GONE
            }
            mBinding.submitterName.text = beneficiary.pendingApproval!!.submitterName
            mBinding.submittedAtDate.text = DateFormatHelper.formatDeliveryDate(beneficiary.pendingApproval!!.createdAt)
        }else
        {
            mBinding.bottomLayout.visibility = View.GONE
        }

    }

    /**
     * Unlisted keys and the account fields both end up in the third map, so no changeset entry is
     * dropped. Currency is seeded with a null current value, and a "currency" key in the changeset
     * overwrites that seed.
     */
    private fun categorizeChanges(
        changeset: Map<String, Any>,
        currency: String?
    ): Triple<Map<String, ChangeData>, Map<String, ChangeData>, Map<String, ChangeData>> {
        val nicknameFields = listOf("nickname", "email") // nickname & email notification
        val recipientFields = listOf(
            "company_name",
            "first_name",
            "last_name",
            "line1",
            "line2",
            "city",
            "state",
            "postal_code",
            "country",
        ) // recipient details
        val applicationSettingsFields = listOf(
            "bank_account_country",
            "bank_holder_name",
            "account_number",
            "sort_code",
            "iban",
            "bic_swift",
            "aba",
            "bsb",
            "routing_number",
            "cnaps",
            "account_type",
            "bank_branch_number",
            "cpf_cnpj",
            "bank_code",
            "bank_address",
            "bank_name",
        ) // account details

        val nicknameChanges = mutableMapOf<String, ChangeData>()
        val removedChanges = mutableMapOf<String, ChangeData>()
        val recipientChanges = mutableMapOf<String, ChangeData>()

        // Adds the recipient's own currency to the third map even when the changeset does not
        // mention it.
        if (currency != null) {
            removedChanges["currency"] = ChangeData(null, currency)
        }

        for ((key, value) in changeset) {
            when {
                nicknameFields.contains(key) -> nicknameChanges[key] = convertToChangeData(value)
                recipientFields.contains(key) -> recipientChanges[key] = convertToChangeData(value)
                applicationSettingsFields.contains(
                    key
                ) -> removedChanges[key] = convertToChangeData(
                    value
                )
                else -> removedChanges[key] =
                    convertToChangeData(value)
            }
        }

        // Keep account details in the order the changeset lists them
        val sortedChanges = removedChanges.toList()
            .sortedBy { changeset.keys.indexOf(it.first) }
            .toMap()
        // Sorting by position in changeset.keys puts the seeded currency, whose indexOf is -1,
        // first. For example, with keys [nickname, iban, bank_name], the third map comes out as
        // currency, iban, bank_name. sortedBy is stable, so keys with equal index keep their
        // order.
        return Triple(nicknameChanges, recipientChanges, sortedChanges)
    }


    /**
     * Throws IllegalArgumentException when a value is not a map, and this class does not catch it.
     * A missing or non-string "current" becomes null, and a missing or non-string "change" becomes
     * "".
     */
    private fun convertToChangeData(value: Any): ChangeData {
        val changeMap = value as? Map<String, Any>
            ?: throw IllegalArgumentException("Invalid data format for ChangeData")
        val current = changeMap["current"] as? String
        val change = changeMap["change"] as? String ?: ""
        return ChangeData(current, change)
    }


    /**
     * Builds one vertical container of label and value pairs, with a divider between pairs but not
     * after the last one. For example, three entries produce six text views and two dividers. Any
     * group name other than the two listed goes to emailGroup.
     */
    private fun setupTextView(keyValueMap: Map<String, ChangeData>, group: String) {
        val context = this@NewRecipientApprovalActivity
        val containerLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val paddingInPixels = resources.getDimensionPixelSize(R.dimen.four_dp)
            setPadding(0, paddingInPixels, 0, paddingInPixels)
        }

        val totalItems = keyValueMap.size
        var itemCount = 0

        // itemCount is increased before the divider check. That way the comparison with totalItems
        // is true only for the final entry.
        keyValueMap.forEach { (key, value) ->
            itemCount++
            val displayText = when (key) {
                "iban" -> getString(R.string.iban1)
                "bank_holder_name" -> getString(R.string.account_name3)
                "bank_account_country" -> getString(R.string.country_where_account_is_held_in)
                "bic_swift" -> getString(R.string.bic_swift1)
                else -> formatFieldName(key)
            }

            // Create key TextView
            TextView(context).apply {
                text = displayText
                textSize = 14f
                setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                typeface = resources.getFont(R.font.lato_bold)
                containerLayout.addView(this)
            }

            // Country fields show a name looked up from the loaded countries. All other values
            // show the change text as it is.
            val displayValue = if (key == "country" || key == "bank_account_country") {
                getCountryNameByCode(value.change.toString()).first
            } else {
                value.change.toString()
            }

            // Create value TextView
            TextView(context).apply {
                text = displayValue
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.confirmation))
                typeface = resources.getFont(R.font.lato_regular)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.four_dp)
                }
                containerLayout.addView(this)
            }

            // Add divider if not the last item
            if (itemCount != totalItems) {
                View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.one_dp)
                    ).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.sixteen_dp)
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.sixteen_dp)
                    }
                    setBackgroundColor(ContextCompat.getColor(context, R.color.updateRecipientDivider))
                    containerLayout.addView(this)
                }
            }
        }

        // Add the container layout based on the group type
        when (group) {
            "account_details" -> mBinding.accountDetailsGroup.addView(containerLayout)
            "recipient_details" -> mBinding.recipientDetailsGroup.addView(containerLayout)
            else -> mBinding.emailGroup.addView(containerLayout)
        }
    }

    /**
     * Splits the key on underscores and capitalises the first letter of each word, for example
     * "postal_code" becomes "Postal Code". Locale.ROOT keeps the result the same on every device
     * locale.
     */
    private fun formatFieldName(fieldName: String): String {
        return fieldName.split("_").joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        }
    }

    /**
     * The reference name comes from the beneficiary itself, not from the changeset. Email
     * notification reads as enabled whenever the nickname/email map has any entry.
     */
    private fun setupApplicationSettingsGroup(
        keyValueMap: Map<String, ChangeData>
    ) {
        mBinding.recipientDetailsReferenceName.text = beneficiary.nickname
        if (keyValueMap.isEmpty()) {
            mBinding.emailGroup.visibility = View.GONE
            mBinding.recipientDetailsEmailNotification.text = getString(R.string.disabled)
        } else {
            mBinding.emailGroup.visibility = View.VISIBLE
            mBinding.recipientDetailsEmailNotification.text = getString(R.string.enabled)
        }
    }

    /**
     * For example, "EUR" becomes "currency_eur". getIdentifier returns 0 when no drawable has that
     * name, and in that case the generic "flag" drawable is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Convert currency code to lowercase in order to match the image names
        val lowerCaseCode = currencyCode.lowercase(Locale.ROOT)
        // Construct the name of the image
        val imageName = "currency_$lowerCaseCode"
        // Get the resource id from the drawable folder
        val resourceId = resources.getIdentifier(imageName, "drawable", packageName)
        // If the resourceId is found, return the drawable
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val resourceIdNull = resources.getIdentifier("flag", "drawable", packageName)
            ResourcesCompat.getDrawable(resources, resourceIdNull, null)
        }
    }


    /**
     * Each of these two helpers makes exactly one of the three top-level views visible.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Retry behaves like the try-again
     * button, and Cancel closes the activity.
     */
    private fun showServerError() {
        // Create and show an AlertDialog with the error message
        val builder = androidx.appcompat.app.AlertDialog.Builder(this@NewRecipientApprovalActivity)
        builder.setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->

                if (NetworkAvailabilityHelper.isNetworkAvailable(this@NewRecipientApprovalActivity)) {
                    // Network is available, retry the operation
                    if (beneficiaryUUID == null)
                    {
                        finish()
                    }else {
                        mViewModel.getBeneficiary(beneficiaryUUID!!)
                    }
                } else {
                    // Network is not available, briefly show the reconnect banner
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
            .setCancelable(false) // Prevent the dialog from being dismissed by clicking outside
            .create()
            .show()
    }

    /**
     * The only way out of this dialog is OK, which always logs the user out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false) // Ensure the dialog cannot be dismissed without user interaction

        builder.setPositiveButton("OK") { _, _ ->
            // Handle the logout logic here
            handleLogout()
        }

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * The stored tokens are cleared at once. Navigation waits for the push-token deletion, and
     * addOnCompleteListener fires on both success and failure, so the logout goes ahead in either
     * case. The new task flags drop this activity and everything behind it.
     */
    private fun handleLogout() {
        // Clear tokens
        AuthToken.getInstance(this@NewRecipientApprovalActivity).clearTokens()

        // Drop the push token, then restart at the first screen with a cleared task stack
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(this@NewRecipientApprovalActivity, FirstActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            }
    }

    /**
     * Looks the code up in the map from the last countries response. It falls back to "Unknown
     * Country" when that response has not arrived or the code is missing. Both halves of the pair
     * hold the same name, and callers use only the first.
     */
    private fun getCountryNameByCode(countryCode: String): Pair<String, String> {
        val countries = mViewModel.getCountriesResponse.value?.data

        val countryName = countries?.get(countryCode) ?: "Unknown Country"

        return Pair(countryName, countryName) // Return the country name
    }


}
