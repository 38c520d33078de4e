/*
 * Shows the market order creation screen. It picks one of three panels from the account's
 * verification state and wires up the order, activation and learn-more buttons. On view creation
 * it builds a fragment-scoped view model from five repositories. When the network is reachable it
 * loads user, dashboard and configuration data, then registers LiveData observers that update the
 * panels and fill the URL fields the click handlers read later. Error strings from the view model
 * go to the activity-scoped network status view model, or trigger a forced logout. A successful
 * result from the order activity is passed to the host through a navigation callback.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.databinding.FragmentCreateMarketOrderBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModelFactory
import com.garneria.android.view_model.NetworkStatusViewModel
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import loaders.ActivateCurrencyStrengthBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import java.util.Locale

class CreateMarketOrderFragment : Fragment() {
    interface HideBottomNavigationViewListener {
        fun hideBottomNavigationView()
        fun showBottomNavigationView()
    }
    /**
     * The host activity must implement this. onAttach enforces it, and onActivityResult calls it
     * after an order is created.
     */
    interface CreateMarketOrderNavigationInterface {
        fun navigateToTransactions()
    }
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    /**
     * Tags both order-creation launches so onActivityResult reacts only to their results.
     */
    private val CREATE_MARKET_ORDER_REQUEST_CODE = 101


    private lateinit var mBinding: FragmentCreateMarketOrderBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding

    /**
     * Filled from user data and preferred over defaultCalendarUrl. It is null when the user has no
     * relationship manager or that manager has no calendar URL.
     */
    private var relationshipManagerCalendarUrl: String? = null
    /**
     * Filled from the configuration's "calendly" map and used only when
     * relationshipManagerCalendarUrl is null.
     */
    private var defaultCalendarUrl: String? = null
    /**
     * Both learn-more buttons open this URL. While it is null, taps on them do nothing.
     */
    private var rsiLearnMoreUrl: String? = null
    private var navigationInterface: CreateMarketOrderNavigationInterface? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast during attach, so the rest of the fragment can assume a navigation target
        // exists while attached.
        if (context is CreateMarketOrderNavigationInterface) {
            navigationInterface =
                context as CreateMarketOrderFragment.CreateMarketOrderNavigationInterface
        } else {
            throw RuntimeException("$context must implement CreateMarketOrderNavigationInterface")
        }
    }


    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference here turns later navigateToTransactions calls through the
        // safe call into no-ops.
        navigationInterface = null
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentCreateMarketOrderBinding.inflate(layoutInflater, container, false)
        // Lets the window shrink when the soft keyboard opens instead of covering input fields.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Number and date formatting always follows the US English locale
        val locale = Locale("en", "US")
        // Locale.setDefault changes the default for the whole process, so other screens see it
        // too. It runs again on every view creation.
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay views live inside this fragment's own layout, so they are bound from its
        // root rather than inflated separately.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Chooses the dark or light animation asset to match the current night mode.
        val animationFile = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        // The animation loops forever but starts hidden. Only the isLoading observer toggles its
        // visibility.
        overlayBinding.loadingAnimation.apply {
            setAnimation(animationFile)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }

        // Each repository receives the application, so none of them holds a reference to the
        // activity.
        val mFactory = CreateMarketOrderFragmentViewModelFactory(
            CurrencyRepository(requireActivity().application),
            MarketOrdersRepository(requireActivity().application),
            DashboardRepository(requireActivity().application),
            UserRepository(requireActivity().application),
            ConfigurationRepository(requireActivity().application)
        )

        // The factory is used only when no view model exists yet for this fragment. Later calls
        // return the existing instance.
        mViewModel = ViewModelProvider(this, mFactory)[CreateMarketOrderFragmentViewModel::class.java]
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed. When
        // offline, nothing is requested and the shared status is marked disconnected.
        viewLifecycleOwner.lifecycleScope.launch {
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mViewModel.getUser()
                mViewModel.getDashboardMobile()
                mViewModel.getConfiguration()
            } else {
                networkStatusViewModel.setConnectedStatus(false)
            }
        }

        // LiveData hands its latest value to a newly active observer, so results posted before
        // this line still reach the UI.
        setupObservers()
        clickListenersSetup()
    }


    private fun clickListenersSetup() {
        // Both order buttons open the same activity and differ only in the "actionType" extra.
        mBinding.createMinimumRateMarketOrder.setOnClickListener {
            val intent = Intent(requireContext(), CreateMarketOrderActivity::class.java)
            intent.putExtra("actionType", "createMinimumRateMarketOrder")
            startActivityForResult(intent, CREATE_MARKET_ORDER_REQUEST_CODE)
        }

        mBinding.createMoexRateMarketOrder.setOnClickListener {
            val intent = Intent(requireContext(), CreateMarketOrderActivity::class.java)
            intent.putExtra("actionType", "createMoexRateMarketOrder")
            startActivityForResult(intent, CREATE_MARKET_ORDER_REQUEST_CODE)
        }
        // Uses the manager's calendar first, then the configured default. If both are null, the
        // tap is ignored.
        mBinding.requestActivation.setOnClickListener {
            (relationshipManagerCalendarUrl ?: defaultCalendarUrl)?.let {
                val dialog = ActivateCurrencyStrengthBottomSheetDialog.newInstance(it)
                dialog.show(requireActivity().supportFragmentManager, "ActivateCurrencyStrengthBottomSheetDialog")
            }
        }

        mBinding.learnMoreBtn.setOnClickListener {
            openWebView(rsiLearnMoreUrl)
        }

        mBinding.learnMoreBtn1.setOnClickListener {
            openWebView(rsiLearnMoreUrl)
        }
    }


    private fun setupObservers() {
        // While loading, the background is dimmed and the animation shown. When loading ends, the
        // overlay turns transparent and the animation is hidden again.
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.overlayBackground)
                )
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), android.R.color.transparent)
                )
                mBinding.root.isClickable = true
            }
        }

        // Only these four exact strings are acted on. Any other message, or null, is ignored. The
        // first three are forwarded to the shared view model so the host can show the matching
        // state.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                when (it) {
                    "Under Maintenance" -> {
                        updateUnderMaintenanceStatus()
                    }
                    "Service Unavailable" -> {
                        networkStatusViewModel.setConnectedStatus(false)
                    }
                    "Internal Server Error" -> {
                        updateServerError()
                    }
                    "session_expired" -> {
                        showLogoutAlertDialog()
                    }
                }
            }
        }


        // All three panels are hidden first and then exactly one is shown. For example, isVerified
        // false with pendingDocumentsCount 2 shows the pending-documents view, while a count of 0
        // shows the not-verified screen.
        mViewModel.dashboardResponse.observe(viewLifecycleOwner) { dashboardResponse ->
            dashboardResponse?.let {
                mBinding.accountNotVerifiedScreen.visibility = View.GONE
                mBinding.accountHasPendingDocumentsView.visibility = View.GONE
                mBinding.createMarketOrderScreen.visibility = View.GONE

                if (it.data.isVerified) {
                    mBinding.createMarketOrderScreen.visibility = View.VISIBLE
                } else if (it.data.pendingDocumentsCount > 0) {
                    mBinding.accountHasPendingDocumentsView.visibility = View.VISIBLE
                } else {
                    mBinding.accountNotVerifiedScreen.visibility = View.VISIBLE
                }
            }
        }

        mViewModel.userData.observe(viewLifecycleOwner) { userResponse ->
            userResponse?.let {
                // Overwritten on every emission, including with null, so the default calendar URL
                // takes over when the manager is removed.
                relationshipManagerCalendarUrl = it.relationshipManager?.calendarUrl

                // Exactly one of the enabled and disabled RSI views is visible at a time, driven
                // by this flag.
                if (it.activatedCreateRsiMarketOrders) {
                    mBinding.createRsiMarketOrderEnabledView.visibility = View.VISIBLE
                    mBinding.createRsiMarketOrderDisabledView.visibility = View.GONE
                } else {
                    mBinding.createRsiMarketOrderEnabledView.visibility = View.GONE
                    mBinding.createRsiMarketOrderDisabledView.visibility = View.VISIBLE
                }
            }
        }

        // When the response or its data is null, the previously stored URLs are kept unchanged.
        mViewModel.configurationData.observe(viewLifecycleOwner) { response ->
            response?.let {
                it.data?.let { data ->
                    defaultCalendarUrl = getCalendarUrl(data)

                    rsiLearnMoreUrl = getRsiLearnMoreUrl(data)
                }
            }
        }
    }


    /**
     * Reads data["calendly"]["calendar_url"]. It returns null if either key is missing or holds a
     * value of the wrong type.
     */
    private fun getCalendarUrl(data: Map<String, Any>): String? {
        val calendly = data["calendly"] as? Map<String, Any>
        return calendly?.get("calendar_url") as? String
    }


    /**
     * Returns null when the key is absent or its value is not a String.
     */
    private fun getRsiLearnMoreUrl(data: Map<String, Any>): String? {
        return data["what_is_rsi_orders_learn_more"] as? String
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored. A cancelled order creation leaves the user
        // on this screen.
        if(requestCode==CREATE_MARKET_ORDER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                navigationInterface?.navigateToTransactions()
            }
        }
    }


    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks out the night-mode bits of uiMode, so "not night" and "undefined" both count as
        // light.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }


    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }


    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }


    private fun showLogoutAlertDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle("Your session has expired")
        dialogBuilder.setMessage("Please log in again")
        // The dialog cannot be dismissed, so the only way out is OK, which always logs out.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton("OK") { _,_ ->
            handleLogout()
        }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }


    private fun handleLogout() {
        // Stored auth tokens are cleared before the messaging token is deleted.
        AuthToken.getInstance(requireContext()).clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {
                val intent = Intent(requireContext(), FirstActivity::class.java)
                // Clears the existing task, so Back cannot return to logged-in screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                requireActivity().finish()
            }
    }


    private fun openWebView(url: String?) {
        // A null or empty URL makes the tap a silent no-op.
        if (!url.isNullOrEmpty()) {
            try {
                val customTabIntent = CustomTabsIntent.Builder().build()
                customTabIntent.launchUrl(requireContext(), Uri.parse(url))
            } catch (e: android.content.ActivityNotFoundException) {
                Toast.makeText(requireContext(), "No application can handle this request", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Failed to open web view", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
