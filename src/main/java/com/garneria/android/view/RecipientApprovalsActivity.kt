/*
 * Shows pending beneficiary changes in two lists: changes waiting for the signed-in user's
 * approval, which arrive through the launching intent, and changes the user submitted, which are
 * fetched through the view model. onCreate binds the screen and its loading and reconnect
 * overlays, then initializeViewModel assigns the view model, attaches observers and click handlers
 * and asks for the user; the user's beneficiary permissions decide which tab, labels and action
 * bar appear. Every redraw empties a list container and inflates one row per item from the shared
 * select-mode flags and selected-uuid lists, so any change to those must be followed by a redraw.
 * Approve, reject and discard open bottom sheets, and the matching view-model responses drop the
 * handled items and set RESULT_OK. A connectivity receiver, retry buttons and error observers
 * switch between the main, no-internet and maintenance views.
 */
package com.garneria.android.view

import android.app.Activity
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
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.adapters.DiscardBeneficiariesBottomSheetDialog
import com.garneria.android.adapters.RejectBeneficiariesBottomSheetDialog
import com.garneria.android.data.GetPendingApprovalsBody
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.ShortBeneficiary
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityRecipientApprovalsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ApprovalsFragmentViewModel
import com.garneria.android.view_model.ApprovalsFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.ApproveRecipientsBottomSheetDialog
import loaders.NetworkAvailabilityHelper

/**
 * The fields below are read by every redraw method. Changing a list, a selection or a select-mode
 * flag without then calling setupApprovalsView or setupSubmissionsView leaves the rows on screen
 * out of step with that state.
 */
class RecipientApprovalsActivity : BaseAuthActivity() {

    /**
     * Inflated in onCreate. Every view access in this class goes through it, so nothing may touch
     * it before onCreate has run.
     */
    lateinit var mBinding: ActivityRecipientApprovalsBinding
    /**
     * Bound to the activity's own root instead of being inflated separately, so the overlay views
     * must be part of the activity layout.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Last user data handed to setupApprovalsView. Later redraws after approve, reject, select
     * toggles and detail-screen results reuse it. It stays null until the first non-null userData
     * arrives, and a redraw with null draws no approval rows.
     */
    private var userResponse: UserResponse? = null
    /**
     * Approvals waiting for this user, read once from the intent and never fetched here. It only
     * shrinks, as accepted, rejected or individually handled items are removed.
     */
    private var beneficiaryList: MutableList<PendingApproval> = mutableListOf()
    /**
     * Submissions by this user, rebuilt from each pendingApprovalsResponse and shrunk by
     * cancelResponse and by detail-screen results while the submissions tab is active.
     */
    private val pendingApprovalsSubmitterByMe: MutableList<PendingApproval> = mutableListOf()
    /**
     * Assigned inside the coroutine started by initializeViewModel, so observers, click handlers
     * and the network receiver can use it only after that coroutine has run.
     */
    lateinit var mViewModel: ApprovalsFragmentViewModel
    /**
     * Guards the one automatic fetch of submissions on the first online visit to the submissions
     * tab. After that visit, the list refreshes only through setupApprovalsView's submitter-only
     * branch.
     */
    private var isInitialCompletedLoad = true
    /**
     * Holds either "approvals" or "submissions". The toggle methods, onActivityResult and
     * setupApprovalsView branch on it to pick which list to redraw or trim.
     */
    private var activeTab = "approvals"
    /**
     * Both lists hold PendingApproval.uuid values, not the item's "uuid" field. The toggle methods
     * replace them with new empty lists each time select mode flips.
     */
    var selectedApprovalsUUIDS: MutableList<String> = mutableListOf()
    var selectedSubmissionsUUIDS: MutableList<String> = mutableListOf()
    /**
     * Changed by the toggle methods, which flip them, and by the tab handlers, which preset them
     * before toggling. Row rendering and click behaviour depend on them.
     */
    private var selectModeApprovalsActive = false
    private var selectModeSubmissionsActive = false
    /**
     * Pairs the startActivityForResult calls made from row clicks with the check in
     * onActivityResult.
     */
    private val RECIPIENT_APPROVAL_REQUEST_CODE = 114
    /**
     * The PendingApproval.uuid of the row whose detail screen was opened last. onActivityResult
     * removes that item on RESULT_OK and then resets this to null.
     */
    private var selectedApproval: String? = null
    /**
     * Set only by setupApprovalsView when user data is non-null. The select-mode-on branches of
     * both toggle methods read it, so select mode must not be turned on before user data has
     * arrived.
     */
    private lateinit var permissions: Permissions

    /**
     * Registering here and unregistering in onStop keeps the pair symmetric. Unregistering a
     * receiver that was never registered throws, so the two must stay in matching lifecycle
     * callbacks.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Starts true, so the first broadcast that finds the network up while the no-internet view is
     * showing triggers a reload.
     */
    private var wasNoInternet = true
    /**
     * Reacts only to a change from offline to online. Staying online, or going offline, updates
     * wasNoInternet and leaves the views alone. The views for going offline are shown elsewhere,
     * by the retry buttons and the error observer.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isOffline = !NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientApprovalsActivity)
            val isNoInternetShown = mBinding.noInternetView.visibility == View.VISIBLE

            // All three must hold. For example, the previous broadcast saw no network, this one
            // sees a network, and the no-internet view is visible: the main view comes back and
            // the user is requested again, which redraws through the userData observer.
            if (wasNoInternet && !isOffline && isNoInternetShown) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            }
            // Recorded after the check so the next broadcast compares against this one.
            wasNoInternet = isOffline
        }
    }

    /**
     * The bindings must exist before initializeViewModel runs, because the observers and click
     * handlers it attaches write to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRecipientApprovalsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        val rootView = mBinding.root
        // The animation starts playing and looping but is hidden straight away. The isLoading
        // observer only flips its visibility and the overlay colour, so the animation is already
        // running whenever it appears.
        overlayBinding = LayoutLoadingOverlayBinding.bind(rootView)
        // Picks the dark or light animation file from the current night-mode flag, through
        // isSystemInDarkTheme.
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent overlay background lets the list show through while nothing is loading.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // The reconnect layout stays hidden until a retry fails while offline. Then it is shown
        // for two seconds.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // A missing extra becomes an empty list, so the approvals tab then shows its empty state
        // instead of failing.
        beneficiaryList = intent.getParcelableArrayListExtra("beneficiaryList") ?: mutableListOf()

        initializeViewModel()
    }

    /**
     * Builds the view model from a factory with the pending-approvals and user repositories, then
     * finishes setup on the main thread.
     */
    private fun initializeViewModel() {
        val viewModelFactory = ApprovalsFragmentViewModelFactory(
            PendingApprovalsRepository(application),
            UserRepository(application)
        )
        // The viewModels delegate is lazy, and this local shadows the field. Reading it inside the
        // coroutine creates the view model and copies it into the field.
        val mViewModel: ApprovalsFragmentViewModel by viewModels { viewModelFactory }
        lifecycleScope.launch(Dispatchers.Main) {
            // The field must be set before setupObservers and setupClickListeners, since both read
            // mViewModel.
            this@RecipientApprovalsActivity.mViewModel = mViewModel
            setupObservers()
            setupClickListeners()
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientApprovalsActivity)
            // Online, the user is requested and the result drives all further drawing. Offline,
            // the main view is swapped for the no-internet view and nothing is requested, until a
            // retry or a connectivity broadcast.
            if (isInternetAvailable) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every observer is tied to this activity's lifecycle, so callbacks stop once it is destroyed.
     */
    private fun setupObservers() {
        // While loading, the overlay is tinted and the approvals container is hidden. When loading
        // ends, the container is made visible again, whichever tab is active.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.recipientApprovalsView.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
            }
        }

        // Only these four exact strings have an effect. Any other error value is ignored, and the
        // current view stays as it is.
        mViewModel.errorMessage.observe(this) { error ->
            when (error) {
                "Service Unavailable" -> {
                    showNoInternetView()
                }
                "Under Maintenance" -> {
                    showUnderMaintenanceView()
                }
                "Internal Server Error" -> {
                    showServerError()
                }
                "session_expired" -> {
                    showLogoutAlertDialog()
                }
            }
        }

        // A null value is skipped, so the previous rendering stays in place.
        mViewModel.userData.observe(this) { data ->
            if (data != null) {
                setupApprovalsView(data)
            }
        }

        // Each response replaces the submissions list completely, keeping only entries whose item
        // is present and whose "type" is "beneficiary". The result is then redrawn.
        mViewModel.pendingApprovalsResponse.observe(this) { data ->
            if(data != null) {
                pendingApprovalsSubmitterByMe.clear()
                data.data.map { approval ->
                    if(approval.item != null) {
                        // The cast requires "type" to be a String. A missing or non-string value
                        // makes it throw instead of skipping the entry.
                        if(approval.item["type"] as String == "beneficiary") {
                            pendingApprovalsSubmitterByMe.add(approval)
                        }
                    }
                }
                setupSubmissionsView()
            }
        }

        mViewModel.errorMessageAcceptPendingApprovals.observe(this) { }
        // After an accept response, the selected items are dropped from the approvals list. The
        // selection is cleared, select mode is flipped off, and the list is redrawn. RESULT_OK
        // tells the caller that something changed.
        mViewModel.acceptResponse.observe(this) {
            setResult(Activity.RESULT_OK)
            beneficiaryList.removeAll { selectedApprovalsUUIDS.contains(it.uuid) }
            selectedApprovalsUUIDS.clear()
            // approvalSelectBtnClick flips the flag instead of setting it. This ends select mode
            // because approve is reached from select mode. It also resets the margin and the
            // action bar.
            approvalSelectBtnClick()
            setupApprovalsView(userResponse)
        }

        mViewModel.errorMessageRejectPendingApprovals.observe(this) { }
        // Same steps as the accept response, for rejections.
        mViewModel.rejectResponse.observe(this) {
            setResult(Activity.RESULT_OK)
            beneficiaryList.removeAll { selectedApprovalsUUIDS.contains(it.uuid) }
            selectedApprovalsUUIDS.clear()
            approvalSelectBtnClick()
            setupApprovalsView(userResponse)
        }

        // Mirrors the accept handling for the submissions list: cancelled items are removed, the
        // selection cleared, submission select mode flipped off, and the list redrawn.
        mViewModel.cancelResponse.observe(this) {
            setResult(Activity.RESULT_OK)
            pendingApprovalsSubmitterByMe.removeAll { selectedSubmissionsUUIDS.contains(it.uuid) }
            selectedSubmissionsUUIDS.clear()
            submissionSelectBtnClick()
            setupSubmissionsView()
        }
    }

    /**
     * Rebuilds every submission row from scratch, so repeated calls never stack duplicate rows.
     * The empty state and the select button follow the list size.
     */
    private fun setupSubmissionsView() {
        mBinding.recipientSubmissionsView.removeAllViews()
        if(pendingApprovalsSubmitterByMe.size == 0) {
            mBinding.submissionsSelectBtn.visibility = View.GONE
            mBinding.recipientSubmissionsView.visibility = View.GONE
            mBinding.noPendingSubmissionApprovals.visibility = View.VISIBLE
        } else {
            mBinding.recipientSubmissionsView.visibility = View.VISIBLE
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE
            mBinding.submissionsSelectBtn.visibility = View.VISIBLE
        }
        // Each row is inflated without attaching, and added to the container only after it is
        // fully set up.
        pendingApprovalsSubmitterByMe.forEach { beneficiary ->
            val view = LayoutInflater.from(this).inflate(R.layout.pending_approval_beneficiary_item, mBinding.recipientSubmissionsView, false)
            val selectedIcon = view.findViewById<ImageView>(R.id.pendingApprovalsSelectedIcon)
            val typeIcon = view.findViewById<ImageView>(R.id.pendingApprovalsBeneficiaryTypeIcon)
            val currencyIcon = view.findViewById<ImageView>(R.id.pendingApprovalsBeneficiaryCurrencyIcon)
            val currencyTextView = view.findViewById<TextView>(R.id.pendingApprovalsBeneficiaryCurrencyText)
            val nameTextView = view.findViewById<TextView>(R.id.pendingApprovalsBeneficiaryName)
            val accountNumberTextView = view.findViewById<TextView>(R.id.pendingApprovalsBeneficiaryAccountNumber)
            val arrowIcon = view.findViewById<ImageView>(R.id.pendingApprovalsBeneficiaryArrowIcon)
            // The item is non-null for every entry kept by the response filter. Its "uuid", not
            // PendingApproval.uuid, is what the detail screen receives.
            val uuid = beneficiary.item!!["uuid"].toString()
            val beneficiaryName = beneficiary.item["name"].toString()
            // The hard cast requires "beneficiary_type" to be a String. The optional fields use
            // safe casts and become null when missing or of another type.
            val beneficiaryType = beneficiary.item["beneficiary_type"] as String
            val currency = beneficiary.item["currency"] as? String
            val iban = beneficiary.item["iban"] as? String
            val accountNumber = beneficiary.item["account_number"] as? String

            // In select mode the arrow gives way to a selection marker: a tinted check with a
            // highlighted background when this uuid is selected, and an empty circle otherwise.
            if(selectModeSubmissionsActive) {
                arrowIcon.visibility = View.GONE
                selectedIcon.visibility = View.VISIBLE
                if(selectedSubmissionsUUIDS.contains(beneficiary.uuid)) {
                    selectedIcon.setImageResource(R.drawable.baseline_check_circle_24)
                    selectedIcon.setColorFilter(ContextCompat.getColor(this, R.color.primaryColor), PorterDuff.Mode.SRC_IN)
                    view.setBackgroundResource(R.drawable.selected_approval_background)
                } else {
                    view.setBackgroundResource(R.drawable.account_item_background)
                    selectedIcon.setImageResource(R.drawable.border_background_half_circle)
                }
            } else {
                view.setBackgroundResource(R.drawable.account_item_background)
                arrowIcon.visibility = View.VISIBLE
                selectedIcon.visibility = View.GONE
            }

            // The icon is chosen in order. Updated companies and updated individuals get the
            // "updated" avatars in the alternate primary colour. Any other company gets the
            // unverified business avatar. Everything else, including created individuals and
            // unknown types, gets the pending account icon in a fixed grey.
            if(beneficiaryType == "company" && beneficiary.changeType == "updated") {
                typeIcon.setImageResource(R.drawable.business_avatar_updated)
                typeIcon.setColorFilter(ContextCompat.getColor(this, R.color.primaryColorAlt), PorterDuff.Mode.SRC_IN)
            } else if(beneficiaryType == "individual" && beneficiary.changeType == "updated") {
                typeIcon.setImageResource(R.drawable.personal_avatar_updated)
                typeIcon.setColorFilter(ContextCompat.getColor(this, R.color.primaryColorAlt), PorterDuff.Mode.SRC_IN)
            } else if(beneficiaryType == "company") {
                typeIcon.setImageResource(R.drawable.business_avatar_unverified)
                typeIcon.setColorFilter(0xFF445667.toInt(), PorterDuff.Mode.SRC_IN)
            } else {
                typeIcon.setImageResource(R.mipmap.pending_account_icon)
                typeIcon.setColorFilter(0xFF445667.toInt(), PorterDuff.Mode.SRC_IN)
            }

            // A null currency leaves both the icon and the label empty. Otherwise the icon comes
            // from getCurrencyImage.
            val currencyImage: Drawable? = if (currency != null) getCurrencyImage(currency) else null
            currencyIcon.setImageDrawable(currencyImage)
            currencyTextView.text = currency
            nameTextView.text = beneficiaryName
            // The account number wins over the IBAN. For example, an item with both shows the
            // account number, an item with only an IBAN shows the IBAN, and an item with neither
            // hides the line.
            if(accountNumber != null) {
                accountNumberTextView.visibility = View.VISIBLE
                accountNumberTextView.text = accountNumber
            } else if(iban != null) {
                accountNumberTextView.visibility = View.VISIBLE
                accountNumberTextView.text = iban
            } else {
                accountNumberTextView.visibility = View.GONE
            }

            // Outside select mode, a tap opens the detail screen for result. Items with changeType
            // "created" go to the new-recipient screen, and any other change type goes to the edit
            // screen. The tapped approval's uuid is remembered for onActivityResult.
            if(!selectModeSubmissionsActive) {
                view.isEnabled = true
                view.setOnClickListener {
                    if(beneficiary.changeType == "created") {
                        val intent = Intent(this, NewRecipientApprovalActivity::class.java)
                        intent.putExtra("BENEFICIARY_UUID", uuid)
                        selectedApproval = beneficiary.uuid
                        startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
                    } else {
                        val intent = Intent(this, EditRecipientApprovalActivity::class.java)
                        intent.putExtra("BENEFICIARY_UUID", uuid)
                        selectedApproval = beneficiary.uuid
                        startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
                    }
                }
            }

            // In select mode, a tap toggles this uuid in the selection, then refreshes the header
            // count and redraws the whole list so the markers and the discard alpha match.
            if(selectModeSubmissionsActive) {
                view.isEnabled = true
                view.setOnClickListener {
                    if(selectedSubmissionsUUIDS.contains(beneficiary.uuid)) {
                        selectedSubmissionsUUIDS.remove(beneficiary.uuid)
                    } else {
                        selectedSubmissionsUUIDS.add(beneficiary.uuid)
                    }
                    setupHeaderText()
                    setupSubmissionsView()
                }
            }

            mBinding.recipientSubmissionsView.addView(view)
        }
        // The discard button is dimmed when nothing is selected. Its click handler also checks for
        // an empty selection, so a dimmed tap does nothing.
        if(selectedSubmissionsUUIDS.size == 0) {
            mBinding.discardBtn.alpha = 0.5f
        } else {
            mBinding.discardBtn.alpha = 1.0f
        }
    }

    /**
     * Approval selections take precedence. For example, with 3 approvals selected and approval
     * select mode on, the header reads "3 selected" even if submissions are also selected. With no
     * active selection, it falls back to the screen title.
     */
    private fun setupHeaderText() {
        val numberApprovals = selectedApprovalsUUIDS.size
        val numberSubmissions = selectedSubmissionsUUIDS.size
        if(numberApprovals > 0 && selectModeApprovalsActive) {
            mBinding.headerTextView.setText("$numberApprovals selected")
        } else if(numberSubmissions > 0 && selectModeSubmissionsActive) {
            mBinding.headerTextView.setText("$numberSubmissions selected")
        } else {
            mBinding.headerTextView.setText(getString(R.string.recipient_approvals))
        }
    }

    /**
     * Applies the permission layout and then redraws the approval rows. Called for each new user
     * value and for each redraw after a selection change, an approve or reject response, or a
     * detail-screen result.
     */
    private fun setupApprovalsView(data: UserResponse?) {
        // Stored before the null check, so a null call also clears the saved user data.
        userResponse = data

        if(data != null) {
            permissions = data.permissions
            val beneficiaryPermissions = permissions.beneficiary
            // "admin" is checked first, so an admin is laid out as a plain approver even if
            // "submitter" or "approver" is also present.
            if(beneficiaryPermissions.contains("admin")) {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientSubmissionsView.visibility = View.GONE
                mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.VISIBLE
            } else if(beneficiaryPermissions.contains("approver") && !beneficiaryPermissions.contains("submitter")) {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientSubmissionsView.visibility = View.GONE
                mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.VISIBLE
            } else if(beneficiaryPermissions.contains("submitter")&& !beneficiaryPermissions.contains("approver")) {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
                mBinding.recipientApprovalsView.visibility = View.GONE
                mBinding.recipientSubmissionsView.visibility = View.VISIBLE
                mBinding.pendingApprovalsBeneficiarySubmissionsText.visibility = View.VISIBLE
                activeTab = "submissions"
                val body = GetPendingApprovalsBody(true, false, null)
                mViewModel.getPendingApprovals(body)
            } else if(beneficiaryPermissions.contains("submitter") && beneficiaryPermissions.contains("approver")) {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.VISIBLE
                mBinding.recipientApprovalsView.visibility = View.VISIBLE
                mBinding.recipientSubmissionsView.visibility = if(activeTab == "submissions") View.VISIBLE else View.GONE
                mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.VISIBLE
            } else {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
            }
            // Old rows are cleared before rebuilding, so each call leaves exactly one row per
            // remaining approval.
            mBinding.recipientApprovalsView.removeAllViews()

            // The empty state is applied only while the approvals tab is active, so it does not
            // cover the submissions tab.
            if(activeTab == "approvals") {
                if(beneficiaryList.size == 0) {
                    mBinding.approvalSelectBtn.visibility = View.GONE
                    mBinding.recipientApprovalsView.visibility = View.GONE
                    mBinding.noPendingApprovalsView.visibility = View.VISIBLE
                } else {
                    mBinding.approvalSelectBtn.visibility = View.VISIBLE
                    mBinding.recipientApprovalsView.visibility = View.VISIBLE
                    mBinding.noPendingApprovalsView.visibility = View.GONE
                }
            }
            // Rows are built even when the submissions tab is active. The container's visibility,
            // not its contents, decides whether they show.
            beneficiaryList.forEach { beneficiary ->
                val view = LayoutInflater.from(this).inflate(R.layout.pending_approval_beneficiary_item, mBinding.recipientApprovalsView, false)
                val selectedIcon = view.findViewById<ImageView>(R.id.pendingApprovalsSelectedIcon)
                val typeIcon = view.findViewById<ImageView>(R.id.pendingApprovalsBeneficiaryTypeIcon)
                val currencyIcon = view.findViewById<ImageView>(R.id.pendingApprovalsBeneficiaryCurrencyIcon)
                val currencyTextView = view.findViewById<TextView>(R.id.pendingApprovalsBeneficiaryCurrencyText)
                val nameTextView = view.findViewById<TextView>(R.id.pendingApprovalsBeneficiaryName)
                val accountNumberTextView = view.findViewById<TextView>(R.id.pendingApprovalsBeneficiaryAccountNumber)
                val arrowIcon = view.findViewById<ImageView>(R.id.pendingApprovalsBeneficiaryArrowIcon)
                // Every entry passed in through the intent must carry an item, or the non-null
                // assertion throws.
                val uuid = beneficiary.item!!["uuid"].toString()
                val beneficiaryName = beneficiary.item["name"].toString()
                val beneficiaryType = beneficiary.item["beneficiary_type"] as String
                val currency = beneficiary.item["currency"] as? String
                val iban = beneficiary.item["iban"] as? String
                val accountNumber = beneficiary.item["account_number"] as? String

                if(selectModeApprovalsActive) {
                    arrowIcon.visibility = View.GONE
                    selectedIcon.visibility = View.VISIBLE
                    if(selectedApprovalsUUIDS.contains(beneficiary.uuid)) {
                        selectedIcon.setImageResource(R.drawable.baseline_check_circle_24)
                        selectedIcon.setColorFilter(ContextCompat.getColor(this, R.color.primaryColor), PorterDuff.Mode.SRC_IN)
                        view.setBackgroundResource(R.drawable.selected_approval_background)
                    } else {
                        view.setBackgroundResource(R.drawable.account_item_background)
                        selectedIcon.setImageResource(R.drawable.border_background_half_circle)
                    }
                } else {
                    view.setBackgroundResource(R.drawable.account_item_background)
                    arrowIcon.visibility = View.VISIBLE
                    selectedIcon.visibility = View.GONE
                }

                // The same icon rules as the submissions rows apply here, so both lists mark a
                // given beneficiary the same way.
                if(beneficiaryType == "company" && beneficiary.changeType == "updated") {
                    typeIcon.setImageResource(R.drawable.business_avatar_updated)
                    typeIcon.setColorFilter(ContextCompat.getColor(this, R.color.primaryColorAlt), PorterDuff.Mode.SRC_IN)
                } else if(beneficiaryType == "individual" && beneficiary.changeType == "updated"){
                    typeIcon.setImageResource(R.drawable.personal_avatar_updated)
                    typeIcon.setColorFilter(ContextCompat.getColor(this, R.color.primaryColorAlt), PorterDuff.Mode.SRC_IN)
                } else if(beneficiaryType == "company") {
                    typeIcon.setImageResource(R.drawable.business_avatar_unverified)
                    typeIcon.setColorFilter(0xFF445667.toInt(), PorterDuff.Mode.SRC_IN)
                } else {
                    typeIcon.setImageResource(R.mipmap.pending_account_icon)
                    typeIcon.setColorFilter(0xFF445667.toInt(), PorterDuff.Mode.SRC_IN)
                }

                val currencyImage: Drawable? = if (currency != null) getCurrencyImage(currency) else null
                currencyIcon.setImageDrawable(currencyImage)
                currencyTextView.text = currency
                nameTextView.text = beneficiaryName
                if(accountNumber != null) {
                    accountNumberTextView.visibility = View.VISIBLE
                    accountNumberTextView.text = accountNumber
                } else if(iban != null) {
                    accountNumberTextView.visibility = View.VISIBLE
                    accountNumberTextView.text = iban
                } else {
                    accountNumberTextView.visibility = View.GONE
                }

                // A tap outside select mode opens the matching detail screen, the same way the
                // submissions rows do.
                if(!selectModeApprovalsActive) {
                    view.isEnabled = true
                    view.setOnClickListener {
                        if(beneficiary.changeType == "created") {
                            val intent = Intent(this, NewRecipientApprovalActivity::class.java)
                            intent.putExtra("BENEFICIARY_UUID", uuid)
                            selectedApproval = beneficiary.uuid
                            startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
                        } else {
                            val intent = Intent(this, EditRecipientApprovalActivity::class.java)
                            intent.putExtra("BENEFICIARY_UUID", uuid)
                            selectedApproval = beneficiary.uuid
                            startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
                        }
                    }
                }

                // A select-mode tap redraws with the data this call received, which is the same
                // value just stored in userResponse.
                if(selectModeApprovalsActive) {
                    view.isEnabled = true
                    view.setOnClickListener {
                        if(selectedApprovalsUUIDS.contains(beneficiary.uuid)) {
                            selectedApprovalsUUIDS.remove(beneficiary.uuid)
                        } else {
                            selectedApprovalsUUIDS.add(beneficiary.uuid)
                        }
                        setupHeaderText()
                        setupApprovalsView(data)
                    }
                }

                mBinding.recipientApprovalsView.addView(view)
            }
            // Approve and reject are dimmed together whenever the selection is empty. Their click
            // handlers ignore taps in that state.
            if(selectedApprovalsUUIDS.size == 0) {
                mBinding.approveBtn.alpha = 0.5f
                mBinding.rejectBtn.alpha = 0.5f
            } else {
                mBinding.approveBtn.alpha = 1.0f
                mBinding.rejectBtn.alpha = 1.0f
            }
        }
    }

    /**
     * Handles the return from a detail screen. Only RESULT_OK with this class's request code
     * removes the opened item; other results change nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RECIPIENT_APPROVAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The active tab decides which list loses the item. If the user changed tabs while the
            // detail screen was open, the lookup runs on the list of the tab now showing.
            if(activeTab == "approvals") {
                setResult(Activity.RESULT_OK)
                // The item is matched by the PendingApproval.uuid saved at tap time. If no item
                // matches, nothing is removed, but the redraw still runs.
                beneficiaryList.removeAll { it.uuid == selectedApproval }
                selectedApprovalsUUIDS.clear()
                selectedApproval = null
                setupApprovalsView(userResponse)
            } else {
                setResult(Activity.RESULT_OK)
                pendingApprovalsSubmitterByMe.removeAll { it.uuid == selectedApproval }
                selectedSubmissionsUUIDS.clear()
                selectedApproval = null
                setupSubmissionsView()
            }
        }
    }

    /**
     * Wires every button once, after the view model is set. Several handlers call mViewModel
     * directly.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Presetting the submissions flag to true makes the toggle always land in its off branch.
        // That branch never reads permissions, so switching tabs works even before user data
        // arrives.
        mBinding.tabApprovals.setOnClickListener {
            activeTab = "approvals"
            selectModeSubmissionsActive = true
            submissionSelectBtnClick()
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE
            clickOnApprovalsTab()
        }

        // Switching to submissions needs a network. When offline, the whole main view is swapped
        // for the no-internet view, and the tab stays unchanged.
        mBinding.tabSubmissions.setOnClickListener {
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if(isInternetAvailable) {
                activeTab = "submissions"
                // The same preset-then-toggle pattern leaves approval select mode off and clears
                // any approval selection.
                selectModeApprovalsActive = true
                approvalSelectBtnClick()
                mBinding.noPendingApprovalsView.visibility = View.GONE
                clickOnSubmissionsTab()
                // Only the first online visit requests submissions here. Later visits show
                // whatever list the last response produced.
                if(isInitialCompletedLoad) {
                    isInitialCompletedLoad = false
                    val body = GetPendingApprovalsBody(true, false, null)
                    mViewModel.getPendingApprovals(body)
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        mBinding.approvalSelectBtn.setOnClickListener {
            approvalSelectBtnClick()
        }

        mBinding.submissionsSelectBtn.setOnClickListener {
            submissionSelectBtnClick()
        }

        // Builds a short summary of each selected approval for the confirmation sheet. The
        // listener gets this activity and the full selected PendingApproval entries.
        mBinding.approveBtn.setOnClickListener {
            if(selectedApprovalsUUIDS.size > 0) {
                val selectedBeneficiaries = beneficiaryList.filter { beneficiary -> selectedApprovalsUUIDS.contains(beneficiary.uuid) }
                // Here "beneficiary_type" goes through toString, so a missing value becomes the
                // text "null" instead of throwing as it does in row rendering.
                val selectedBeneficiariesUUIDS =  selectedBeneficiaries.map { beneficiary ->
                    val beneficiaryUUID = beneficiary.item!!["uuid"].toString()
                    val beneficiaryName = beneficiary.item["name"].toString()
                    val beneficiaryType = beneficiary.item["beneficiary_type"].toString()
                    val currency = beneficiary.item["currency"] as? String
                    val iban = beneficiary.item["iban"] as? String
                    val accountNumber = beneficiary.item["account_number"] as? String
                    ShortBeneficiary(beneficiaryUUID, beneficiaryName, beneficiaryType, currency, iban, accountNumber)
                }
                val bottomSheet = ApproveRecipientsBottomSheetDialog.newInstance(selectedBeneficiariesUUIDS)
                bottomSheet.setOnOptionClickListener(RecipientApprovalsApproveListener(this, selectedBeneficiaries))
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }
        }

        // Same flow as approve, with the reject sheet and listener.
        mBinding.rejectBtn.setOnClickListener {
            if(selectedApprovalsUUIDS.size > 0) {
                val selectedBeneficiaries = beneficiaryList.filter { beneficiary -> selectedApprovalsUUIDS.contains(beneficiary.uuid) }
                val selectedBeneficiariesUUIDS =  selectedBeneficiaries.map { beneficiary ->
                    val beneficiaryUUID = beneficiary.item!!["uuid"].toString()
                    val beneficiaryName = beneficiary.item["name"].toString()
                    val beneficiaryType = beneficiary.item["beneficiary_type"].toString()
                    val currency = beneficiary.item["currency"] as? String
                    val iban = beneficiary.item["iban"] as? String
                    val accountNumber = beneficiary.item["account_number"] as? String
                    ShortBeneficiary(beneficiaryUUID, beneficiaryName, beneficiaryType, currency, iban, accountNumber)
                }
                val bottomSheet = RejectBeneficiariesBottomSheetDialog.newInstance(selectedBeneficiariesUUIDS)
                bottomSheet.setOnOptionClickListener(RecipientApprovalsRejectListener(this, selectedBeneficiaries))
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }
        }

        // Same flow for cancelling the user's own submissions. The entries come from the
        // submissions list and the submission selection.
        mBinding.discardBtn.setOnClickListener {
            if(selectedSubmissionsUUIDS.size > 0) {
                val selectedSubmissions = pendingApprovalsSubmitterByMe.filter { beneficiary -> selectedSubmissionsUUIDS.contains(beneficiary.uuid) }
                val selectedBeneficiariesUUIDS =  selectedSubmissions.map { beneficiary ->
                    val beneficiaryUUID = beneficiary.item!!["uuid"].toString()
                    val beneficiaryName = beneficiary.item["name"].toString()
                    val beneficiaryType = beneficiary.item["beneficiary_type"].toString()
                    val currency = beneficiary.item["currency"] as? String
                    val iban = beneficiary.item["iban"] as? String
                    val accountNumber = beneficiary.item["account_number"] as? String
                    ShortBeneficiary(beneficiaryUUID, beneficiaryName, beneficiaryType, currency, iban, accountNumber)
                }
                val bottomSheet = DiscardBeneficiariesBottomSheetDialog.newInstance(selectedBeneficiariesUUIDS)
                bottomSheet.setOnOptionClickListener(RecipientApprovalsDiscardListener(this, selectedSubmissions))
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }
        }

        // When online, the main view returns and the user is requested again. When offline, the
        // no-internet view stays and the reconnect layout is shown for 2000 ms as feedback.
        mBinding.tryAgainButton.setOnClickListener {
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if(isInternetAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // The delayed hide is posted to the main looper. Repeated taps each post their own
                // hide, and the first to run hides the layout.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Retrying from the maintenance view while offline also hides the maintenance view and
        // shows the no-internet view, so only one error view is ever up.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isInternetAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()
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

        // Both navigation buttons finish with RESULT_OK and an EVENT_RESULT extra, leaving the
        // launching screen to act on "viewRecipients" or "goToDashboard".
        mBinding.viewRecipientBtn.setOnClickListener {
            val result = Intent()
            result.putExtra("EVENT_RESULT", "viewRecipients")
            setResult(Activity.RESULT_OK, result)
            finish()
        }

        mBinding.backToDashboardBtn.setOnClickListener {
            val result = Intent()
            result.putExtra("EVENT_RESULT", "goToDashboard")
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Flips submission select mode and lays out the action bar to match, then redraws the active
     * list. Turning it on needs permissions to be set already.
     */
    private fun submissionSelectBtnClick() {
        // A fresh empty list, rather than clear(), is what resets the selection on every flip.
        selectedSubmissionsUUIDS = mutableListOf()
        selectModeSubmissionsActive = !selectModeSubmissionsActive
        setupHeaderText()
        if(selectModeSubmissionsActive) {
            mBinding.submissionsSelectBtn.text = getString(R.string.cancel)
            val beneficiaryPermissions = permissions.beneficiary
            if(beneficiaryPermissions.contains("admin")) {
                // The cast requires the scroll view's parent to be a FrameLayout. The bottom
                // margin is converted from dp with the screen density and truncated to whole
                // pixels, so 126 dp at density 2.0 becomes 252 px.
                val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                val marginBottomDp = 126f
                val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    marginBottomPx
                )
                // Assigning the params back is what makes the scroll view lay out again with the
                // new margin.
                mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                mBinding.approveBtn.visibility = View.VISIBLE
                mBinding.rejectBtn.visibility = View.VISIBLE
            } else if(beneficiaryPermissions.contains("approver") && !beneficiaryPermissions.contains("submitter")) {
                val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                val marginBottomDp = 126f
                val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    marginBottomPx
                )
                mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                mBinding.approveBtn.visibility = View.VISIBLE
                mBinding.rejectBtn.visibility = View.VISIBLE
            } else if(beneficiaryPermissions.contains("submitter") && !beneficiaryPermissions.contains("approver")) {
                // A discard-only bar needs a smaller margin. 66 dp at density 2.0 becomes 132 px.
                val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                val marginBottomDp = 66f
                val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    marginBottomPx
                )
                mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                mBinding.discardBtn.visibility = View.VISIBLE
            } else if(beneficiaryPermissions.contains("submitter") && beneficiaryPermissions.contains("approver")) {
                // For users with both roles, the active tab decides whether the approve and reject
                // bar or the discard bar is shown.
                if(activeTab == "approvals") {
                    val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                    val marginBottomDp = 126f
                    val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginBottomPx
                    )
                    mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.approveBtn.visibility = View.VISIBLE
                    mBinding.rejectBtn.visibility = View.VISIBLE
                } else {
                    val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                    val marginBottomDp = 66f
                    val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginBottomPx
                    )
                    mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.discardBtn.visibility = View.VISIBLE
                }
            } else {
                // With no matching role, select mode turns on but no action bar is shown, and the
                // tab switcher is hidden.
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
            }
        } else {
            // Leaving select mode resets the label and the margin to zero, so the list once again
            // fills the space the bar used.
            mBinding.submissionsSelectBtn.text = getString(R.string.select)
            val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
            val marginBottomDp = 0f
            val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                marginBottomPx
            )
            mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
            // The container is hidden, and approve, reject and discard are also reset one by one.
            mBinding.recipientApprovalsButtonsView.visibility = View.GONE
            mBinding.approveBtn.visibility = View.GONE
            mBinding.rejectBtn.visibility = View.GONE
            mBinding.discardBtn.visibility = View.GONE
        }
        // The redraw follows the active tab, not the flag that was flipped, so toggling submission
        // mode while the approvals tab is active redraws approvals.
        if(activeTab == "approvals") {
            setupApprovalsView(userResponse)
        } else {
            setupSubmissionsView()
        }
    }

    /**
     * Mirrors submissionSelectBtnClick for approval select mode: it replaces the approval
     * selection, flips the flag, sizes the bar by role and tab, then redraws the active list.
     */
    private fun approvalSelectBtnClick() {
        selectedApprovalsUUIDS = mutableListOf()
        selectModeApprovalsActive = !selectModeApprovalsActive
        setupHeaderText()
        if (selectModeApprovalsActive) {
            mBinding.approvalSelectBtn.text = getString(R.string.cancel)
            val beneficiaryPermissions = permissions.beneficiary
            if(beneficiaryPermissions.contains("admin")) {
                val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                val marginBottomDp = 126f
                val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    marginBottomPx
                )
                mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                mBinding.approveBtn.visibility = View.VISIBLE
                mBinding.rejectBtn.visibility = View.VISIBLE
            } else if(beneficiaryPermissions.contains("approver") && !beneficiaryPermissions.contains("submitter")) {
                val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                val marginBottomDp = 126f
                val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    marginBottomPx
                )
                mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                mBinding.approveBtn.visibility = View.VISIBLE
                mBinding.rejectBtn.visibility = View.VISIBLE
            } else if(beneficiaryPermissions.contains("submitter") && !beneficiaryPermissions.contains("approver")) {
                // A submitter-only user gets the discard bar here too, because the role branches
                // are the same as in the submission toggle.
                val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                val marginBottomDp = 66f
                val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    marginBottomPx
                )
                mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                mBinding.discardBtn.visibility = View.VISIBLE
            } else if(beneficiaryPermissions.contains("submitter") && beneficiaryPermissions.contains("approver")) {
                if(activeTab == "approvals") {
                    val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                    val marginBottomDp = 126f
                    val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginBottomPx
                    )
                    mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.approveBtn.visibility = View.VISIBLE
                    mBinding.rejectBtn.visibility = View.VISIBLE
                } else {
                    val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
                    val marginBottomDp = 66f
                    val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        marginBottomPx
                    )
                    mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
                    mBinding.recipientApprovalsButtonsView.visibility = View.VISIBLE
                    mBinding.discardBtn.visibility = View.VISIBLE
                }
            } else {
                mBinding.pendingApprovalsBeneficiaryTab.visibility = View.GONE
            }
        } else {
            // The off branch hides every action button, whichever role first showed them.
            mBinding.approvalSelectBtn.text = getString(R.string.select)
            val layoutParams = mBinding.recipientApprovalsScrollView.layoutParams as FrameLayout.LayoutParams
            val marginBottomDp = 0f
            val marginBottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottomDp, resources.displayMetrics).toInt()
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                marginBottomPx
            )
            mBinding.recipientApprovalsScrollView.layoutParams = layoutParams
            mBinding.recipientApprovalsButtonsView.visibility = View.GONE
            mBinding.approveBtn.visibility = View.GONE
            mBinding.rejectBtn.visibility = View.GONE
            mBinding.discardBtn.visibility = View.GONE
        }
        if(activeTab == "approvals") {
            setupApprovalsView(userResponse)
        } else {
            setupSubmissionsView()
        }
    }

    /**
     * Shows the approvals list or its empty state, based on the current list size. It restyles the
     * two tabs so approvals looks active, then swaps the section labels and containers.
     */
    private fun clickOnApprovalsTab() {
        val numberPendingApprovals = beneficiaryList.size
        if(numberPendingApprovals == 0) {
            mBinding.approvalSelectBtn.visibility = View.GONE
            mBinding.recipientApprovalsView.visibility = View.GONE
            mBinding.noPendingApprovalsView.visibility = View.VISIBLE
        } else {
            mBinding.approvalSelectBtn.visibility = View.VISIBLE
            mBinding.recipientApprovalsView.visibility = View.VISIBLE
            mBinding.noPendingApprovalsView.visibility = View.GONE
        }
        mBinding.tabApprovals.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabApprovalsIcon.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor), PorterDuff.Mode.SRC_IN)
        mBinding.tabApprovalsText.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.tabApprovalsText.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)

        mBinding.tabSubmissions.setBackgroundResource(android.R.color.transparent)
        mBinding.tabSubmissionsIcon.setColorFilter(ContextCompat.getColor(this, R.color.subTextColor), PorterDuff.Mode.SRC_IN)
        mBinding.tabSubmissionsText.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabSubmissionsText.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

        // Set after the empty-state check, so with zero approvals the container is made visible
        // again, though it holds no rows.
        mBinding.recipientApprovalsView.visibility = View.VISIBLE
        mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.VISIBLE
        mBinding.recipientSubmissionsView.visibility = View.GONE
        mBinding.pendingApprovalsBeneficiarySubmissionsText.visibility = View.GONE
    }

    /**
     * The submissions counterpart of clickOnApprovalsTab. It uses the list as it stands, so before
     * the first response arrives it shows the empty state.
     */
    private fun clickOnSubmissionsTab() {
        val numberPendingSubmissions = pendingApprovalsSubmitterByMe.size
        if(numberPendingSubmissions == 0) {
            mBinding.submissionsSelectBtn.visibility = View.GONE
            mBinding.recipientSubmissionsView.visibility = View.GONE
            mBinding.noPendingSubmissionApprovals.visibility = View.VISIBLE
        } else {
            mBinding.recipientSubmissionsView.visibility = View.VISIBLE
            mBinding.noPendingSubmissionApprovals.visibility = View.GONE
            mBinding.submissionsSelectBtn.visibility = View.VISIBLE
        }
        mBinding.tabApprovals.setBackgroundResource(android.R.color.transparent)
        mBinding.tabApprovalsIcon.setColorFilter(ContextCompat.getColor(this, R.color.subTextColor), PorterDuff.Mode.SRC_IN)
        mBinding.tabApprovalsText.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        mBinding.tabApprovalsText.typeface = ResourcesCompat.getFont(this, R.font.lato_regular)

        mBinding.tabSubmissions.setBackgroundResource(R.drawable.active_tab_background)
        mBinding.tabSubmissionsIcon.setColorFilter(ContextCompat.getColor(this, R.color.primaryTextColor), PorterDuff.Mode.SRC_IN)
        mBinding.tabSubmissionsText.setTextColor(ContextCompat.getColor(this, R.color.primaryTextColor))
        mBinding.tabSubmissionsText.typeface = ResourcesCompat.getFont(this, R.font.lato_bold)

        mBinding.recipientApprovalsView.visibility = View.GONE
        mBinding.pendingApprovalsBeneficiaryApprovalText.visibility = View.GONE
        // As on the approvals side, this runs after the empty-state check, so the container ends
        // up visible even with no submissions.
        mBinding.recipientSubmissionsView.visibility = View.VISIBLE
        mBinding.pendingApprovalsBeneficiarySubmissionsText.visibility = View.VISIBLE
    }

    /**
     * Looks up a drawable named from the currency code, for example "USD" becomes "currency_usd".
     * Locale.ROOT keeps the lower-casing independent of the device language. Codes with no
     * matching drawable fall back to the drawable named "flag".
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resourceId = resources.getIdentifier(
            "currency_${currencyCode.lowercase(Locale.ROOT)}",
            "drawable",
            packageName
        )

        // getIdentifier returns 0 when no resource has that name, which is what selects the
        // fallback.
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(resources, resourceId, null)
        } else {
            val defaultResourceId = resources.getIdentifier(
                "flag",
                "drawable",
                packageName
            )
            ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }
    }

    /**
     * Masks uiMode down to its night bits and compares them with the "night yes" value. This reads
     * the current configuration, so it reflects the system or app night setting at call time.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Shows exactly one error view. The main and maintenance views are hidden first, so they never
     * overlap with the no-internet view.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Same one-at-a-time rule as showNoInternetView, with the maintenance view shown instead.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * A dialog that cannot be dismissed by tapping outside or pressing back. Retry requests the
     * user again when online, or flashes the reconnect layout when offline. Cancel finishes the
     * activity.
     */
    private fun showServerError() {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, which ->
                val isInternetAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isInternetAvailable) {
                    mViewModel.getUser()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, which ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()

        alertDialog.show()
    }

    /**
     * Uses the framework AlertDialog, not the AppCompat one used for server errors. It cannot be
     * cancelled, so the only way out is OK, which logs the user out.
     */
    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = android.app.AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
            handleLogout()
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Stored tokens are cleared first. Navigation then waits for the messaging-token deletion task
     * to complete, whether or not it succeeds.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // NEW_TASK with CLEAR_TASK starts the entry screen as the root of a fresh task,
            // dropping this screen and everything beneath it from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }
}
