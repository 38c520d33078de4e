/*
 * Shows the user's balances in a list, loading the supported currencies first and the balances
 * second. onViewCreated sets up the loading animation, the adapter and the pull-to-refresh view,
 * then assigns the view model, registers observers and listeners, and asks for currencies when
 * online. The currencies observer then requests balances, and the balances observer pushes them
 * into the adapter. The shared flag isSwipeRefreshActive decides whether a load shows the
 * full-screen loader or only the pull spinner. Tapping a row opens a detail screen for a result,
 * and an OK result forces a balance reload.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneria.android.adapters.BalanceFragmentAdapter
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.databinding.FragmentBalanceBinding
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.BalancesFragmentViewModel
import com.garneria.android.view_model.BalancesFragmentViewModelFactory
import com.garneria.android.view_model.NetworkStatusViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

/**
 * Implements the adapter's click listener, so the adapter reports row taps back through
 * onBalanceClick.
 */
class BalanceFragment : Fragment(), BalanceFragmentAdapter.OnBalanceClickListener {

    private lateinit var mBinding: FragmentBalanceBinding
    private lateinit var mViewModel: BalancesFragmentViewModel
    private lateinit var balancesAdapter: BalanceFragmentAdapter
    /**
     * True only from a pull gesture that started a request until the next balances response or
     * error clears it; while it is true the loading observer leaves the full-screen loader alone.
     */
    private var isSwipeRefreshActive = false
    /**
     * Request code sent by onBalanceClick and matched in onActivityResult.
     */
    private val BALANCE_REFRESH_CODE = 111
    /**
     * Scoped to the host activity, so connectivity, maintenance and server-error flags set here
     * are seen by the activity and its other fragments.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = FragmentBalanceBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Picks the dark or light loader animation so it matches the current night mode.
        val animationFile = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        mBinding.loadingAnimation.setAnimation(animationFile)
        mBinding.loadingAnimation.playAnimation()
        mBinding.loadingAnimation.loop(true)

        //Initialize the view model
        val viewModel: BalancesFragmentViewModel by viewModels {
            val balancesRepository = BalancesRepository(requireActivity().application)
            val currencyRepository = CurrencyRepository(requireActivity().application)
            BalancesFragmentViewModelFactory(balancesRepository, currencyRepository)
        }

        // Create the adapter instance
        balancesAdapter = BalanceFragmentAdapter(
            requireContext(),
            GetBalancesResponse(cachedAt = "", data = emptyList()),
            emptyList(),
            listener = this
        )

        // Set layout manager and adapter to RecyclerView
        mBinding.rv.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = balancesAdapter
        }

        mBinding.ssPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)

        // Spinner size is given in dp and scaled by screen density; for example, a density of 2.0
        // gives 60 by 140 pixels.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val scale = displayMetrics.density
        // Convert dp to pixels
        val widthInPx = (30 * scale).toInt()
        val heightInPx = (70 * scale).toInt()

        mBinding.ssPullRefresh.setRefreshViewParams(
            ViewGroup.LayoutParams(
                widthInPx,
                heightInPx
            )
        )

        // Runs in the view lifecycle's scope, so it is cancelled when the view is destroyed.
        // mViewModel must be assigned before setupObservers and setupClickListeners, because both
        // read it.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()

            // Proceed with data fetching or UI updates
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                // Starts the load chain: when currencies arrive, the currencies observer requests
                // the balances.
                mViewModel.getSupportedCurrencies()
            } else {
                // Report the missing connection
                networkStatusViewModel.setConnectedStatus(false)
            }
        }
    }

    /**
     * Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES counts as dark, so an undefined
     * mode falls back to the light animation.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to an OK result from the detail screen opened with BALANCE_REFRESH_CODE.
        // Because isSwipeRefreshActive stays false, this reload shows the full-screen loader.
        if (requestCode == BALANCE_REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                // Refresh the balances only if there is an internet connection
                mViewModel.getBalances(true)
            } else {
                // Report the missing connection
                networkStatusViewModel.setConnectedStatus(false)
            }
        }
    }

    private fun setupObservers() {
        // Toggles between the full loading screen and the balance view; during a pull refresh this
        // is skipped so the list stays visible under the spinner.
        mViewModel.getIsLoading().observe(viewLifecycleOwner,
            Observer { isLoading ->
                // Only show the full loading screen if not using the swipe-to-refresh
                if (!isSwipeRefreshActive) {
                    if (isLoading) {
                        // Show loading screen
                        mBinding.transferFragmentLoadingScreen.visibility = View.VISIBLE
                        // Hide main UI elements
                        mBinding.balanceFragmentView.visibility = View.GONE
                        // Disable touch interaction
                        mBinding.root.isClickable = false
                    } else {
                        // Hide loading screen
                        mBinding.transferFragmentLoadingScreen.visibility = View.GONE
                        // Show main UI elements
                        mBinding.balanceFragmentView.visibility = View.VISIBLE
                        // Enable touch interaction
                        mBinding.root.isClickable = true
                    }
                }
            })

        // A null message is ignored. Any non-null message first stops an active pull spinner;
        // messages that match none of the cases below do nothing else.
        mViewModel.getErrorMessage().observe(viewLifecycleOwner, Observer { message ->
            message?.let {
                // A failed request emits no balances response, so the refresh view is stopped here.
                if (isSwipeRefreshActive) {
                    mBinding.ssPullRefresh.setRefreshing(false) // Hide the refresh view
                    isSwipeRefreshActive = false
                }
                // Exact string matches: maintenance and server errors set flags on the shared
                // model, "Service Unavailable" is reported as lost connectivity, and an expired
                // session forces the logout dialog.
                when (it) {
                    "Under Maintenance" -> updateUnderMaintenanceStatus()
                    "Service Unavailable" -> networkStatusViewModel.setConnectedStatus(false)
                    "Internal Server Error" -> updateServerError()
                    "session_expired"-> showLogoutAlertDialog()
                }
            }
        })

        // The emitted currency list is not used here; each emission only triggers a non-forced
        // balance fetch. Because LiveData replays its latest value to a new observer, a recreated
        // view also refetches.
        mViewModel.getSupportedCurrenciesData().observe(viewLifecycleOwner, Observer { data ->
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mViewModel.getBalances(false)
            } else {
                // Report the missing connection
                networkStatusViewModel.setConnectedStatus(false)
            }
        })

        mViewModel.getBalancesResponse().observe(viewLifecycleOwner, Observer { response ->
            response?.let {
                if (isSwipeRefreshActive) {
                    mBinding.ssPullRefresh.setRefreshing(false) // Hide the refresh view
                    isSwipeRefreshActive = false
                }
                // Reads the currencies LiveData's current value at this moment, so the balances
                // are paired with whichever currency list was last emitted.
                balancesAdapter.updateData(it, mViewModel.getSupportedCurrenciesData().value)
            } })
    }

    private fun setupClickListeners() {
        // When offline, the flag is not set and the spinner is hidden at once, so no response is
        // awaited.
        mBinding.ssPullRefresh.setOnRefreshListener {
            // Reload the balances when pulled down
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                isSwipeRefreshActive = true
                mViewModel.getBalances(true)
            } else {
                // Report the missing connection
                networkStatusViewModel.setConnectedStatus(false)
                mBinding.ssPullRefresh.setRefreshing(false) // Hide the refresh view
            }
        }
    }

    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    /**
     * The dialog cannot be cancelled, so OK, which runs handleLogout, is the only way out.
     */
    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")
        alertDialogBuilder.setCancelable(false) // User cannot dismiss this dialog

        // Positive button (OK) which triggers the logout operation
        alertDialogBuilder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        // Create and show the dialog
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Tokens are cleared before the FCM token is deleted; navigation waits for the delete task to
     * finish, and the completion listener runs whether it succeeded or failed.
     */
    private fun handleLogout() {
        // Clear tokens
        AuthToken.getInstance(requireContext()).clearTokens()

        // Get a FirebaseMessaging instance
        val messaging = FirebaseMessaging.getInstance()

        // Delete the FCM token
        messaging.deleteToken().addOnCompleteListener { _ ->

            // Navigate to the first screen and clear other activities
            val intent = Intent(requireContext(), FirstActivity::class.java)
            // NEW_TASK with CLEAR_TASK makes FirstActivity the root of a fresh task and drops the
            // existing activities; finish also ends this host.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK // Clear back stack
            startActivity(intent)
            requireActivity().finish()
        }
    }

    /**
     * Passes the tapped balance and its cache timestamp as extras; the request code routes the
     * result back to onActivityResult.
     */
    override fun onBalanceClick(balance: BalanceResponse, cachedAt: String) {
        // Handle click - open ShowBalanceActivity
        val intent = Intent(requireContext(), ShowBalanceActivity::class.java).apply {
            putExtra("BALANCE_RESPONSE", balance)
            putExtra("CACHED_AT", cachedAt)
        }
        startActivityForResult(intent, BALANCE_REFRESH_CODE)
    }
}
