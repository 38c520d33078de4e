/*
 * Runs a form for creating a same-currency payment batch, where a RecyclerView adapter renders the
 * form and calls back here for balance selection, delivery date, reason text, deposit and submit.
 * On view creation the loader views are prepared, the adapter is built with today as the delivery
 * date, and the view model is created and asked for balances. Each balances response is stored,
 * pushed to the adapter and triggers a holidays request; the holidays then gate and shape the date
 * picker. Submitting posts a body built from the adapter's selected balance, the chosen date and
 * the mirrored reason. A successful response opens a follow-up activity, whose OK result clears
 * the form and forwards a navigation target to the host.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.SameCurrencyPaymentFragmentAdapter
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.CreatePaymentBatchBody
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.databinding.FragmentSameCurrencyPaymentBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.SameCurrencyPaymentFragmentViewModel
import com.garneria.android.view_model.SameCurrencyPaymentFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import helpers.DialogHelper
import helpers.ErrorMapperHelper
import helpers.ExtractErrorMessageHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * Hosted only by activities implementing SameCurrencyPaymentFragmentActionsListener (enforced in
 * onAttach); the fragment itself is the adapter's listener, so every form interaction lands in the
 * override methods at the end.
 */
class SameCurrencyPaymentFragment : Fragment(),
    SameCurrencyPaymentFragmentAdapter.SameCurrencyPaymentFragmentAdapterListener {
    private lateinit var mViewModel: SameCurrencyPaymentFragmentViewModel
    private lateinit var mBinding: FragmentSameCurrencyPaymentBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * True only from a pull-to-refresh start until an error or holiday data arrives; while true
     * the isLoading observer leaves the full-screen overlay hidden so only the pull spinner shows.
     */
    private var isSwipeRefreshActive = false
    /**
     * Set by the balances observer and read when launching CreatePaymentBatchActivity, so a
     * balances response must have arrived before a payment batch response does.
     */
    private lateinit var getBalancesResponse: GetBalancesResponse
    private lateinit var sameCurrencyFragmentAdapter: SameCurrencyPaymentFragmentAdapter
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    /**
     * Starts as today in setupRecyclerView, is replaced by each date picker choice, and is sent as
     * yyyy-MM-dd on submit; it also seeds the picker's initial day.
     */
    private var selectedDate: Calendar? = null
    /**
     * Rebuilt on every showDatePicker call so limits and disabled days reflect the current balance
     * and holidays.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Stays null until the first non-null holidays value; showDatePicker does nothing while it is
     * null.
     */
    private var currencyHolidaysData: Any? = null
    /**
     * Mirrors the adapter's reason input via onTransferReasonChanged and is reset after a batch
     * completes with RESULT_OK.
     */
    private var reasonStringValue = ""
    /**
     * The host activity, held only between onAttach and onDetach.
     */
    private var fragmentActionsListener: SameCurrencyPaymentFragmentActionsListener? = null

    interface SameCurrencyPaymentFragmentActionsListener {
        /**
         * Receives the EVENT_RESULT string returned by CreatePaymentBatchActivity; it is called
         * only when that extra is present.
         */
        fun navigateFromSameCurrencyPaymentFragmentBasedOnActionClick(direction: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast on attach rather than later, because the batch result callback needs a host
        // to navigate.
        if (context is SameCurrencyPaymentFragmentActionsListener) {
            fragmentActionsListener = context
        } else {
            throw RuntimeException("$context must implement ApprovalsFragmentActionsListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the activity reference so the detached fragment does not keep it; the safe call at
        // the navigation site then makes a late result a no-op.
        fragmentActionsListener = null
    }

    /**
     * Launchers are property initializers so they register while the fragment is constructed,
     * before it is created, as the Activity Result API requires; results with any code other than
     * RESULT_OK are ignored.
     */
    private val selectBalanceLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // API 33 and later use the typed getParcelableExtra overload; older levels fall
                // back to the deprecated untyped form with the same key.
                val selectedBalance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.data?.getParcelableExtra(
                        "selected_balance",
                        BalanceResponse::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    result.data?.getParcelableExtra<BalanceResponse>("selected_balance")
                }
                val balancesResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.data?.getParcelableExtra(
                        "balances_response",
                        GetBalancesResponse::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    result.data?.getParcelableExtra<GetBalancesResponse>("balances_response")
                }
                // Each extra is applied independently, so a result carrying only one of them still
                // updates that part; balances are applied before the selection.
                if (balancesResponse != null) {
                    sameCurrencyFragmentAdapter.setBalancesData(balancesResponse)
                }
                if (selectedBalance != null) {
                    sameCurrencyFragmentAdapter.setSelectedBalance(selectedBalance)
                }
            }
        }

    /**
     * Result of the deposit screen launched by makeADepositClick; only a refreshed balances list
     * is taken from it.
     */
    private val balanceResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val balancesResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.data?.getParcelableExtra(
                        "balances_response",
                        GetBalancesResponse::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    result.data?.getParcelableExtra<GetBalancesResponse>("balances_response")
                }
                if (balancesResponse != null) {
                    sameCurrencyFragmentAdapter.setBalancesData(balancesResponse)
                }
            }
        }

    /**
     * On RESULT_OK the form and reason are cleared before navigating, so returning to this tab
     * shows an empty form; other result codes keep the entered values.
     */
    private val createPaymentBatchResultLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            val resultIntent = result.data
            val navigateTo = resultIntent?.getStringExtra("EVENT_RESULT")

            sameCurrencyFragmentAdapter.clearForm()
            reasonStringValue = ""
            navigateTo?.let {
                fragmentActionsListener?.navigateFromSameCurrencyPaymentFragmentBasedOnActionClick(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false, since the fragment manager adds the returned root
        // itself.
        mBinding = FragmentSameCurrencyPaymentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the overlay binding and adapter must exist before initializeViewModel
        // attaches observers that touch them.
        super.onViewCreated(view, savedInstanceState)
        setupLottieAnimationsAndRefresh()
        setupRecyclerView()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The factory receives three repositories built on the application context, and
        // ViewModelProvider scopes the view model to this fragment.
        val repository = SameCurrencyPaymentFragmentViewModelFactory(CurrencyRepository(requireActivity().application), BalancesRepository(requireActivity().application), PaymentBatchesRepository(requireActivity().application))
        mViewModel = ViewModelProvider(this, repository)[SameCurrencyPaymentFragmentViewModel::class.java]
        // Runs in the view lifecycle scope so it is cancelled with the view. Observers and the
        // refresh listener are attached even when offline, so a later pull can still retry.
        viewLifecycleOwner.lifecycleScope.launch {
            // When offline no request is made and the shared network status is set to disconnected
            // instead.
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mViewModel.getBalances(false)
            } else {
                updateNetworkStatus()
            }
            // Observers attach after the request is issued; an observed LiveData hands its current
            // value to a newly attached active observer, so an already-set result is still
            // delivered.
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupRecyclerView() {
        // Initialize the adapter first
        sameCurrencyFragmentAdapter = SameCurrencyPaymentFragmentAdapter(requireContext())
        sameCurrencyFragmentAdapter.setListener(this)

        // Get today's date
        val today = Calendar.getInstance()

        // Create a SimpleDateFormat for the desired date format
        val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
        val formattedDate = dateFormat.format(today.time)

        // Update the adapter with today's date
        sameCurrencyFragmentAdapter.setDeliveryDateTextView(formattedDate)

        // Update the selectedDate property in the fragment
        selectedDate = today

        // Setup RecyclerView with the adapter
        val recyclerView = mBinding.rv
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = sameCurrencyFragmentAdapter
    }

    private fun setupLottieAnimationsAndRefresh() {
        // Binds the overlay layout from this fragment's own root, so both bindings share one view
        // tree.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Load the loading animation conditionally based on system theme
        val loadingAnimationPath = if (SystemSettingsHelper.isSystemInDarkTheme(requireContext())) {
            // Use dark mode animation
            "json/loading_animation_DM.json" // Your animation JSON for dark theme
        } else {
            // Use light mode animation
            "json/loading_animation_LM.json" // Your animation JSON for light theme
        }

        // Set the animation path for the LottieAnimationView
        overlayBinding.loadingAnimation.setAnimation(loadingAnimationPath)
        // The animation starts looping at once but stays hidden; the loading observers only toggle
        // visibility and background.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.setRepeatCount(LottieDrawable.INFINITE)
        overlayBinding.loadingAnimation.visibility = View.GONE

        mBinding.ssPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)

        // Compatibility handling for API levels below 30
        val density = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().resources.displayMetrics.density
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.density
        }

        // The pull loader is sized as 30 by 70 density units converted to pixels; with density 2.0
        // that is 60 by 140 px, and with 1.5 it is 45 by 105, toInt truncating any fraction.
        val loaderWidthInPx = (30 * density).toInt()
        val loaderHeightInPx = (70 * density).toInt()
        val layoutParams = ViewGroup.LayoutParams(loaderWidthInPx, loaderHeightInPx)
        mBinding.ssPullRefresh.setRefreshViewParams(layoutParams)
    }

    private fun setupObservers() {
        // Three cases: loading during a swipe changes nothing, so the content stays and only the
        // pull spinner shows; loading otherwise shows the overlay and hides the content; not
        // loading hides the overlay and shows the content.
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading && !isSwipeRefreshActive) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.overlayBackground
                    )
                )
                mBinding.sameCurrencyPaymentTabScreen.visibility = View.GONE
            } else if (!isLoading) {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), android.R.color.transparent)
                )
                mBinding.sameCurrencyPaymentTabScreen.visibility = View.VISIBLE
            }
        }

        // Unlike the initial load, posting keeps the form visible beneath the tinted overlay.
        mViewModel.isLoadingPost.observe(viewLifecycleOwner) { isLoadingPost ->
            if (isLoadingPost) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.overlayBackground
                    )
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), android.R.color.transparent)
                )
            }
        }
        // The pull spinner is stopped for any message first; only the four listed strings act, and
        // any other message is ignored here.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            if (isSwipeRefreshActive) {
                mBinding.ssPullRefresh.setRefreshing(false)
                isSwipeRefreshActive = false
            }
            when (error) {
                "Service Unavailable" -> {
                    networkStatusViewModel.setConnectedStatus(false)
                }

                "Under Maintenance" -> {
                    updateUnderMaintenanceStatus()
                }

                "Internal Server Error" -> {
                    updateServerError()
                }

                "session_expired" -> {
                    // The dialog's callback runs handleLogout, so tokens are cleared only through
                    // the dialog's callback.
                    DialogHelper.showLogoutAlertDialog(
                        requireContext()
                    ) { handleLogout() }
                }
            }
        }

        // Null values are skipped, so a null emission keeps the last holidays and the picker
        // enabled.
        mViewModel.currenciesHolidaysData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                currencyHolidaysData = data
                // The pull spinner stops when holidays arrive or when a request reports an error.
                // Holidays are requested after each balances response, so one pull covers both
                // requests.
                if (isSwipeRefreshActive) {
                    mBinding.ssPullRefresh.setRefreshing(false)
                    isSwipeRefreshActive = false
                }
            }
        }

        // Every non-null balances response stores the response, requests holidays, then refreshes
        // the adapter, which is why one pull-to-refresh yields both responses.
        mViewModel.balancesResponse.observe(viewLifecycleOwner) { balancesResponse ->
            balancesResponse?.let {
                getBalancesResponse = it
                mViewModel.getCurrenciesHolidays()
                sameCurrencyFragmentAdapter.setBalancesData(it)
            }
        }

        // Stops the spinner only for a real error body; an internal_server_error type raises the
        // shared server error flag, and any other type shows its message in a dialog.
        mViewModel.errorData.observe(viewLifecycleOwner) { errorBody ->
            if (errorBody != null && isSwipeRefreshActive) {
                mBinding.ssPullRefresh.setRefreshing(false)
                isSwipeRefreshActive = false
            }
            errorBody?.let { responseBody ->
                val (errorMessage, errorType) = ExtractErrorMessageHelper.extractErrorDetails(
                    responseBody
                )
                if (errorType == "internal_server_error") {
                    updateServerError()
                } else {
                    DialogHelper.showErrorDialog(requireContext(), errorMessage)
                }
            }
        }

        mViewModel.postErrorData.observe(viewLifecycleOwner) { errorBody ->
            errorBody?.let { responseBody ->
                val errorMappings = mapOf(
                    "broker_code" to "",
                    "delivery_date" to "",
                    "reason" to ""
                )

                // Map errors to fields using the helper function
                val mappedErrors = ErrorMapperHelper.mapErrorsToFields(responseBody, errorMappings)

                // All three fields are set on every post error, so errors from an earlier attempt
                // are replaced.
                sameCurrencyFragmentAdapter.setErrors(
                    mappedErrors["broker_code"],
                    mappedErrors["delivery_date"],
                    mappedErrors["reason"]
                )

                // If no specific field errors found, show a general error dialog
                val hasFieldErrors = mappedErrors.values.any { it.isNotEmpty() }
                if (!hasFieldErrors) {
                    val (errorMessage, errorType) = ExtractErrorMessageHelper.extractErrorDetails(
                        responseBody
                    )
                    if (errorType == "internal_server_error") {
                        updateServerError()
                    } else {
                        DialogHelper.showErrorDialog(requireContext(), errorMessage)
                    }
                }
            }
        }

        // A successful post clears field errors and opens CreatePaymentBatchActivity with the new
        // batch UUID and the stored balances; its result comes back through
        // createPaymentBatchResultLauncher.
        mViewModel.paymentBatchResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                sameCurrencyFragmentAdapter.clearErrors()
                val intent = Intent(requireContext(), CreatePaymentBatchActivity::class.java)
                intent.putExtra("PAYMENT_BATCH_UUID", response.data.uuid)
                intent.putExtra("BALANCES_RESPONSE", getBalancesResponse)
                createPaymentBatchResultLauncher.launch(intent)
            }
        }
    }

    private fun setupClickListeners() {
        mBinding.ssPullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The flag is set before the request so the isLoading observer already sees it and
                // skips the overlay; offline, no request is made and the flag stays false.
                if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                    isSwipeRefreshActive = true
                    mViewModel.getBalances(true)
                } else {
                    networkStatusViewModel.setConnectedStatus(false)
                }
            }
        })
    }

    private fun updateNetworkStatus() {
        // networkStatusViewModel is activity-scoped, so these three helpers only set shared flags;
        // the host decides what to show.
        networkStatusViewModel.setConnectedStatus(false)
    }

    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    /**
     * Stored tokens are cleared first, then the messaging token is deleted; navigation waits for
     * that task to complete, success or failure. NEW_TASK with CLEAR_TASK starts FirstActivity on
     * an empty back stack, and the current activity is finished.
     */
    internal fun handleLogout() {
        // Clear tokens
        AuthToken.getInstance(requireContext()).clearTokens()

        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                // Redirect to FirstActivity after token deletion
                val intent = Intent(requireContext(), FirstActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                requireActivity().finish()
            }

    }

    override fun showDatePicker() {
        // Does nothing until holidays have arrived once.
        if (currencyHolidaysData != null) {
            // Reopens on the last chosen day, or today if none.
            val calendar = selectedDate ?: Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // Initialize date picker
            datePickerDialog = DatePickerDialog.newInstance(
                { _, year, monthOfYear, dayOfMonth ->
                    val selectedDateCalendar = Calendar.getInstance()
                    // Only the date fields are set; the time of day is the moment of picking,
                    // which the date-only formats below ignore.
                    selectedDateCalendar.set(year, monthOfYear, dayOfMonth)

                    // Format the date as required
                    val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
                    val formattedDate = dateFormat.format(selectedDateCalendar.time)

                    // Update the adapter and UI with the selected date
                    sameCurrencyFragmentAdapter.setDeliveryDateTextView(formattedDate)

                    // Update the selectedDate property in the fragment
                    selectedDate = selectedDateCalendar
                },
                year, month, day
            )

            datePickerDialog.setAccentColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primaryColor
                )
            ) // Set date picker color

            // Set the max date to 365 days from today
            val maxDate = Calendar.getInstance()
            // The latest pickable day is today plus 365 days.
            maxDate.add(Calendar.DAY_OF_MONTH, 365)
            datePickerDialog.setMaxDate(maxDate)

            // Retrieve the selected currency from the adapter
            val selectedCurrency = sameCurrencyFragmentAdapter.selectedBalance?.currency

            // Calculate weekend dates (e.g., Saturdays and Sundays)
            val weekendDates = mutableListOf<Calendar>()
            val startDate = Calendar.getInstance()
            // Walks day by day from now to the max date, collecting every Saturday and Sunday
            // including today; about 365 iterations.
            while (startDate.before(maxDate)) {
                if (startDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || startDate.get(
                        Calendar.DAY_OF_WEEK
                    ) == Calendar.SUNDAY
                ) {
                    weekendDates.add(startDate.clone() as Calendar)
                }
                startDate.add(Calendar.DAY_OF_MONTH, 1)
            }

            // Use the parsed holidays data
            val holidaysData = mViewModel.currenciesHolidaysData.value!! as Map<String, List<String>>
            val disabledDates = mutableListOf<Calendar>()

            // Fetch dates of the selected currency, if available
            if (selectedCurrency != null) {
                val selectedCurrencyDates = holidaysData[selectedCurrency]

                if (selectedCurrencyDates != null) {
                    for (dateString in selectedCurrencyDates) {
                        val date = Calendar.getInstance()
                        // Each string is split on hyphens into year, month and day numbers; the
                        // month is 1-based in the string, so 12 becomes Calendar month 11.
                        val dateParts = dateString.split("-").map { it.toInt() }
                        date.set(dateParts[0], dateParts[1] - 1, dateParts[2]) // Month is 0-based
                        disabledDates.add(date)
                    }
                }
            }

            // Combine weekend and holiday dates
            val allDisabledDates = weekendDates + disabledDates
            // Comparing (year, day-of-year) pairs ignores time of day, since each Calendar here
            // carries a different clock time.
            val disabledDays = allDisabledDates.map { it.get(Calendar.YEAR) to it.get(Calendar.DAY_OF_YEAR) }.toSet()

            // Ensure minDate does not fall on a disabled date
            val minDate = Calendar.getInstance()
            // Moves the earliest day past any disabled run; for example, if today is Saturday and
            // Monday is a holiday for the currency, it steps Saturday, Sunday, Monday and stops at
            // Tuesday.
            while (disabledDays.contains(minDate.get(Calendar.YEAR) to minDate.get(Calendar.DAY_OF_YEAR))) {
                minDate.add(Calendar.DAY_OF_MONTH, 1)
            }
            datePickerDialog.setMinDate(minDate)
            datePickerDialog.setDisabledDays(allDisabledDates.toTypedArray()) // Set combined disabled dates

            // Show the date picker
            datePickerDialog.show(parentFragmentManager, "DatePickerDialog")
        }
    }

    override fun selectBalanceAccountClick() {
        // The chosen balance and refreshed list come back through selectBalanceLauncher.
        selectBalanceLauncher.launch(Intent(requireContext(), SelectBalanceActivity::class.java))
    }

    override fun onTransferReasonChanged(string: String) {
        // Only mirrored here; it is read when the next button builds the request body.
        reasonStringValue = string
    }

    override fun makeADepositClick(selectedBalance: BalanceResponse?, cachedAt: String?) {
        // Silently ignored unless both a balance and its cache time are known; the deposit
        // screen's result refreshes balances through balanceResultLauncher.
        if(selectedBalance != null && cachedAt != null){
            val intent = Intent(requireContext(), ShowBalanceActivity::class.java)
            intent.putExtra("BALANCE_RESPONSE", selectedBalance)
            intent.putExtra("CACHED_AT", cachedAt)
            intent.putExtra("IS_MAKE_A_DEPOSIT", true)
            balanceResultLauncher.launch(intent)
        }
    }

    override fun btnNextClick() {
        // Offline presses only set the shared disconnected flag; nothing is posted.
        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
            // No field is checked here: a missing balance or date goes into the body as null, and
            // field rejections come back through the postErrorData observer.
            val brokerCode = sameCurrencyFragmentAdapter.selectedBalance?.broker?.code
            val currency = sameCurrencyFragmentAdapter.selectedBalance?.currency
            val deliveryDate = selectedDate?.let { calendar ->
                val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US) // Format for API
                apiDateFormat.format(calendar.time) // Format the Date to a string
            }

            val createPaymentBatchBody = CreatePaymentBatchBody(
                brokerCode,
                currency,
                deliveryDate,
                reasonStringValue
            )

            mViewModel.postPaymentBatch(createPaymentBatchBody)
        } else {
            updateNetworkStatus()
        }
    }
}
