/*
 * Loads one payment batch together with the user and the account balances through a shared view
 * model, and shows them in a single adapter that is built again whenever any of the three answers
 * arrives. Actions in the adapter come back through the listener methods. Allocating or opening a
 * payment, or making a deposit, starts another screen whose RESULT_OK reloads the batch or the
 * balances. Booking or submitting posts the batch with a delivery date. The bookingRequested flag
 * ties error answers to a booking in progress, and selectedDate carries the picked date across
 * adapter rebuilds and into the booking body. A lost connection or maintenance swaps the main view
 * for the matching full-screen view.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.CreatePaymentBatchAdapter
import com.garneria.android.data.BalanceResponse
import com.garneria.android.data.CreatePaymentBatchBody
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.data.Payment
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityCreatePaymentBatchBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.repository.BalancesRepository
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.PaymentBatchesRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.CreatePaymentBatchActivityViewModel
import com.garneria.android.view_model.CreatePaymentBatchActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import helpers.DialogHelper
import helpers.ErrorMapperHelper
import helpers.ExtractErrorMessageHelper
import helpers.LottieAnimationHelpers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

/**
 * The payment batch created in SameCurrencyPaymentFragment (extra PAYMENT_BATCH_UUID): its
 * payments, allocated through the AllocateRecipient steps and opened in ViewPaymentActivity, and
 * the booking of the batch. A booked or submitted batch returns RESULT_OK with EVENT_RESULT.
 */
class CreatePaymentBatchActivity : BaseShowActivity(),
    CreatePaymentBatchAdapter.CreatePaymentBatchAdapterListener {

    private lateinit var mBinding: ActivityCreatePaymentBatchBinding
    private lateinit var mViewModel: CreatePaymentBatchActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Taken from the PAYMENT_BATCH_UUID extra; it is sent with every batch request, booking and
     * allocation.
     */
    private lateinit var batchUuid: String
    private var adapter: CreatePaymentBatchAdapter? = null
    private var userResponse: UserResponse? = null
    private var paymentBatchResponse: PaymentBatchResponse? = null
    private var getBalancesResponse: GetBalancesResponse? = null
    /**
     * Null until the user picks a date in the picker; once set, it replaces the batch's own
     * delivery date in the booking body and is shown again after every adapter rebuild.
     */
    private var selectedDate: Calendar? = null
    /**
     * Set by bookATrade and submitForApproval and cleared by the first error answer or by
     * finishWithEvent; while it is false, errorData is ignored, so errors from plain loading never
     * open booking dialogs or touch the swipe button.
     */
    private var bookingRequested = false

    // Adding, changing or discarding a payment changes the batch totals, so it is loaded again.
    private val paymentsResultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) loadData()
    }

    /**
     * A finished deposit on the balance screen requests the balances again, passing true where the
     * first request in onCreate passes false.
     */
    private val balanceResultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) mViewModel.getBalances(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreatePaymentBatchBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Returning here after finish skips lottie, view model and observer setup, so nothing is
        // loaded when the extra is missing.
        batchUuid = intent.getStringExtra("PAYMENT_BATCH_UUID") ?: run {
            finish()
            return
        }
        // The getParcelableExtra overload that takes a class exists only from API 33 (TIRAMISU),
        // so older versions use the untyped call; balances handed in by the caller let onCreate
        // skip its own balances request.
        getBalancesResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("BALANCES_RESPONSE", GetBalancesResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("BALANCES_RESPONSE")
        }
        mBinding.rv.layoutManager = LinearLayoutManager(this)

        // This binds overlayBinding, which the isLoading observer uses, so it has to run before
        // setupObservers.
        lottieAnimationSetup()
        // The delegate is lazy; reading it inside the coroutine is what creates the view model
        // with these four repositories.
        val viewModel: CreatePaymentBatchActivityViewModel by viewModels {
            CreatePaymentBatchActivityViewModelFactory(
                PaymentBatchesRepository(application),
                BalancesRepository(application),
                UserRepository(application),
                CurrencyRepository(application)
            )
        }
        lifecycleScope.launch {
            mViewModel = viewModel
            setupObservers()
            setupClickListeners()
            mViewModel.getUser()
            mViewModel.getCurrenciesHolidays()
            // Balances are requested only when the caller did not pass them; user and holidays are
            // always requested, and loadData fetches the batch itself.
            if (getBalancesResponse == null) mViewModel.getBalances(false)
            loadData()
        }
    }

    private fun setupObservers() {
        mViewModel.getIsLoading.observe(this) { isLoading ->
            overlayBinding.loadingAnimation.visibility = if (isLoading) View.VISIBLE else View.GONE
            overlayBinding.loadingOverlayContainer.setBackgroundColor(
                ContextCompat.getColor(this, if (isLoading) R.color.overlayBackground else android.R.color.transparent)
            )
            // When loading ends, the pull-to-refresh spinner is stopped too, so a refresh started
            // by a pull never keeps spinning.
            if (!isLoading) mBinding.ssPullRefresh.setRefreshing(false)
        }

        // Only these three message strings change the screen; any other message is ignored here.
        mViewModel.getErrorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternet()
                "session_expired" -> DialogHelper.showLogoutAlertDialog(this) { handleLogout() }
            }
        }

        // Only the answer to a booking is shown here: a delivery date error under the date, any
        // other error in a dialog. The swipe button is reset so the user can book again.
        mViewModel.errorData.observe(this) { errorBody ->
            if (errorBody == null || !bookingRequested) return@observe
            bookingRequested = false
            // Only delivery_date is mapped, so an error on that field goes under the date picker
            // and every other error falls through to the dialog.
            val mappedErrors = ErrorMapperHelper.mapErrorsToFields(errorBody, mapOf("delivery_date" to ""))
            val deliveryDateError = mappedErrors["delivery_date"]
            if (!deliveryDateError.isNullOrEmpty()) {
                adapter?.setErrors(deliveryDateError)
            } else {
                DialogHelper.showErrorDialog(this, ExtractErrorMessageHelper.extractErrorDetails(errorBody).first)
            }
            adapter?.resetBookButton()
        }

        // Each of these three observers stores its answer and tries to build the adapter; the list
        // appears only once the user, the batch and the balances are all non-null.
        mViewModel.userResponse.observe(this) { user ->
            userResponse = user
            setupAdapter()
        }
        mViewModel.getPaymentBatchResponse.observe(this) { response ->
            paymentBatchResponse = response
            setupAdapter()
        }
        mViewModel.balancesResponse.observe(this) { balances ->
            getBalancesResponse = balances
            setupAdapter()
        }

        // A successful booking finishes with "viewSameCurrencyPayments", and a submission for
        // approval finishes with "goToApprovals".
        mViewModel.postPaymentBatchResponse().observe(this) { finishWithEvent("viewSameCurrencyPayments") }
        mViewModel.postPaymentBatchBySubmitterResponse().observe(this) { finishWithEvent("goToApprovals") }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener { finish() }
        mBinding.tryAgainButton.setOnClickListener { loadData() }
        mBinding.tryAgainMaintenanceButton.setOnClickListener { loadData() }
        // A pull reloads only the batch; the isLoading observer stops the spinner when the request
        // ends.
        mBinding.ssPullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })
    }

    // The adapter needs the user, the batch and the balances together; it is built again on
    // every new answer.
    private fun setupAdapter() {
        val user = userResponse ?: return
        val batch = paymentBatchResponse ?: return
        val balances = getBalancesResponse ?: return
        // A new adapter does not know the picked date, so it is handed over again; the list keeps
        // showing the user's choice after every reload.
        adapter = CreatePaymentBatchAdapter(this, user, batch, balances).also {
            it.setListener(this)
            if (selectedDate != null) it.setNewSelectedDate(displayFormat().format(selectedDate!!.time))
            mBinding.rv.adapter = it
        }
    }

    private fun finishWithEvent(event: String) {
        bookingRequested = false
        setResult(RESULT_OK, Intent().putExtra("EVENT_RESULT", event))
        finish()
    }

    /**
     * The display form is the day without a leading zero, the short English month name and the
     * four-digit year.
     */
    private fun displayFormat() = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)

    /**
     * The booking reuses the loaded batch's broker code, currency and reason. It is reached only
     * from adapter buttons, and the adapter exists only once the batch is loaded. A picked date is
     * sent as yyyy-MM-dd; otherwise the batch's own delivery date is sent.
     */
    private fun bookBody(): CreatePaymentBatchBody {
        val batch = paymentBatchResponse!!.data
        val deliveryDate = selectedDate?.let { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(it.time) }
            ?: batch.deliveryDate
        return CreatePaymentBatchBody(batch.broker.code, batch.currency, deliveryDate, batch.reason)
    }

    override fun changeDeliveryDate() {
        // The picker opens only when the holidays map and the batch currency are both loaded;
        // otherwise the tap does nothing.
        val holidays = mViewModel.currenciesHolidaysData.value as? Map<String, List<String>> ?: return
        val currency = paymentBatchResponse?.data?.currency ?: return
        // The picker starts on the date picked earlier, or on today.
        val calendar = selectedDate ?: Calendar.getInstance()
        // A pick clears any delivery date error under the field before the new date is shown.
        val datePickerDialog = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
            val date = Calendar.getInstance()
            date.set(year, monthOfYear, dayOfMonth)
            selectedDate = date
            adapter?.clearErrors()
            adapter?.setNewSelectedDate(displayFormat().format(date.time))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.primaryColor))
        // Pickable range: from today up to 365 days ahead.
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.DAY_OF_MONTH, 365)
        datePickerDialog.setMinDate(Calendar.getInstance())
        datePickerDialog.setMaxDate(maxDate)
        // Weekends and the batch currency's holidays cannot be picked.
        val disabledDates = mutableListOf<Calendar>()
        // This walks day by day from today to maxDate, covering offsets 0 to 364, and collects
        // every Saturday and Sunday, about 104 days over a year.
        val day = Calendar.getInstance()
        while (day.before(maxDate)) {
            val weekDay = day.get(Calendar.DAY_OF_WEEK)
            // Each weekend day is cloned because the loop keeps moving the same Calendar forward.
            if (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) disabledDates.add(day.clone() as Calendar)
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Holiday strings are split on "-" into year, month and day; the month is reduced by one
        // because Calendar months start at 0, so month 12 becomes Calendar month 11.
        holidays[currency]?.forEach { holiday ->
            val parts = holiday.split("-").map { it.toInt() }
            disabledDates.add(Calendar.getInstance().apply { set(parts[0], parts[1] - 1, parts[2]) })
        }
        datePickerDialog.setDisabledDays(disabledDates.toTypedArray())
        datePickerDialog.show(supportFragmentManager, "DatePickerDialog")
    }

    /**
     * A tap with no selected balance is ignored; otherwise the balance screen opens in deposit
     * mode with the cached-at time shown in the list.
     */
    override fun makeADepositClick(selectedBalance: BalanceResponse?, cachedAt: String) {
        if (selectedBalance != null) {
            val intent = Intent(this, ShowBalanceActivity::class.java)
            intent.putExtra("BALANCE_RESPONSE", selectedBalance)
            intent.putExtra("CACHED_AT", cachedAt)
            intent.putExtra("IS_MAKE_A_DEPOSIT", true)
            balanceResultLauncher.launch(intent)
        }
    }

    override fun allocatePaymentBtn() {
        val intent = Intent(this, AllocateRecipientFirstStepActivity::class.java)
        // The batch uuid travels under the TRADE_UUID key so the allocation steps attach
        // recipients to this batch.
        intent.putExtra("TRADE_UUID", batchUuid)
        intent.putExtra("CURRENCY", paymentBatchResponse?.data?.currency)
        intent.putExtra("ALLOCATE_TRADE", true)
        // As the adapter shows it: the batch's balance less what the batch already allocates.
        val batch = paymentBatchResponse?.data
        val balance = getBalancesResponse?.data?.find { it.currency == batch?.currency && it.broker.name == batch?.broker?.name }
        // Missing values count as 0.0; for example, a balance of 1000.0 with 250.0 already
        // allocated gives 750.0.
        intent.putExtra("TRADE_REMAINING_AMOUNT", (balance?.balance ?: 0.0) - (batch?.allocatedTotal ?: 0.0))
        intent.putExtra("ALLOCATE_SAME_CURRENCY_TRADE", true)
        paymentsResultLauncher.launch(intent)
    }

    override fun bookATrade() {
        // With no network, nothing is posted and bookingRequested keeps its previous value.
        if (!NetworkAvailabilityHelper.isNetworkAvailable(this)) return showNoInternet()
        bookingRequested = true
        mViewModel.postPaymentBatch(batchUuid, bookBody())
    }

    override fun submitForApproval() {
        if (!NetworkAvailabilityHelper.isNetworkAvailable(this)) return showNoInternet()
        bookingRequested = true
        mViewModel.postPaymentBatchBySubmitter(batchUuid, bookBody())
    }

    override fun openWebView(url: String?) {
        // A null or empty url is ignored; any other url opens in a Custom Tab.
        if (url.isNullOrEmpty()) return
        CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url))
    }

    override fun onPaymentClicked(payment: Payment, batchUuid: String) {
        val intent = Intent(this, ViewPaymentActivity::class.java)
        intent.putExtra("PAYMENT", payment)
        intent.putExtra("BATCH_UUID", batchUuid)
        // This shares paymentsResultLauncher, so changing or discarding the payment reloads the
        // batch.
        paymentsResultLauncher.launch(intent)
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Tokens are cleared at once; the new FirstActivity task starts only when push token deletion
     * completes, whether it succeeds or fails, and the task flags remove this screen's stack.
     */
    internal fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * Only the batch is fetched again; the user, balances and holidays keep their earlier answers.
     */
    override fun loadData() {
        if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            showInternetRestored()
            mViewModel.getPaymentBatch(batchUuid)
        } else {
            showNoInternet()
        }
    }

    override fun showNoInternet() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    override fun showInternetRestored() {
        mBinding.mainView.visibility = View.VISIBLE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
    }

    /**
     * True while the no-internet view is shown.
     */
    override fun isNoInternetViewVisible(): Boolean = mBinding.noInternetView.visibility == View.VISIBLE

    /**
     * The overlay is bound on this layout's root; the animation loops forever but stays hidden
     * until the isLoading observer shows it.
     */
    override fun lottieAnimationSetup() {
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        overlayBinding.loadingAnimation.setAnimation(LottieAnimationHelpers.getLoadingAnimationFile(this))
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
    }
}
