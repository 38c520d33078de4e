/*
 * Drives a currency transfer form: the user picks a sell and buy currency, types an amount into
 * one of two amount fields that replace each other, picks a delivery date and a reason, and asks
 * for quotes. onViewCreated builds the view model, starts the first loads when online, and then
 * registers observers, click handlers and input listeners, all of which need mViewModel to be
 * assigned already. Loaded currency pairs, holidays and delivery dates feed the currency pickers
 * and the date picker. submitForm validates, fetches quote warnings, may show a warning dialog,
 * and then posts a QuoteBody. A posted quote opens SelectQuoteActivity, and a RESULT_OK from it
 * clears the form and hands control to the host through TransferFragmentActionsListener, with
 * sellCurrency, buyCurrency and selectedDate as the state every step reads.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.DecimalDigitsInputFilter
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.DefaultPair
import com.garneria.android.data.QuoteBody
import com.garneria.android.data.TransferErrorMessages
import com.garneria.android.databinding.FragmentTransferBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.QuoteRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.TransferFragmentSharedViewModel
import com.garneria.android.view_model.TransferFragmentViewModel
import com.garneria.android.view_model.TransferFragmentViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import helpers.CurrencyIconBaseLayerHelper
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import unnamed.QuotesResponse

class TransferFragment : Fragment() {

    /**
     * Assigned inside the coroutine in onViewCreated. Every observer, click handler and dialog
     * below reads it, so none of them may run before that assignment.
     */
    private lateinit var mViewModel: TransferFragmentViewModel
    /**
     * Scoped to the activity and shared with it. This fragment only pushes connectivity,
     * maintenance and server-error flags into it.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    /**
     * Activity-scoped source of a preselected currency pair and of a side-and-amount that other
     * screens can hand to this form.
     */
    private val transferSharedViewModel: TransferFragmentSharedViewModel by activityViewModels()
    private lateinit var mBinding: FragmentTransferBinding
    /**
     * Null until the user picks a day in the date picker, and null again after clearTransferForm.
     * validateSelectedDate, postQuote and the delivery date dialog all depend on it being set.
     */
    private var selectedDate: Calendar? = null
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * These starting codes hold only until the currency pairs load, a preselection arrives or a
     * picker result comes back.
     */
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"
    /**
     * Set from the shared view model. The pairs observer uses them only when both are non-null.
     */
    private var preSelectedSellCurrency: String? = null
    private var preSelectedBuyCurrency: String? = null
    private var transferFragmentActionsListener: TransferFragmentActionsListener? = null
    /**
     * lateinit and set only by the pairs observer, so the date picker click handlers check
     * isInitialized before opening the picker.
     */
    private lateinit var currencyPairsData: CurrencyPairData
    /**
     * Fallback pair, used when a shared preselection is cleared back to null after the pairs have
     * loaded.
     */
    private var defaultCurrencyPair: DefaultPair? = null
    private lateinit var permissions : Permissions
    /**
     * Stays null until user data arrives, and is passed as null to SelectQuoteActivity if a quote
     * lands first.
     */
    private var hasTradeAdminPermission: Boolean? = null
    /**
     * Bound to the same root view as mBinding, so the overlay views are part of the fragment
     * layout itself.
     */
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding

    companion object {
        /**
         * 112 and 113 are also the values of SELECTED_SELL_CURRENCY_CODE and
         * SELECTED_BUY_CURRENCY_CODE. The pickers and onActivityResult use the SELECTED_ names.
         */
        const val REQUEST_CODE_SELL_CURRENCY = 112
        const val REQUEST_CODE_BUY_CURRENCY = 113
        const val REQUEST_CODE_SELECT_QUOTE = 114
        const val SELECTED_SELL_CURRENCY_CODE = 112
        const val SELECTED_BUY_CURRENCY_CODE = 113
        /**
         * Extra keys for CurrencySelectionActivity: the list of currencies on offer, and whether
         * the pick is for the sell or the buy side.
         */
        const val EXTRA_SUPPORTED_CURRENCIES = "extra_supported_currencies"
        const val EXTRA_SELECTION_TYPE = "extra_selection_type"
        const val TYPE_SELL = "sell"
        const val TYPE_BUY = "buy"

        /**
         * Packs the two codes into the fragment arguments under fromCurrency and toCurrency. The
         * framework keeps these arguments across recreation.
         */
        fun newInstance(fromCurrency: String, toCurrency: String): TransferFragment {
            val fragment = TransferFragment()
            val args = Bundle()
            args.putString("fromCurrency", fromCurrency)
            args.putString("toCurrency", toCurrency)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Host callbacks. viewTransactionsClick runs after a quote flow ends with RESULT_OK, and
     * onContactUsClicked runs when the contact button is tapped.
     */
    interface TransferFragmentActionsListener {
        fun viewTransactionsClick()
        fun onContactUsClicked()
    }

    /**
     * The host activity must implement TransferFragmentActionsListener. Any other host fails at
     * attach time with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TransferFragmentActionsListener) {
            transferFragmentActionsListener = context
        } else {
            throw RuntimeException("$context must implement TransferFragmentActionsListener")
        }
    }

    /**
     * Dropping the reference on detach stops the fragment from holding the old activity. Callers
     * use ?., so they do nothing while detached.
     */
    override fun onDetach() {
        super.onDetach()
        transferFragmentActionsListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentTransferBinding.inflate(inflater, container, false)
        // Sets en_US as the process-wide default locale and on these Resources, not only for this
        // screen. DecimalFormat and the Locale.getDefault() formatters elsewhere then use comma
        // grouping and a dot decimal, which formatCurrencyText and parseAmount rely on when they
        // strip or parse commas.
        val locale = Locale("en", "US") // Specify the desired locale
        Locale.setDefault(locale)
        val config: Configuration = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        return mBinding.root
    }

    /**
     * Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as dark. An undefined
     * night mode reads as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode: Int = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    @Deprecated("Deprecated in Java")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A touch-down on the form background drops focus and hides the keyboard. Returning false
        // leaves the event unconsumed, so normal touch handling continues.
        mBinding.transferFragmentScreen.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }
        // The date picker buttons stay disabled until the loading flag turns false or the currency
        // pairs arrive.
        mBinding.buttonShowDatePickerLl.isEnabled = false
        mBinding.buttonShowDatePicker.isEnabled = false
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Chooses the dark or light Lottie asset from the current night mode. The animation loops
        // forever but stays hidden until a loading flag turns true.
        val jsonPath = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(jsonPath)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // The factory lambda runs only when the lazy delegate is first read. It builds the four
        // repositories on the application context rather than on the activity.
        val viewModel: TransferFragmentViewModel by viewModels {
            val currencyRepository = CurrencyRepository(requireActivity().application)
            val quoteRepository = QuoteRepository(requireActivity().application)
            val dashboardRepository = DashboardRepository(requireActivity().application)
            val userRepository = UserRepository(requireActivity().application)

            TransferFragmentViewModelFactory(
                currencyRepository,
                quoteRepository,
                dashboardRepository,
                userRepository
            )
        }
        // lifecycleScope launches on the main immediate dispatcher, so this block runs at once up
        // to its first suspension. That is why mViewModel is already assigned when setupObservers
        // below reads it.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel = viewModel
            // When offline, none of the five loads start and only the shared status is set to
            // disconnected.
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                with(mViewModel) {
                    getUser()
                    getDashboardMobile()
                    getSupportedCurrencies()
                    getCurrenciesPairs()
                    getCurrenciesHolidays()
                }
            } else {
                networkStatusViewModel.setConnectedStatus(false)
            }
        }
        // One filter instance is shared by both amount inputs.
        val filter = DecimalDigitsInputFilter(2)
        mBinding.buttonShowDatePicker.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.selectDateBtn))
        mBinding.inputBuyAmount.filters = arrayOf<InputFilter>(filter)
        mBinding.inputSellAmount.filters = arrayOf<InputFilter>(filter)
        setupObservers()
        clickListenersSetup()
        setFocusListeners()
        setupNumberInputs()
    }

// Wires up the touch listeners on the sell and buy amount inputs, which restyle both
// currency rows and their margins when the other input is empty.
    private fun setFocusListeners() {
        // Only an ACTION_UP while the buy field is empty restyles the rows. Returning false leaves
        // the touch to the EditText, so it still gains focus and places the cursor.
        mBinding.inputSellAmount.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (mBinding.inputBuyAmount.text.isEmpty()) {
                    // sell currency highlighted
                    mBinding.run {
                        iHaveSellText.setTextColor(ContextCompat.getColor(requireContext(),
                            R.color.primaryColor))
                        buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)
                        // Each margin is 1dp converted to pixels and truncated. At density 2.75
                        // that gives 2 px, and at 0.75 it gives 0 px.
                        buyCurrencyLl.layoutParams = (buyCurrencyLl.layoutParams as MarginLayoutParams).apply {
                            setMargins(0, 0, (1.toFloat() * resources.displayMetrics.density).toInt(), (1.toFloat() * resources.displayMetrics.density).toInt())
                        }

                        //style buy currency
                        buyCurrencyDropDownIcon.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.borderColorGray),
                            PorterDuff.Mode.SRC_IN)
                        bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)
                        iWantBuyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))

                        //style sell currency
                        sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)
                        sellCurrencyLl.layoutParams = (sellCurrencyLl.layoutParams as MarginLayoutParams).apply {
                            setMargins(0, (1.toFloat() * resources.displayMetrics.density).toInt(), (1.toFloat() * resources.displayMetrics.density).toInt(), 0)
                        }
                        sellCurrencyDropDownIcon.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.primaryColor),
                            PorterDuff.Mode.SRC_IN)
                        topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
                    }
                }
            }

            false
        }


        // Mirror of the sell listener: the buy row is highlighted only when the sell field is
        // empty.
        mBinding.inputBuyAmount.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (mBinding.inputSellAmount.text.isEmpty()) {
                    // buy currency highlighted
                    mBinding.run {
                        iHaveSellText.setTextColor(ContextCompat.getColor(requireContext(),
                            R.color.primaryTextColor))
                        sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)
                        sellCurrencyLl.layoutParams = (sellCurrencyLl.layoutParams as MarginLayoutParams).apply {
                            setMargins(0, (1.toFloat() * resources.displayMetrics.density).toInt(), (1.toFloat() * resources.displayMetrics.density).toInt(), 0)
                        }

                        //style sell currency
                        sellCurrencyDropDownIcon.setColorFilter(
                            ContextCompat.getColor(requireContext(),
                                R.color.borderColorGray),
                            PorterDuff.Mode.SRC_IN)
                        topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)

                        //style buy currency
                        iWantBuyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryColor))
                        bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)
                        buyCurrencyDropDownIcon.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.primaryColor),
                            PorterDuff.Mode.SRC_IN)
                        buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)
                        // Same truncated 1dp right and bottom margins as the sell-highlighted
                        // layout gives this row.
                        buyCurrencyLl.layoutParams = (buyCurrencyLl.layoutParams as MarginLayoutParams).apply {
                            setMargins(0, 0, (1.toFloat() * resources.displayMetrics.density).toInt(), (1.toFloat() * resources.displayMetrics.density).toInt())
                        }
                    }
                }
            }

            false
        }
    }

    /**
     * Binds the view model, network status and shared transfer state to the UI:
     * loading overlays, currency selectors, quote navigation, error display,
     * dashboard verification state and user permissions.
     */
    private fun setupObservers() {

        // Main loading flag. While it is true the overlay shows and the date picker is disabled.
        // When it turns false the picker buttons are re-enabled, though their click handlers still
        // refuse to open it until pairs and holidays exist.
        mViewModel.getIsLoading().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.overlayBackground
                    )
                )
                mBinding.root.isClickable = false
                mBinding.buttonShowDatePickerLl.isEnabled = false
                mBinding.buttonShowDatePicker.isEnabled = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    )
                )
                mBinding.root.isClickable = true
                mBinding.buttonShowDatePickerLl.isEnabled = true
                mBinding.buttonShowDatePicker.isEnabled = true
            }
        }

        // Only these four exact strings trigger a reaction. Any other message, null included, is
        // ignored.
        mViewModel.getErrorMessage().observe(viewLifecycleOwner) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> updateUnderMaintenanceStatus()
                "Service Unavailable" -> getNetworkStatusViewModel().setConnectedStatus(false)
                "Internal Server Error" -> updateServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        mViewModel.supportedCurrenciesData.observe(viewLifecycleOwner) { }

        // Applies the loaded pairs. The shared preselection wins only when both of its codes are
        // set; otherwise the server's default pair is shown on both sides. Example: a preselected
        // sell of USD with buy still null gives the default pair for sell and buy alike.
        mViewModel.currenciesPairsData.observe(viewLifecycleOwner) { currencyPairsDto ->
            if (currencyPairsDto == null) return@observe
            this.currencyPairsData = currencyPairsDto
            defaultCurrencyPair = currencyPairsDto.defaultPair

            sellCurrency =
                if (preSelectedBuyCurrency != null && preSelectedSellCurrency != null) {
                    preSelectedSellCurrency!!
                } else {
                    currencyPairsDto.defaultPair.sellCurrency
                }
            mBinding.textViewCurrency.text = sellCurrency

            // The cast needs the currency drawable, or its flag fallback, to be a BitmapDrawable.
            // The bitmap is scaled to 46 by 32 pixels and layered onto the transfer_currency_base
            // border, then set as the left compound drawable.
            val bitmapDrawable = getCurrencyImage(sellCurrency) as BitmapDrawable
            val scaledBitmap =
                Bitmap.createScaledBitmap(bitmapDrawable.bitmap, 46, 32, true)
            val scaledDrawable = BitmapDrawable(resources, scaledBitmap)

            val baseDrawable1 =
                ContextCompat.getDrawable(requireContext(), R.drawable.transfer_currency_base)
            val layerDrawableA: LayerDrawable =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledDrawable, baseDrawable1!!)

            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawableA,
                null,
                null,
                null
            )


            buyCurrency =
                if (preSelectedBuyCurrency != null && preSelectedSellCurrency != null) {
                    preSelectedBuyCurrency!!
                } else {
                    currencyPairsDto.defaultPair.buyCurrency
                }
            mBinding.textViewBuyCurrency.text = buyCurrency

            val bitmapDrawable2 = getCurrencyImage(buyCurrency) as BitmapDrawable
            val scaledBitmap2 =
                Bitmap.createScaledBitmap(bitmapDrawable2.bitmap, 46, 32, true)
            val scaledDrawable2 = BitmapDrawable(resources, scaledBitmap2)

            val baseDrawable2 =
                ContextCompat.getDrawable(requireContext(), R.drawable.transfer_currency_base)
            val layerDrawableB: LayerDrawable =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledDrawable2, baseDrawable2!!)

            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawableB,
                null,
                null,
                null
            )

            // Pairs are now loaded, so the date picker may open once holiday data is also present.
            mBinding.buttonShowDatePickerLl.isEnabled = true
            mBinding.buttonShowDatePicker.isEnabled = true
        }

        mViewModel.currenciesHolidaysData.observe(
            viewLifecycleOwner,
            Observer { }
        )

        // Each new quote response opens SelectQuoteActivity for a result under
        // REQUEST_CODE_SELECT_QUOTE. onActivityResult clears the form when that activity returns
        // RESULT_OK.
        mViewModel.postQuoteResponse.observe(viewLifecycleOwner) { postQuoteResponse ->
            val intent = Intent(
                requireContext(),
                SelectQuoteActivity::class.java
            )
            // The posted value must be a non-null QuotesResponse for this cast to succeed.
            intent.putExtra("QUOTES_RESPONSE", postQuoteResponse as QuotesResponse)
            // Passes a nullable Boolean extra, which is null if user data has not arrived yet.
            intent.putExtra("USER_HAS_ADMIN_TRADE_PERMISSION", hasTradeAdminPermission)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // LiveData hands its last value to each new observer. Clearing the warnings here stops
            // the next observe call in submitForm from replaying the warnings that led to this
            // quote.
            mViewModel.quoteWarningsData.value = null
            startActivityForResult(intent, REQUEST_CODE_SELECT_QUOTE)
        }

        // Loading flag for the quote post. Unlike the main flag, it leaves the date picker buttons
        // alone.
        mViewModel.isLoadingPost.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.overlayBackground
                    )
                )
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    )
                )
                mBinding.root.isClickable = true
            }
        }

        // Only Service Unavailable is acted on. Blank and all other messages are dropped.
        mViewModel.errorMessagePost.observe(viewLifecycleOwner) { errorMessage ->
            if (errorMessage.isNullOrBlank()) return@observe
            when (errorMessage) {
                "Service Unavailable" -> getNetworkStatusViewModel().setConnectedStatus(false)
            }
        }

        // Turns a failed post's error body into field errors. Each branch below runs again for
        // every new body, so a field with no error in the latest body loses its old message.
        mViewModel.errorDataPost.observe(viewLifecycleOwner) { errorBody ->

            if (errorBody != null) {
                val errorMessages = getErrorMessagesFromErrorResponse(errorBody)

                // A body with none of the known field codes gets a generic dialog, but only while
                // online. Offline, nothing is shown and the field errors are left as they were.
                if (errorMessages.allFieldsAreNull() && NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                    AlertDialog.Builder(requireContext())
                        .setTitle("Something went wrong")
                        .setMessage("An error has occurred, please try again later.")
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setCancelable(false)
                        .show()

                    return@observe
                }

                when {
                    // At most one amount-area error is shown, in this order: amount, under_limit,
                    // base, then currencies. Example: a body carrying both under_limit and base
                    // shows only the under_limit text.
                    errorMessages.amountError != null -> {

                        mBinding.amountTil.apply {
                            isErrorEnabled = true
                            error = errorMessages.amountError
                        }
                    }

                    errorMessages.underLimit != null -> {

                        mBinding.amountTil.apply {
                            isErrorEnabled = true
                            error = errorMessages.underLimit
                        }
                    }

                    errorMessages.baseError != null -> {

                        mBinding.amountTil.apply {
                            isErrorEnabled = true
                            error = errorMessages.baseError
                        }
                    }

                    errorMessages.currenciesError != null -> {
                        mBinding.amountTil.apply {
                            isErrorEnabled = true
                            error = errorMessages.currenciesError
                        }
                    }

                    else -> {
                        // No amount-area message in this body, so any earlier error on amountTil
                        // is removed.
                        mBinding.amountTil.error = null
                        mBinding.amountTil.isErrorEnabled = false
                    }
                }

                // The reason error is judged on its own, so it can appear alongside an amount
                // error.
                if(errorMessages.reasonError != null){
                    mBinding.transferReasonTil.apply {
                        isErrorEnabled = true
                        error = errorMessages.reasonError
                    }
                }else{
                    mBinding.transferReasonTil.error = null
                    mBinding.transferReasonTil.isErrorEnabled = false
                }

                // The delivery date dialog needs the error code, its message and compare_value to
                // all be present. compare_value is the alternative date the dialog offers.
                if(errorMessages.deliveryDateErrorMessage != null &&
                    errorMessages.deliveryDateError != null &&
                    errorMessages.compareValue != null){
                    showDeliveryDateDialog(errorMessages.compareValue!!)
                }
            }
        }

        // Exactly one of the three screens is left visible. Verified accounts get the form,
        // unverified ones with pending documents get the pending view, and the rest get the
        // not-verified screen. A null response leaves visibility unchanged.
        mViewModel.dashboardResponse.observe(viewLifecycleOwner) { dashboardResponse ->
            if (dashboardResponse != null) {
                mBinding.accountNotVerifiedScreen.visibility = View.GONE
                mBinding.accountHasPendingDocumentsView.visibility = View.GONE
                mBinding.transferFragmentScreen.visibility = View.GONE
                if (dashboardResponse.data.isVerified) {
                    mBinding.transferFragmentScreen.visibility = View.VISIBLE
                } else {
                    if (dashboardResponse.data.pendingDocumentsCount > 0) {
                        mBinding.accountHasPendingDocumentsView.visibility = View.VISIBLE
                    } else {
                        mBinding.accountNotVerifiedScreen.visibility = View.VISIBLE
                    }
                }
            }
        }

        mViewModel.userData.observe(viewLifecycleOwner){ userData ->
            if (userData == null) return@observe
            permissions = userData.permissions
            // True when any entry of the trade permission list equals admin exactly. An empty list
            // gives false.
            hasTradeAdminPermission = permissions.trade.any { it == "admin" }
        }

        // A preselected sell code replaces the current one at once and redraws its icon. A null
        // clears the preselection and falls back to the default pair, but only after the pairs
        // have loaded.
        getTransferSharedViewModel().fromCurrency.observe(viewLifecycleOwner){ fromCurrency ->
            preSelectedSellCurrency = fromCurrency
            if(preSelectedSellCurrency != null) {
                sellCurrency = preSelectedSellCurrency!!
                mBinding.textViewCurrency.text = sellCurrency

                val bitmapDrawable = getCurrencyImage(sellCurrency) as BitmapDrawable
                val scaledBitmap =
                    Bitmap.createScaledBitmap(bitmapDrawable.bitmap, 46, 32, true)
                val scaledDrawable = BitmapDrawable(resources, scaledBitmap)

                val baseDrawable1 =
                    ContextCompat.getDrawable(requireContext(), R.drawable.transfer_currency_base)
                val layerDrawableA: LayerDrawable =
                    CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledDrawable, baseDrawable1!!)
                mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                    layerDrawableA,
                    null,
                    null,
                    null
                )
            }else{
                if(defaultCurrencyPair != null) {
                    sellCurrency = defaultCurrencyPair!!.sellCurrency
                    mBinding.textViewCurrency.text = sellCurrency

                    val bitmapDrawable = getCurrencyImage(sellCurrency) as BitmapDrawable
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(bitmapDrawable.bitmap, 46, 32, true)
                    val scaledDrawable = BitmapDrawable(resources, scaledBitmap)

                    val baseDrawable1 =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.transfer_currency_base
                        )
                    val layerDrawableA: LayerDrawable =
                        CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledDrawable, baseDrawable1!!)
                    mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                        layerDrawableA,
                        null,
                        null,
                        null
                    )
                }
            }
        }

        // Same handling for the buy side, with the default pair's buy code as the fallback.
        getTransferSharedViewModel().toCurrency.observe(viewLifecycleOwner){ toCurrency ->
            preSelectedBuyCurrency = toCurrency
            if(preSelectedBuyCurrency != null) {
                buyCurrency = preSelectedBuyCurrency!!
                mBinding.textViewBuyCurrency.text = buyCurrency

                val bitmapDrawable = getCurrencyImage(buyCurrency) as BitmapDrawable
                val scaledBitmap =
                    Bitmap.createScaledBitmap(bitmapDrawable.bitmap, 46, 32, true)
                val scaledDrawable = BitmapDrawable(resources, scaledBitmap)

                val baseDrawable1 =
                    ContextCompat.getDrawable(requireContext(), R.drawable.transfer_currency_base)
                val layerDrawableA: LayerDrawable =
                    CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledDrawable, baseDrawable1!!)
                mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                    layerDrawableA,
                    null,
                    null,
                    null
                )
            }else{
                if(defaultCurrencyPair != null) {
                    buyCurrency = defaultCurrencyPair!!.buyCurrency
                    mBinding.textViewBuyCurrency.text = buyCurrency

                    val bitmapDrawable = getCurrencyImage(buyCurrency) as BitmapDrawable
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(bitmapDrawable.bitmap, 46, 32, true)
                    val scaledDrawable = BitmapDrawable(resources, scaledBitmap)

                    val baseDrawable1 =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.transfer_currency_base
                        )
                    val layerDrawableA: LayerDrawable =
                        CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledDrawable, baseDrawable1!!)
                    mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                        layerDrawableA,
                        null,
                        null,
                        null
                    )
                }
            }
        }

        // Fills one amount field from another screen and formats it. A null value does nothing.
        getTransferSharedViewModel().sideAndAmount.observe(viewLifecycleOwner){ sideAndAmount ->
            if(sideAndAmount != null){
                // Only the exact value "sell" fills the sell field. Any other side, including
                // null, goes to the buy field. The other field is cleared first, since each
                // field's watcher clears the other one while it still holds an amount.
                if(sideAndAmount.side == "sell"){
                    mBinding.inputBuyAmount.text?.clear()
                    mBinding.inputSellAmount.setText(sideAndAmount.amount)
                    formatCurrencyText(mBinding.inputSellAmount)
                }else{
                    mBinding.inputSellAmount.text?.clear()
                    mBinding.inputBuyAmount.setText(sideAndAmount.amount)
                    formatCurrencyText(mBinding.inputBuyAmount)
                }
            }
        }
    }

        // Extrae el primer mensaje de cada campo de "error.field_codes" en la respuesta de error
        private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): TransferErrorMessages {
            // Expects a body of the form error, then field_codes, then for each field an array of
            // objects with a message. Only the first entry of each array is read. Example:
            // {'error':{'field_codes':{'amount':[{'message':'Too low'}]}}} gives an amount message
            // and seven nulls.
            try {
                // Reads a peek of the body, so the same errorResponse can be read again when it is
                // delivered once more.
                val responseText = errorResponse.source().peek().readUtf8()
                val responseJson = JSONObject(responseText)
                // A body without an error key yields an empty object, so every field stays null
                // and the caller sees allFieldsAreNull.
                val errorJson = if (responseJson.has("error")) {
                    responseJson.getJSONObject("error")
                } else {
                    JSONObject()
                }

                var amountMessage: String? = null
                var underLimitMessage: String? = null
                var sellCurrencyMessage: String? = null
                var reasonMessage: String? = null
                var deliveryDateError: String? = null
                var deliveryDateMessage: String? = null
                var deliveryDateCompareValue: String? = null
                var baseMessage: String? = null

                if (errorJson.has("field_codes")) {
                    val fieldCodes = errorJson.getJSONObject("field_codes")

                    if (fieldCodes.has("amount")) {
                        val amountErrors = fieldCodes.getJSONArray("amount")
                        if (amountErrors.length() > 0) {
                            amountMessage = amountErrors.getJSONObject(0).getString("message")
                        }
                    }
                    if (fieldCodes.has("under_limit")) {
                        val underLimitErrors = fieldCodes.getJSONArray("under_limit")
                        if (underLimitErrors.length() > 0) {
                            underLimitMessage = underLimitErrors.getJSONObject(0).getString("message")
                        }
                    }
                    if (fieldCodes.has("sell_currency")) {
                        val sellCurrencyErrors = fieldCodes.getJSONArray("sell_currency")
                        if (sellCurrencyErrors.length() > 0) {
                            sellCurrencyMessage = sellCurrencyErrors.getJSONObject(0).getString("message")
                        }
                    }
                    if (fieldCodes.has("reason")) {
                        val reasonErrors = fieldCodes.getJSONArray("reason")
                        if (reasonErrors.length() > 0) {
                            reasonMessage = reasonErrors.getJSONObject(0).getString("message")
                        }
                    }
                    // A delivery_date entry must carry error, message and compare_value. getString
                    // throws JSONException if any is missing, and the catch below then throws away
                    // every field read so far.
                    if (fieldCodes.has("delivery_date")) {
                        val deliveryDateErrors = fieldCodes.getJSONArray("delivery_date")
                        if (deliveryDateErrors.length() > 0) {
                            val deliveryDateJson = deliveryDateErrors.getJSONObject(0)
                            deliveryDateError = deliveryDateJson.getString("error")
                            deliveryDateMessage = deliveryDateJson.getString("message")
                            deliveryDateCompareValue = deliveryDateJson.getString("compare_value")
                        }
                    }
                    if (fieldCodes.has("base")) {
                        val baseErrors = fieldCodes.getJSONArray("base")
                        if (baseErrors.length() > 0) {
                            baseMessage = baseErrors.getJSONObject(0).getString("message")
                        }
                    }
                }

                // The arguments are positional, so their order must match the
                // TransferErrorMessages constructor.
                return TransferErrorMessages(
                    amountMessage,
                    underLimitMessage,
                    sellCurrencyMessage,
                    reasonMessage,
                    deliveryDateError,
                    deliveryDateMessage,
                    deliveryDateCompareValue,
                    baseMessage
                )
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Result after any read or parse failure, such as non-JSON text or a field that is not
            // an array: all eight fields null, which the caller treats as an unknown error.
            return TransferErrorMessages(null, null, null, null, null, null, null, null)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


            // Three independent checks on the request code. A result without RESULT_OK, such as a
            // cancelled picker, changes nothing.
            super.onActivityResult(requestCode, resultCode, data)

            // Aquí vamos a recibir el resultado con código 112 para "moneda de venta"
            if (requestCode == SELECTED_SELL_CURRENCY_CODE && resultCode == Activity.RESULT_OK) {


                // Get the selected currency from the Intent
                val selectedCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                // A missing extra falls back to EUR.
                sellCurrency = (selectedCurrency?.code ?: "EUR")

                // Mostrar el currencyCode seleccionado
                mBinding.textViewCurrency.setText(sellCurrency)

                // Return the Currencies destination available by Currency origin (currencypair map)
                val supportedCurrencies = mViewModel.supportedCurrenciesData.value
                // Both lists are needed to check whether the current buy code is still offered for
                // the new sell code.
                val currencyPairs = mViewModel.currenciesPairsData.value

                if (currencyPairs != null && supportedCurrencies != null) {

                    // buyCurrencyChanged is true when the current buy code is still reachable from
                    // the new sell code. Only when it is not does the buy side switch to the first
                    // reachable currency, or to GBP if there is none. Example: with EUR pairing to
                    // [USD, GBP], buy CHF and a supported list ordered GBP, CHF, USD, choosing
                    // sell EUR sets buy to GBP.
                    val buyCurrencyData = setReceiveCurrencies(currencyPairs.currencyPairs, supportedCurrencies, sellCurrency)
                    val buyCurrencyChanged = buyCurrencyData.any { it.code == buyCurrency }

                    if (!buyCurrencyChanged) {
                        buyCurrency = ( buyCurrencyData.firstOrNull()?.code ?: "GBP")  // Toma el primero de la lista
                        mBinding.textViewBuyCurrency.setText(buyCurrency)

                        // Cargar la imagen para el texto de buyCurrency
                        val buyCurrencyMainDrawable = getCurrencyImage(buyCurrency)

                        // Escalar la imagen al tamaño de la base
                        val scaledBuyCurrencyMainDrawable = Bitmap.createScaledBitmap(
                            (buyCurrencyMainDrawable as BitmapDrawable).bitmap,
                            46, 32, true
                        )
                        val buyCurrencyBitmapDrawable =
                            BitmapDrawable(resources, scaledBuyCurrencyMainDrawable)

                        // Cargar la base del borde
                        val buyCurrencyBorderDrawable = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.transfer_currency_base
                        )!!

                        // Crear el LayerDrawable combinando ambas capas
                        val buyCurrencyLayerDrawable =
                            CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                                buyCurrencyBitmapDrawable,
                                buyCurrencyBorderDrawable
                            )

                        // Establecer el LayerDrawable en el TextView de "buyCurrency"
                        mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                            buyCurrencyLayerDrawable,
                            null, null, null
                        )
                    }
                }

                // Obtén el drawable usando el nombre dinámico de la moneda
                val mainDrawable = getCurrencyImage(sellCurrency)

                // Same 46 by 32 pixel scaling and border layering as the observers, applied to the
                // new sell icon.
                val scaledMainDrawable = Bitmap.createScaledBitmap(
                    (mainDrawable as BitmapDrawable).bitmap,
                    46, // Ancho del drawable principal
                    32, // Alto del drawable principal
                    true
                )
                val bitmapDrawable = BitmapDrawable(resources, scaledMainDrawable)

                // Crea el drawable base con borde
                val borderDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.transfer_currency_base)!!
                val layerDrawable = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(bitmapDrawable, borderDrawable)

                // Establece el LayerDrawable en el TextView
                mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawable, null, null, null)

            }

            // Aquí vamos a recibir el resultado con código 113 para "buy currency"
            if (requestCode == SELECTED_BUY_CURRENCY_CODE && resultCode == Activity.RESULT_OK) {

                // Get currencyCode seleccionado from Intent
                val selectedCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                // A missing extra falls back to GBP.
                buyCurrency = (selectedCurrency?.code ?: "GBP")

                // Mostrar el currencyCode seleccionado
                mBinding.textViewBuyCurrency.setText(buyCurrency)

            // Return the Currencies destination available by Currency origin (currencypair map)
                val supportedCurrencies = mViewModel.supportedCurrenciesData.value
                val currencyPairs = mViewModel.currenciesPairsData.value

                if (currencyPairs != null && supportedCurrencies != null) {

                    // Checks the picked buy code against the codes reachable from the current sell
                    // code, with the same first-match-or-GBP fallback as the sell branch.
                    val buyCurrencyData = setReceiveCurrencies(currencyPairs.currencyPairs, supportedCurrencies, sellCurrency)
                    val buyCurrencyChanged = buyCurrencyData.any { it.code == buyCurrency }

                    if (!buyCurrencyChanged) {
                        buyCurrency = ( buyCurrencyData.firstOrNull()?.code ?: "GBP")  // Toma el primero de la lista
                        mBinding.textViewBuyCurrency.setText(buyCurrency)

                        // Cargar la imagen para el texto de buyCurrency
                        val buyCurrencyMainDrawable = getCurrencyImage(buyCurrency)

                        // Escalar la imagen al tamaño de la base
                        val scaledBuyCurrencyMainDrawable = Bitmap.createScaledBitmap(
                            (buyCurrencyMainDrawable as BitmapDrawable).bitmap,
                            46, 32, true
                        )
                        val buyCurrencyBitmapDrawable =
                            BitmapDrawable(resources, scaledBuyCurrencyMainDrawable)

                        // Cargar la base del borde
                        val buyCurrencyBorderDrawable = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.transfer_currency_base
                        )!!

                        // Crear el LayerDrawable combinando ambas capas
                        val buyCurrencyLayerDrawable =
                            CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(
                                buyCurrencyBitmapDrawable,
                                buyCurrencyBorderDrawable
                            )

                        // Establecer el LayerDrawable en el TextView de "buyCurrency"
                        mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                            buyCurrencyLayerDrawable,
                            null, null, null
                        )
                    }
                }

                // Obtén el drawable usando el nombre dinámico de la moneda
                val mainDrawable = getCurrencyImage(buyCurrency)

                // Redraws the buy icon for the final buyCurrency, whether or not the check above
                // replaced it.
                val scaledMainDrawable = Bitmap.createScaledBitmap(
                    (mainDrawable as BitmapDrawable).bitmap,
                    46, // Ancho del drawable principal
                    32, // Alto del drawable principal
                    true
                )
                val bitmapDrawable = BitmapDrawable(resources, scaledMainDrawable)

                // Crea el drawable base con borde
                val borderDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.transfer_currency_base)!!
                val layerDrawable = CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(bitmapDrawable, borderDrawable)

                // Establece el LayerDrawable en el TextView
                mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(layerDrawable, null, null, null)

            }
            // A finished quote flow resets the form and asks the host to show transactions.
            if (requestCode == REQUEST_CODE_SELECT_QUOTE && resultCode == Activity.RESULT_OK) {
                clearTransferForm()
                transferFragmentActionsListener?.viewTransactionsClick()
            }
        }

        /**
         * Each empty setText fires that field's watcher, which restores the example hint. The
         * hints are set to null afterwards so they end up cleared. Clearing focus then runs the
         * focus listeners, whose formatting of empty text is caught and changes nothing.
         */
        private fun clearTransferForm() {
            selectedDate = null
            mBinding.buttonShowDatePicker.text = getString(R.string.select)

            mBinding.inputBuyAmount.setText("")
            mBinding.inputSellAmount.setText("")
            mBinding.inputSellAmount.hint = null
            mBinding.inputBuyAmount.hint = null
            mBinding.inputSellAmount.clearFocus()
            mBinding.inputBuyAmount.clearFocus()

            // Borrar motivo de transferencia
            mBinding.editTextTransferReason.setText("")
        }



        // Función para obtener el drawable de la imagen de las monedas
        private fun getCurrencyImage(currencyCode: String): Drawable {
            // The resource name is built from the lowercased code, so USD becomes currency_usd.
            // getIdentifier returns 0 when no such drawable exists.
            val drawableName = "currency_${currencyCode.lowercase()}" // Con el prefijo "currency_"
            val drawableResId = resources.getIdentifier(drawableName, "drawable", requireActivity().packageName)

            // Several callers cast the result to BitmapDrawable, so both the currency drawables
            // and the flag fallback have to be bitmaps.
            return if (drawableResId != 0) {
                // Si se encuentra el drawable, lo creamos desde los recursos
                ResourcesCompat.getDrawable(resources, drawableResId, null)!!
            } else {
                // Si no existe la imagen, usamos el "flag" como fallback
                val fallbackResId = resources.getIdentifier("flag", "drawable", requireActivity().packageName)
                ResourcesCompat.getDrawable(resources, fallbackResId, null)!!
            }
        }

    private fun clickListenersSetup() {
        // Both pickers open only once supported currencies and pairs are loaded. Before that, a
        // tap does nothing.
        mBinding.sellCurrencyLl.setOnClickListener {
            val selectCurrencyIntent = Intent(requireContext(), CurrencySelectionActivity::class.java)
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairData = mViewModel.currenciesPairsData.value
            if (currencyPairData != null && supportedCurrencies != null) {
                // The sell picker offers every supported currency that appears as a key in the
                // pair map.
                val supportedCurrenciesSellList = getSupportedSellCurrencies(currencyPairData.currencyPairs, supportedCurrencies)
                selectCurrencyIntent.putParcelableArrayListExtra(EXTRA_SUPPORTED_CURRENCIES, ArrayList(supportedCurrenciesSellList))
                selectCurrencyIntent.putExtra(EXTRA_SELECTION_TYPE, TYPE_SELL)
                startActivityForResult(selectCurrencyIntent, SELECTED_SELL_CURRENCY_CODE)
            }
        }

        mBinding.buyCurrencyLl.setOnClickListener {
            val selectCurrencyIntent = Intent(requireContext(), CurrencySelectionActivity::class.java)
            val supportedCurrencies = mViewModel.supportedCurrenciesData.value
            val currencyPairData = mViewModel.currenciesPairsData.value
            if (currencyPairData != null && supportedCurrencies != null) {
                // The buy picker offers only the currencies reachable from the current sell code.
                val supportedCurrencies = setReceiveCurrencies(currencyPairData.currencyPairs, supportedCurrencies, sellCurrency)
                selectCurrencyIntent.putParcelableArrayListExtra(EXTRA_SUPPORTED_CURRENCIES, ArrayList(supportedCurrencies))
                selectCurrencyIntent.putExtra(EXTRA_SELECTION_TYPE, TYPE_BUY)
                startActivityForResult(selectCurrencyIntent, SELECTED_BUY_CURRENCY_CODE)
            }
        }

        mBinding.buttonShowDatePicker.setOnClickListener {
            // The picker needs both holiday data and the pairs' delivery dates, so taps before
            // both have loaded are ignored.
            if (mViewModel.currenciesHolidaysData.value != null && this::currencyPairsData.isInitialized)
                showDatePicker()
        }
        mBinding.buttonShowDatePickerLl.setOnClickListener {
            if (mViewModel.currenciesHolidaysData.value != null && this::currencyPairsData.isInitialized)
                showDatePicker()
        }
        mBinding.buttonGetQuote.setOnClickListener {
            submitForm()
        }
    }

    /**
     * Builds a date picker limited to today through 365 days ahead. The pair's earliest delivery
     * date becomes the lower bound when the server gives one, and weekends plus sell and buy
     * currency holidays are disabled.
     */
    private fun showDatePicker() {
        val earliestDate = Calendar.getInstance()
        // The dialog reopens on the previously picked day, or on today.
        val preSelectedDate = selectedDate ?: Calendar.getInstance()
        val year = preSelectedDate.get(Calendar.YEAR)
        val month = preSelectedDate.get(Calendar.MONTH)
        val day = preSelectedDate.get(Calendar.DAY_OF_MONTH)

        // The callback starts from Calendar.getInstance(), so the stored date keeps the current
        // time of day. convertToISO8601 later sends that time.
        datePickerDialog = DatePickerDialog.newInstance(
            { _, selectedYear, selectedMonth, selectedDay ->
                val selectedDate = Calendar.getInstance()
                selectedDate.set(selectedYear, selectedMonth, selectedDay)
                val format = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)
                val dateString = format.format(selectedDate.time)
                this.selectedDate = selectedDate
                mBinding.buttonShowDatePicker.text = dateString
                mBinding.deliverDateText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                mBinding.buttonShowDatePicker.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                // Only days more than seven days out show the deposit notice. Picking exactly
                // seven days ahead keeps it hidden, because the picked calendar's time was taken
                // just before this one, so after() is false.
                val sevenDaysFromToday = Calendar.getInstance()
                sevenDaysFromToday.add(Calendar.DAY_OF_MONTH, 7)
                if (selectedDate.after(sevenDaysFromToday))
                    mBinding.selectedDateDepositRequired.visibility = View.VISIBLE
                else
                    mBinding.selectedDateDepositRequired.visibility = View.GONE
            }, year, month, day
        )
        datePickerDialog.accentColor = ContextCompat.getColor(requireContext(), R.color.primaryColor)

        // earliestDate is also the cursor of the weekend loop below, and it ends up advanced to
        // latestDate.
        datePickerDialog.minDate = earliestDate
        val latestDate = Calendar.getInstance()
        latestDate.add(Calendar.DAY_OF_MONTH, 365)
        datePickerDialog.maxDate = latestDate

        var earliestAllowedDate = earliestDate
        // Looks up the server's earliest delivery date for this exact sell and buy pair. Without a
        // match, today stays the lower bound.
        val currencyPair = currencyPairsData.deliveryDates.find { deliveryDate ->
            (deliveryDate.sellCurrency == sellCurrency && deliveryDate.buyCurrency ==buyCurrency)
        }
        currencyPair?.deliveryDate?.let { deliveryDate ->
            earliestAllowedDate = deliveryDate.split("-").map { it.toInt() }.let {
                Calendar.getInstance().apply { set(it[0], it[1] - 1, it[2]) }
            }
            // The let block ends in an assignment, so it yields Unit. The elvis branch therefore
            // runs only when no pair or no delivery date was found.
            datePickerDialog.minDate = earliestAllowedDate
        } ?: datePickerDialog.setMinDate(earliestDate)

        // Disable sundays and saturdays and make them not selectable
        val disabledDates = mutableListOf<Calendar>()
        // Steps one day at a time from today to a year ahead, collecting every Saturday and
        // Sunday. clone is needed because earliestDate keeps moving.
        while (earliestDate.before(latestDate)) {
            if (earliestDate[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY || earliestDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY)
                disabledDates.add(earliestDate.clone() as Calendar)
            earliestDate.add(Calendar.DAY_OF_MONTH, 1)
        }
        datePickerDialog.setDisabledDays(disabledDates.toTypedArray())

        // Unchecked cast of the holiday map, keyed by currency code, with each value a list of
        // dash-separated year-month-day strings. The click handlers have already made sure it is
        // non-null.
        val currenciesHolidaysData = mViewModel.currenciesHolidaysData.value as Map<String, List<String>>

        // Disable sell currency holidays and make them not selectable
        val disabledSellCurrencyHolidays = mutableListOf<Calendar>()
        // A currency missing from the map adds no holidays.
        currenciesHolidaysData[sellCurrency]?.forEach { holiday ->
            val holidayDate = holiday.split("-").map { it.toInt() }.let {
                Calendar.getInstance().apply { set(it[0], it[1] - 1, it[2]) }
            }
            disabledSellCurrencyHolidays.add(holidayDate)
        }
        datePickerDialog.setDisabledDays(disabledSellCurrencyHolidays.toTypedArray())

        // Disable buy currency holidays and make them not selectable
        val disabledBuyCurrencyHolidays = mutableListOf<Calendar>()
        currenciesHolidaysData[buyCurrency]?.forEach { holiday ->
            val holidayDate = holiday.split("-").map { it.toInt() }.let {
                Calendar.getInstance().apply { set(it[0], it[1] - 1, it[2]) }
            }
            disabledBuyCurrencyHolidays.add(holidayDate)
        }
        datePickerDialog.setDisabledDays(disabledBuyCurrencyHolidays.toTypedArray())

        this.also { datePickerDialog.show(it.requireFragmentManager(), "DatePickerDialog") }

        // Format currency text
        if (mBinding.inputSellAmount.text.isNotEmpty() && mBinding.inputSellAmount.text.toString() != "") {
            formatCurrencyText(mBinding.inputSellAmount)
        } else if (mBinding.inputBuyAmount.text.isNotEmpty() && mBinding.inputBuyAmount.text.toString() != "") {
            formatCurrencyText(mBinding.inputBuyAmount)
        }
    }

	/**
	 * Adds focus and text listeners to both amount fields so that only one of them holds a value
	 * at a time, and wires the contact and upload buttons.
	 */
	private fun setupNumberInputs() {
		mBinding.inputSellAmount.onFocusChangeListener =
			OnFocusChangeListener { _, isFocused ->
				if (!isFocused) {
					formatCurrencyText(mBinding.inputSellAmount)
					mBinding.inputSellAmount.hint = null
				} else {
					showSellSoftKeyboard()
					if (mBinding.inputSellAmount.text.isEmpty() || mBinding.inputSellAmount.text.toString() == "") {
						mBinding.inputSellAmount.hint = "e.g. 50,000.00"
					}
				}
			}

		mBinding.inputSellAmount.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

			// Fires for every edit, including setText from formatCurrencyText and clear() calls
			// made by the buy watcher.
			override fun afterTextChanged(editable: Editable) {
				if (mBinding.inputSellAmount.text.isEmpty() || mBinding.inputSellAmount.text.toString() == "") {
					mBinding.inputSellAmount.hint = "e.g. 50,000.00"
				} else {
					mBinding.inputSellAmount.hint = null
				}

				// The sell amount takes over unless the user is currently editing a buy amount
				if (mBinding.inputBuyAmount.text.isEmpty() || !mBinding.inputBuyAmount.isFocused) {
					// Clearing the buy field fires the buy watcher. With the sell field focused,
					// that watcher does nothing further. With neither field focused, it clears
					// this field as well, so code that fills a field programmatically empties the
					// other one first.
					if (mBinding.inputBuyAmount.text.isNotEmpty()) {
						mBinding.inputBuyAmount.text?.clear()
					}
					mBinding.iHaveSellText.setTextColor(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryColor
						)
					)
					mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)
					// 1dp in pixels, truncated toward zero as in setFocusListeners.
					val density = resources.displayMetrics.density
					val leftRightMargin = (density * 1).toInt()
					val bottomMargin = (density * 1).toInt()
					val layoutParams =
						mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
					layoutParams.setMargins(0, 0, leftRightMargin, bottomMargin)
					mBinding.buyCurrencyLl.layoutParams = layoutParams
					mBinding.buyCurrencyDropDownIcon.setColorFilter(
						ContextCompat.getColor(
							requireContext(),
							R.color.borderColorGray
						),
						PorterDuff.Mode.SRC_IN
					)
					mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)
					mBinding.iWantBuyText.setTextColor(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryTextColor
						)
					)
					mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)
					val topMargin = (density * 1).toInt()
					val rightMargin = (density * 1).toInt()
					val layoutParams2 =
						mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
					layoutParams2.setMargins(0, topMargin, rightMargin, 0)
					mBinding.sellCurrencyLl.layoutParams = layoutParams2
					mBinding.sellCurrencyDropDownIcon.setColorFilter(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryColor
						),
						PorterDuff.Mode.SRC_IN
					)
					mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
				}
			}
		})

		mBinding.inputBuyAmount.onFocusChangeListener =
			OnFocusChangeListener { _, isFocused ->
				if (!isFocused) {
					formatCurrencyText(mBinding.inputBuyAmount)
					mBinding.inputBuyAmount.hint = null
				} else {
					showBuySoftKeyboard()
					if (mBinding.inputBuyAmount.text.isEmpty() || mBinding.inputBuyAmount.text.toString() == "") {
						mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
					}
				}
			}

		mBinding.inputBuyAmount.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

			// Mirror of the sell watcher with the roles swapped: a buy edit clears the sell field
			// unless the sell field is focused and non-empty.
			override fun afterTextChanged(editable: Editable) {
				if (mBinding.inputBuyAmount.text.isEmpty() || mBinding.inputBuyAmount.text.toString() == "") {
					mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
				} else {
					mBinding.inputBuyAmount.hint = null
				}

				// The buy amount takes over unless the user is currently editing a sell amount
				if (mBinding.inputSellAmount.text.isEmpty() || !mBinding.inputSellAmount.isFocused) {
					if (mBinding.inputSellAmount.text.isNotEmpty()) {
						mBinding.inputSellAmount.text?.clear()
					}
					mBinding.iHaveSellText.setTextColor(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryTextColor
						)
					)
					mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)
					val density = resources.displayMetrics.density
					val leftRightMargin = (density * 1).toInt()
					val bottomMargin = (density * 1).toInt()
					val layoutParams2 =
						mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
					// Sets the sell row's top and right margins to 1dp each.
					layoutParams2.setMargins(0, leftRightMargin, bottomMargin, 0)
					mBinding.sellCurrencyLl.layoutParams = layoutParams2
					mBinding.sellCurrencyDropDownIcon.setColorFilter(
						ContextCompat.getColor(
							requireContext(),
							R.color.borderColorGray
						),
						PorterDuff.Mode.SRC_IN
					)
					mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)
					mBinding.iWantBuyText.setTextColor(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryColor
						)
					)
					mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)
					mBinding.buyCurrencyDropDownIcon.setColorFilter(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryColor
						),
						PorterDuff.Mode.SRC_IN
					)
					mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)
					val buyRightMargin = (density * 1).toInt()
					val buyBottomMargin = (density * 1).toInt()
					val layoutParams =
						mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
					layoutParams.setMargins(0, 0, buyRightMargin, buyBottomMargin)
					mBinding.buyCurrencyLl.layoutParams = layoutParams
				}
			}
		})

		// The contact and upload handlers are attached here along with the number inputs.
		mBinding.transferFragmentContactUsBtn.setOnClickListener {
			transferFragmentActionsListener?.onContactUsClicked()
		}

		mBinding.transferFragmentUploadDocumentsBtn.setOnClickListener {
			openWebView()
		}
	}

    /**
     * Opens the base URL from APIService in a Custom Tab. If no app can handle it, or on any other
     * failure, a short toast is shown instead.
     */
    private fun openWebView() {
        val webGarneRiaUrl = APIService.baseUrl
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(requireContext(), Uri.parse(webGarneRiaUrl))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                "No application can handle this request",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                "Failed to open web view",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showSellSoftKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is a soft request that the input method may decline.
        imm.showSoftInput(mBinding.inputSellAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun showBuySoftKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.inputBuyAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Strips commas, parses as a Double and rewrites the text with grouping and two decimals, then
     * moves the cursor to the end. 50000.5 becomes 50,000.50, and 1,234 becomes 1,234.00. Empty or
     * non-numeric text throws NumberFormatException, which is caught, and the text is left as it
     * was.
     */
    private fun formatCurrencyText(editText: EditText) {
        val formatter = DecimalFormat("#,##0.00")
        try {
            val value = editText
                .text
                .toString()
                .replace(",".toRegex(), "")
                .toDouble()
            val formatted = formatter.format(value)
            // Update the EditText with the formatted text
            editText.setText(formatted)
            editText.setSelection(formatted.length)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Formats the amount, validates all fields, then asks the view model for quote warnings. The
     * response decides between posting at once and showing one of two warning dialogs.
     */
    private fun submitForm() {

        when {
            mBinding.inputSellAmount.text.isNotEmpty()
                    && mBinding.inputSellAmount.text.toString() != "" -> {
                formatCurrencyText(mBinding.inputSellAmount)
            }

            mBinding.inputBuyAmount.text.isNotEmpty()
                    && mBinding.inputBuyAmount.text.toString() != "" -> {
                formatCurrencyText(mBinding.inputBuyAmount)
            }
        }

        // validateForm runs every check, so all missing fields show their errors in one pass.
        if (validateForm()) {

            // Drops the observer left by an earlier submit, so only one observer reacts to the
            // warnings.
            mViewModel.quoteWarningsData.removeObservers(viewLifecycleOwner)

            val context = requireContext()

            if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
                // The side sent is sell whenever the sell field has text. parseAmount supplies the
                // same field's value as a plain two-decimal string.
                mViewModel.getQuoteWarnings(
                    sellCurrency, buyCurrency,
                    if (mBinding.inputSellAmount.text.isNotEmpty()) "sell" else "buy",
                    parseAmount()
                )
            } else {
                getNetworkStatusViewModel().setConnectedStatus(false)
            }

            // The observer is attached even when offline. It reacts to whatever value the warnings
            // LiveData holds or receives next.
            mViewModel.quoteWarningsData.observe(viewLifecycleOwner) {
                if (it != null) {
                    // High amount with no similar trades shows the high-value dialog. No similar
                    // trades and no rate alerts, or a high amount with similar trades, posts
                    // straight away. Anything else, such as rate alerts alone, shows the
                    // existing-transfer dialog. Example: a high amount plus one similar trade
                    // skips both dialogs and posts.
                    when {
                        it.is_amount_high
                                && it.similar_trades_uuids.isEmpty() -> {
                            showHighTransferValueDialog()
                        }

                        (it.similar_trades_uuids.isEmpty()
                                && it.similar_rate_alerts_uuids.isEmpty())
                                || it.is_amount_high -> {
                            postQuote(parseAmount())
                        }

                        else -> {
                            showExistingTransferDialog(
                                it.similar_trades_uuids,
                                it.similar_rate_alerts_uuids
                            )
                        }
                    }

                }
                // Runs on every emission, null included, so the keyboard is hidden both when
                // warnings arrive and when they are reset.
                hideKeyboard()
            }
        }
    }

    /**
     * Posts a quote for the picked date. If selectedDate is null, convertToISO8601 returns null
     * and nothing is posted.
     */
    private fun postQuote(formattedAmount: String) {

        val formattedDate = convertToISO8601(selectedDate)
        // The sell side wins whenever its field has text, matching the field parseAmount reads.
        val amountType = if (mBinding.inputSellAmount.text.isNotEmpty()) "sell" else "buy"

        if (formattedDate != null) {

            val context = requireContext()

            if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
                val reason = mBinding.editTextTransferReason.text.toString()
                mViewModel.postQuote(
                    QuoteBody(
                        sellCurrency,
                        buyCurrency,
                        amountType,
                        formattedAmount,
                        formattedDate,
                        reason
                    )
                )
            } else {
                getNetworkStatusViewModel().setConnectedStatus(false)
            }
        }
    }

    /**
     * Same post as postQuote, but with the server's suggested year-month-day date instead of
     * selectedDate. An unparsable date is sent as an empty string.
     */
    private fun postQuoteForDate(formattedAmount: String, selectedDate: String) {

        val formattedDate = convertDateStringToISO8601(selectedDate)
        val amountType = if (mBinding.inputSellAmount.text.isNotEmpty()) "sell" else "buy"
        val context = requireContext()

        if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
            val reason = mBinding.editTextTransferReason.text.toString()
            mViewModel.postQuote(
                QuoteBody(
                    sellCurrency,
                    buyCurrency,
                    amountType,
                    formattedAmount,
                    formattedDate,
                    reason
                )
            )
        } else {
            getNetworkStatusViewModel().setConnectedStatus(false)
        }
    }

    /**
     * Copies the picked calendar's date and time fields into a London calendar and formats them
     * with London's offset. 14:30:00 local on a winter day is sent as that day at T14:30:00Z, and
     * on a summer day as T14:30:00+01:00. The local wall time is kept, not the instant.
     */
    private fun convertToISO8601(calendar: Calendar?): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("Europe/London")
        return calendar?.let {
            val londonCalendar = Calendar.getInstance(sdf.timeZone)
            londonCalendar.set(
                it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH),
                it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE), it.get(Calendar.SECOND)
            )
            sdf.format(londonCalendar.time)
        }
    }

    /**
     * Parses a year-month-day string as midnight in the default time zone and formats it with that
     * zone's offset. In a zone at UTC+02:00, for example, the result is that day at
     * T00:00:00+02:00. A ParseException returns an empty string.
     */
    private fun convertDateStringToISO8601(dateString: String): String {
        val inputFormat = SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault()
        )
        val outputFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US
        )
        try {
            val date = inputFormat.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = date!!
            outputFormat.timeZone = calendar.timeZone
            return outputFormat.format(calendar.time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Runs all three validators without short-circuiting, so every field's error state is
     * refreshed on each submit.
     */
    private fun validateForm(): Boolean {
        var isValid = validateAmount()
        if (!validateSelectedDate()) {
            isValid = false
        }
        if (!validateTransferReason()) {
            isValid = false
        }
        return isValid
    }

    /**
     * Passes when either amount field has any text. The value itself is not checked, so 0.00
     * passes.
     */
    private fun validateAmount(): Boolean {

        val amountString = mBinding.inputSellAmount.text.toString()
        val amountBuyString = mBinding.inputBuyAmount.text.toString()

        val error = if (amountString.isEmpty() && amountBuyString.isEmpty())
            "This field is required"
        else
            null

        if (error != null) {
            mBinding.amountTil.apply {
                isErrorEnabled = true
                setError(error)
            }
        } else {
            mBinding.amountTil.apply {
                setError(null)
                isErrorEnabled = false
            }
        }

        return error == null
    }

    /**
     * Passes once a date has been picked in the dialog.
     */
    private fun validateSelectedDate(): Boolean {

        val error = if (selectedDate == null || selectedDate.toString().isEmpty())
            "This field is required"
        else
            null

        if (error != null) {
            mBinding.selectedDateTil.apply {
                isErrorEnabled = true
                setError(error)
            }
        } else {
            mBinding.selectedDateTil.apply {
                setError(null)
                isErrorEnabled = false
            }
        }

        return error == null
    }

    /**
     * Only an empty reason fails; text made of spaces counts as a reason.
     */
    private fun validateTransferReason(): Boolean {

        val reason = mBinding.editTextTransferReason.text.toString()

        val error = if (reason.isEmpty())
            "This field is required"
        else
            null

        if (error != null) {
            mBinding.transferReasonTil.apply {
                isErrorEnabled = true
                setError(error)
            }
        } else {
            mBinding.transferReasonTil.apply {
                setError(null)
                isErrorEnabled = false
            }
        }

        return error == null
    }

    /**
     * Returns the supported currencies that the pair map lists as buy targets for sellCurrency, in
     * supportedCurrencies order. A sell code missing from the map gives an empty list. Example:
     * EUR mapped to [USD, GBP], with supported [GBP, CHF, USD], gives [GBP, USD].
     */
    private fun setReceiveCurrencies(
        currencyPairs: Map<String, List<String>>,
        supportedCurrencies: List<CurrencyItem>,
        sellCurrency: String
    ): List<CurrencyItem> {
        val result = mutableListOf<CurrencyItem>()

        // Iterate through the supported currencies
        for (supportedCurrency in supportedCurrencies) {
            // Check if the sell currency is in the map and if the currency code is present in the list
            if (currencyPairs[sellCurrency]?.any { it == supportedCurrency.code } == true) {
                result.add(supportedCurrency)
            }
        }

        return result
    }

    private fun getSupportedSellCurrencies(
        mCurrencyPairs: Map<String, List<String>>,
        currenciesList: List<CurrencyItem>,
    ): List<CurrencyItem>? {
        // Keeps list order. Example: keys EUR and GBP with currencies [USD, EUR, GBP] give [EUR,
        // GBP].
        return currenciesList.filter { item -> mCurrencyPairs.keys.toList().contains(item.code) }
    }

    /**
     * Offers the server's alternative delivery date. The message quotes the originally picked
     * date, Continue posts again with the new date, and Modify just closes.
     */
    private fun showDeliveryDateDialog(newDate: String) {
        val dialogView =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.quote_warnings_delivery_date_dialog, null)

        dialogView.background = ContextCompat.getDrawable(requireContext(), R.drawable.warning_dialog_background)
        val builder = AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val messageTextView = dialogView.findViewById<TextView>(R.id.dialogMessageDeliveryDate)
        val middleTextView = dialogView.findViewById<TextView>(R.id.middleNewDeliveryDate)

        val continueButton = dialogView.findViewById<Button>(R.id.btnContinueDeliveryDate)
        val modifyButton = dialogView.findViewById<Button>(R.id.btnModifyDeliveryDate)

        val inputFormat0 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The default locale was set to en_US in onCreateView. newDate must be in year-month-day
        // form, or this parse throws ParseException.
        val inputDate = inputFormat0.parse(newDate)

        if (inputDate != null) {
            val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
            val formattedNewDate = outputFormat.format(inputDate)
            middleTextView.text = formattedNewDate
        } else {
            middleTextView.text = ""
        }

        // Needs selectedDate to be set, which holds for any post that passed validateForm.
        messageTextView.text =
            "Unfortunately your request has received no quotes for your chosen delivery date of " + SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(this.selectedDate!!.time)
        continueButton.setOnClickListener {
            // Handle Continue action
            postQuoteForDate(parseAmount(), newDate)
            dialog.dismiss()
        }

        modifyButton.setOnClickListener {
            // Handle Modify action
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * Shows the amount and currency of the filled side. Continue posts the quote and clears the
     * warnings. Modify also drops the warnings observer, so nothing fires until the next submit.
     */
    private fun showHighTransferValueDialog() {
        val dialogView =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.quote_warnings_amount_high_dioalog, null)

        dialogView.background = ContextCompat.getDrawable(requireContext(), R.drawable.warning_dialog_background)
        val builder = AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val iconImageView = dialogView.findViewById<ImageView>(R.id.middleIcon)
        val typeTextView = dialogView.findViewById<TextView>(R.id.middleText)
        val amountTextView = dialogView.findViewById<TextView>(R.id.middleAmount)
        val continueButton = dialogView.findViewById<Button>(R.id.btnContinue)
        val modifyButton = dialogView.findViewById<Button>(R.id.btnModify)

        if (mBinding.inputSellAmount.text.isNotEmpty()) {
            iconImageView.setImageDrawable(getCurrencyImage(sellCurrency))
            typeTextView.text = getString(R.string.sell)
            amountTextView.text = mBinding.inputSellAmount.text
        } else {
            iconImageView.setImageDrawable(getCurrencyImage(buyCurrency))
            typeTextView.text = getString(R.string.buy)
            amountTextView.text = mBinding.inputBuyAmount.text
        }

        continueButton.setOnClickListener {
            // Handle Continue action
            postQuote(parseAmount())

            // Resetting to null means the next submit's observer starts from an empty value
            // instead of replaying this one.
            this.mViewModel.quoteWarningsData.value = null

            dialog.dismiss()
        }

        modifyButton.setOnClickListener {
            // Handle Modify action
            this.mViewModel.quoteWarningsData.removeObservers(viewLifecycleOwner)

            this.mViewModel.quoteWarningsData.value = null

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Shows both amounts for a request that resembles existing trades or rate alerts. The UUID
     * lists only choose the title and message.
     */
    private fun showExistingTransferDialog(
        similarTradesUUIDS: List<String>,
        similarRateAlertsUUIDS: List<String>,
    ) {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.quote_warnings_existing_transfer_dialog, null)

        dialogView.background = ContextCompat.getDrawable(requireContext(), R.drawable.warning_dialog_background)
        val builder = AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTextView = dialogView.findViewById<TextView>(R.id.dialogTitle)
        val messageTextView = dialogView.findViewById<TextView>(R.id.dialogMessage)

        // The left views use the layout's buy ids but show the sell side, and the right views do
        // the reverse.
        val leftCurrencyIcon = dialogView.findViewById<ImageView>(R.id.buyCurrencyIcon)
        val leftCurrencyLabel = dialogView.findViewById<TextView>(R.id.buyCurrencyText)
        val leftCurrencyValue = dialogView.findViewById<TextView>(R.id.buyCurrencyAmount)

        val rightCurrencyIcon = dialogView.findViewById<ImageView>(R.id.sellCurrencyIcon)
        val rightCurrencyLabel = dialogView.findViewById<TextView>(R.id.sellCurrencyText)
        val rightCurrencyValue = dialogView.findViewById<TextView>(R.id.sellCurrencyAmount)

        val continueButton = dialogView.findViewById<Button>(R.id.btnContinue)
        val modifyButton = dialogView.findViewById<Button>(R.id.btnModify)

        val sellAmountValue = mBinding.inputSellAmount.text.toString()
        val buyAmountValue = mBinding.inputBuyAmount.text.toString()

        // The title and message depend on which lists are non-empty. If both are empty, the
        // layout's own texts stay.
        val (titleRes, messageRes) = when {
            similarTradesUUIDS.isNotEmpty() && similarRateAlertsUUIDS.isNotEmpty() -> Pair(
                R.string.existing_transfers_and_marker_orders, R.string.you_have_existing_open_transfers_and_active_market_orders_for
            )

            similarTradesUUIDS.isNotEmpty() -> Pair(
                R.string.existing_transfer, R.string.you_have_existing_open_transfers_for
            )

            similarRateAlertsUUIDS.isNotEmpty() -> Pair(
                R.string.existing_market_order, R.string.you_have_existing_active_market_orders_for
            )

            else -> Pair(null, null)
        }

        if (titleRes != null && messageRes != null) {
            titleTextView.text = getString(titleRes)
            messageTextView.text = getString(messageRes)
        }

        leftCurrencyIcon.setImageDrawable(getCurrencyImage(sellCurrency))
        leftCurrencyLabel.text = getString(R.string.sell)

        rightCurrencyIcon.setImageDrawable(getCurrencyImage(buyCurrency))
        rightCurrencyLabel.text = getString(R.string.buy)

        // An empty amount field shows only a space followed by the currency code.
        leftCurrencyValue.text = "$sellAmountValue ${sellCurrency}"
        rightCurrencyValue.text = "$buyAmountValue ${buyCurrency}"

        continueButton.setOnClickListener {
            postQuote(parseAmount())
            mViewModel.quoteWarningsData.value = null
            dialog.dismiss()
        }

        modifyButton.setOnClickListener {
            mViewModel.quoteWarningsData.removeObservers(viewLifecycleOwner)
            mViewModel.quoteWarningsData.value = null
            dialog.dismiss()
        }

        dialog.show()
    }


    /**
     * Reads the focused view before clearing focus, because its window token is needed to hide the
     * keyboard. Clearing focus on the amount fields also runs their formatting.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().currentFocus

        mBinding.inputSellAmount.clearFocus()
        mBinding.inputBuyAmount.clearFocus()
        mBinding.editTextTransferReason.clearFocus()

        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Uses the sell field when it has text, otherwise the buy field, otherwise 0, and always
     * returns a plain string with two decimals.
     */
    private fun parseAmount(): String {
        val amountString = mBinding.inputSellAmount.text.toString().trim()
        val amountString1 = mBinding.inputBuyAmount.text.toString().trim()
        val formattedAmount = if (amountString.isNotEmpty()) amountString else if (amountString1.isNotEmpty()) amountString1 else "0"
        return parseAmountStringToFormattedString(formattedAmount)
    }

    /**
     * Parses with en_US grouping and rounds half up to two places. 50,000.505 gives 50000.51,
     * 1,234 gives 1234.00, and text that does not start with a number gives 0.00.
     */
    private fun parseAmountStringToFormattedString(amountString: String): String {
        val locale = Locale("en", "US")
        val numberFormat = NumberFormat.getInstance(locale)

        try {
            val number = numberFormat.parse(amountString)
            if (number != null) {
                val bigDecimal = BigDecimal(number.toString())

                // The BigDecimal is built from the number's string form, so the Double's shortest
                // decimal text is what gets rounded.
                return bigDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return "0.00"
    }

    private fun updateUnderMaintenanceStatus() {
        getNetworkStatusViewModel().setUnderMaintenance(true)
    }

    private fun updateServerError() {
        getNetworkStatusViewModel().setServerError(true);
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which logs the user out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Clears the stored tokens, then deletes the messaging token. Once that task completes,
     * whether or not it succeeds, the app restarts at FirstActivity in a new task. The application
     * context is captured first because the fragment may be detached when the callback fires.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(requireContext())
        authToken.clearTokens()

        val appContext = requireContext().applicationContext
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(appContext, FirstActivity::class.java)
            // CLEAR_TASK with NEW_TASK discards the current back stack. NEW_TASK is also required
            // when starting an activity from an application context.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * The JVM name keeps this function from clashing with the getter generated for the delegated
     * property of the same name.
     */
    @JvmName("networkStatusViewModelFn")
    private fun getNetworkStatusViewModel() = networkStatusViewModel

    @JvmName("transferSharedViewModelFn")
    private fun getTransferSharedViewModel() = transferSharedViewModel
}
