/*
 * Shows the user's pending approvals in a list with pull-to-refresh, split into payments,
 * beneficiaries, market orders and payment batches. Once the view exists it binds the view model
 * and registers observers. It then asks for the user, and each user that arrives stores the
 * permissions and triggers a pending-approvals request. Each approvals response is sorted into
 * four lists shared with the adapter, and the total is published to an activity-scoped view model.
 * Error messages become network, maintenance, server-error or logout states. Tapping a category
 * opens a detail activity with a copy of its list, and a successful result reloads the approvals.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneria.android.adapters.ApprovalsFragmentAdapter
import com.garneria.android.data.GetPendingApprovalsBody
import com.garneria.android.data.GetPendingApprovalsResponse
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.FragmentApprovalsBinding
import com.garneria.android.repository.PendingApprovalsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ApprovalNotificationsSharedViewModel
import com.garneria.android.view_model.ApprovalsFragmentViewModel
import com.garneria.android.view_model.ApprovalsFragmentViewModelFactory
import com.garneria.android.view_model.NetworkStatusViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class ApprovalsFragment : Fragment(), ApprovalsFragmentAdapter.ApprovalItemClickListener {

    /**
     * The host activity must implement this; it receives the string found in the "EVENT_RESULT"
     * extra of any activity result.
     */
    interface ApprovalsFragmentActionsListener {
        fun navigateFromApprovalsFragmentBasedOnActionClick(direction: String)
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is null only while the fragment is detached;
     * onActivityResult calls it through a safe call.
     */
    private var approvalsFragmentActionsListener: ApprovalsFragmentActionsListener? = null

    /**
     * Throws a RuntimeException when the host does not implement the listener, so attaching to any
     * other host fails immediately.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ApprovalsFragmentActionsListener) {
            approvalsFragmentActionsListener = context
        } else {
            throw RuntimeException("$context must implement ApprovalsFragmentActionsListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        approvalsFragmentActionsListener = null
    }

    /**
     * mViewModel is assigned inside the coroutine launched in onViewCreated, before observers and
     * the refresh listener are registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentApprovalsBinding
    private lateinit var mViewModel: ApprovalsFragmentViewModel

    private lateinit var approvalsAdapter: ApprovalsFragmentAdapter

    /**
     * permissions and userResponse are set together in the userData observer; viewSetup reads
     * both, and the response observer checks that permissions is initialized before calling it.
     */
    private lateinit var permissions: Permissions
    private lateinit var userResponse: UserResponse
    /**
     * True only while a pull-to-refresh request is pending. It stops the loading observer from
     * showing the full-screen loader, and tells the response and error observers to stop the
     * spinner.
     */
    private var isSwipeRefreshActive = false
    /**
     * The market order, beneficiary and payment batch screens are all started with the recipient
     * code, and payments with the payment code; a successful result for either code reloads the
     * approvals in the same way.
     */
    private val RECIPIENT_APPROVAL_REQUEST_CODE = 111
    private val PAYMENT_APPROVAL_REQUEST_CODE = 112

    /**
     * The adapter is built with these four list instances, and viewSetup clears and refills them
     * in place; the click handlers copy them into new ArrayLists before putting them into intents.
     */
    private val pendingApprovalPayments = mutableListOf<PendingApproval>()
    private val pendingApprovalBeneficiaries = mutableListOf<PendingApproval>()
    private val pendingApprovalMarketOrders = mutableListOf<PendingApproval>()
    private val pendingApprovalPaymentBatches = mutableListOf<PendingApproval>()

    /**
     * Scoped to the activity, so other views in the same activity can read the connection state
     * and the approval count set here.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    private val approvalNotificationsViewModel: ApprovalNotificationsSharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentApprovalsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Chooses the dark or light Lottie loader from the current night mode.
        val animationFile = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        mBinding.loadingAnimation.setAnimation(animationFile)
        mBinding.loadingAnimation.playAnimation()
        mBinding.loadingAnimation.loop(true)

        // This local delegate shadows the field, and the factory builds both repositories on first
        // access, which happens when the coroutine copies it into the field.
        val mViewModel: ApprovalsFragmentViewModel by viewModels {
            ApprovalsFragmentViewModelFactory(
                PendingApprovalsRepository(requireActivity().application),
                UserRepository(requireActivity().application)
            )
        }

        // SETUP ADAPTER //
        approvalsAdapter = ApprovalsFragmentAdapter(pendingApprovalMarketOrders, pendingApprovalPayments, pendingApprovalBeneficiaries, pendingApprovalPaymentBatches, this)
        mBinding.rv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = approvalsAdapter
        }

        //Customize Pull-to-Refresh
        mBinding.ssPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)

        // Convert dimensions to pixels
        val displayMetrics = DisplayMetrics()
        // density converts dp to pixels. For example, at density 2.0 the 30 by 70 dp spinner
        // becomes 60 by 140 px.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = (30 * displayMetrics.density).toInt()
        val height = (70 * displayMetrics.density).toInt()

        mBinding.ssPullRefresh.setRefreshViewParams(ViewGroup.LayoutParams(width, height))

        // The order inside matters: the field is set first, then observers, then the refresh
        // listener, and only then is the user fetched. Offline, the fetch is skipped and only the
        // disconnected state is reported.
        viewLifecycleOwner.lifecycleScope.launch {
            this@ApprovalsFragment.mViewModel = mViewModel
            setupObservers()
            setupClickListeners()

            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                this@ApprovalsFragment.mViewModel.getUser()
            } else {
                updateNetworkStatus(false)
            }
        }

    }

    //Update NetworkStatus VM
    private fun updateNetworkStatus(isConnected: Boolean) {
        networkStatusViewModel.setConnectedStatus(isConnected)
    }

    // Function to check if the system is in dark theme
    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Keeps only the night-mode bits of uiMode; only UI_MODE_NIGHT_YES counts as dark, so an
        // undefined mode gives the light animation.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    private fun setupClickListeners() {
        // Offline, the refresh reports the offline status and stops the indicator.
        // isSwipeRefreshActive stays false, so a later load shows the full-screen loader.
        mBinding.ssPullRefresh.setOnRefreshListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                isSwipeRefreshActive = true
                // Every approvals request in this fragment uses the same body arguments.
                mViewModel.getPendingApprovals(GetPendingApprovalsBody(false, true, null))
            } else {
                networkStatusViewModel.setConnectedStatus(false)
                mBinding.ssPullRefresh.setRefreshing(false)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The extra is forwarded for any request and result code, including a cancelled result,
        // before the reload checks below run.
        val eventResult = data?.getStringExtra("EVENT_RESULT")

        if (eventResult != null) {
            approvalsFragmentActionsListener?.navigateFromApprovalsFragmentBasedOnActionClick(eventResult)
        }

        // Only RESULT_OK triggers a reload; a cancelled detail screen leaves the current lists
        // unchanged.
        if (requestCode == RECIPIENT_APPROVAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                updateNetworkStatus(true)
                mViewModel.getPendingApprovals(GetPendingApprovalsBody(false, true, null))
            } else {
                updateNetworkStatus(false)
            }
        }

        if (requestCode == PAYMENT_APPROVAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                updateNetworkStatus(true)
                mViewModel.getPendingApprovals(GetPendingApprovalsBody(false, true, null))
            } else {
                updateNetworkStatus(false)
            }
        }
    }

    private fun setupObservers() {

        // While a swipe refresh is active, a true value matches neither branch, so the list stays
        // visible under the pull spinner. The root stops taking clicks while the full-screen
        // loader shows.
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading && !isSwipeRefreshActive) {
                mBinding.approvalsFragmentLoadingScreen.visibility = View.VISIBLE
                mBinding.approvalsFragmentScreen.visibility = View.GONE
                mBinding.root.isClickable = false
            } else if (!isLoading) {
                mBinding.approvalsFragmentLoadingScreen.visibility = View.GONE
                mBinding.approvalsFragmentScreen.visibility = View.VISIBLE
                mBinding.root.isClickable = true
            }
        }
        mViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                if (isSwipeRefreshActive) {
                    mBinding.ssPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                }
                // Beyond ending a swipe refresh, only these four messages trigger an action. A
                // null message is ignored.
                when (message) {
                    "Under Maintenance" -> {updateUnderMaintenanceStatus()}
                    "Service Unavailable" -> {networkStatusViewModel.setConnectedStatus(false)}
                    "Internal Server Error" -> {updateServerError()}
                    "session_expired" -> {showLogoutAlertDialog()}
                }
            }
        }

        mViewModel.pendingApprovalsResponse.observe(viewLifecycleOwner) { pendingApprovalsResponse ->
            pendingApprovalsResponse?.let {
                // A response that arrives before user data has set permissions is not shown, but
                // the swipe spinner is still reset below.
                if (::permissions.isInitialized) {
                    viewSetup(pendingApprovalsResponse)
                }
                // The refresh indicator and the flag are reset here when a non-null response
                // arrives, and in the error observer when a message arrives.
                if (isSwipeRefreshActive) {
                    mBinding.ssPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                }
            }
        }
        // Each non-null user emission starts a new approvals request, which is what keeps the
        // user-then-approvals order.
        mViewModel.userData.observe(viewLifecycleOwner) { userResponse ->
            if (userResponse != null) {
                this.userResponse = userResponse
                permissions = userResponse.permissions
                if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                    updateNetworkStatus(true)
                    mViewModel.getPendingApprovals(GetPendingApprovalsBody(false, true, null))
                } else {
                    updateNetworkStatus(false)
                }
            }
        }
    }

    /**
     * Rebuilds all four lists from scratch, so repeated responses never duplicate entries.
     */
    private fun viewSetup(response: GetPendingApprovalsResponse) {
        pendingApprovalPayments.clear()
        pendingApprovalBeneficiaries.clear()
        pendingApprovalMarketOrders.clear()
        pendingApprovalPaymentBatches.clear()

        var pendingApprovalsCount = 0

        // Check if user has admin or approver role
        val isAdminOrApprover = permissions.trade.any { it == "admin" || it == "approver" }

        // Entries with a null item are skipped, and type values not listed below are neither
        // stored nor counted. For example, 2 payments, 1 market_order and 1 payment_batch for a
        // user without admin or approver gives a count of 2, and only the payments list is filled.
        response.data.forEach { pendingApproval ->
            pendingApproval.item?.let { item ->
                when (item["type"] as String) {
                    "payment" -> {
                        pendingApprovalsCount++
                        pendingApprovalPayments.add(pendingApproval)
                    }
                    "beneficiary" -> {
                        pendingApprovalsCount++
                        pendingApprovalBeneficiaries.add(pendingApproval)
                    }
                    "rsi_order" -> {
                        if (isAdminOrApprover) {
                            pendingApprovalsCount++
                            pendingApprovalMarketOrders.add(pendingApproval)
                        }
                    }
                    "market_order" -> {
                        if (isAdminOrApprover) {
                            pendingApprovalsCount++
                            pendingApprovalMarketOrders.add(pendingApproval)
                        }
                    }
                    "payment_batch" -> {
                        if (isAdminOrApprover) {
                            pendingApprovalsCount++
                            pendingApprovalPaymentBatches.add(pendingApproval)
                        }
                    }
                }
            }
        }

        // Update the adapter with filtered data
        approvalsAdapter.updateMarketOrders(pendingApprovalMarketOrders)
        // These pass the same list instances the adapter was constructed with.
        approvalsAdapter.updatePayments(pendingApprovalPayments)
        approvalsAdapter.updateBeneficiaries(pendingApprovalBeneficiaries)
        // The payment batches also need the user's activatedSameCurrencyTransfers flag, which is
        // why userResponse must be set before this runs.
        approvalsAdapter.updatePaymentBatches(pendingApprovalPaymentBatches, userResponse.activatedSameCurrencyTransfers)

        // The value is set directly, which is fine here because LiveData observers run on the main
        // thread.
        approvalNotificationsViewModel.pendingApprovalsCount.value = pendingApprovalsCount
    }

    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }
    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    /**
     * The dialog cannot be cancelled, so OK, which logs out, is the only way to dismiss it.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton(
            "OK"
        ) { _, _ ->
            handleLogout()
        }
        // Create and show the alert dialog
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Stored tokens are cleared first. Navigation waits for the messaging token deletion to
     * complete, successfully or not, and the flags start FirstActivity in a new task that replaces
     * the current back stack.
     */
    private fun handleLogout() {
        AuthToken.getInstance(requireContext()).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(requireContext(), FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            requireActivity().finish()
        }
    }

    /**
     * putParcelableArrayListExtra needs an ArrayList, so the list is copied. The result comes back
     * under the recipient request code.
     */
    override fun onMarketOrdersClick() {
        val intent = Intent(requireContext(), MarketOrderApprovalsActivity::class.java)
        val marketOrderList = ArrayList(pendingApprovalMarketOrders)
        intent.putParcelableArrayListExtra("MARKET_ORDER_LIST", marketOrderList)
        startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
    }

    /**
     * The only screen started with the payment request code.
     */
    override fun onPaymentsClick() {
        val intent = Intent(requireContext(), PaymentApprovalsActivity::class.java)
        val paymentApprovalList = ArrayList(pendingApprovalPayments)
        intent.putParcelableArrayListExtra("PAYMENT_APPROVALS", paymentApprovalList)
        startActivityForResult(intent, PAYMENT_APPROVAL_REQUEST_CODE)
    }

    /**
     * Unlike the other screens, this one receives its list under the "beneficiaryList" key.
     */
    override fun onBeneficiariesClick() {
        val intent = Intent(requireContext(), RecipientApprovalsActivity::class.java)
        val beneficiariesList = ArrayList(pendingApprovalBeneficiaries)
        intent.putParcelableArrayListExtra("beneficiaryList", beneficiariesList)
        startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
    }

    override fun onPaymentBatchesClick() {
        val intent = Intent(requireContext(), SameCurrencyPaymentsApprovalsActivity::class.java)
        val paymentBatchesList = ArrayList(pendingApprovalPaymentBatches)
        intent.putParcelableArrayListExtra("SAME_CURRENCY_PAYMENT_APPROVALS", paymentBatchesList)
        startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
    }
}
