package com.garneria.android.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.adapters.DecimalDigitsInputFilter
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.DefaultPair
import com.garneria.android.data.Permissions
import com.garneria.android.databinding.FragmentTransferBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.repository.CurrencyRepository
import com.garneria.android.repository.DashboardRepository
import com.garneria.android.repository.QuoteRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.TransferFragmentSharedViewModel
import com.garneria.android.view_model.TransferFragmentViewModel
import com.garneria.android.view_model.TransferFragmentViewModelFactory
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import java.util.Calendar
import java.util.Locale

class TransferFragment : Fragment() {

    private lateinit var mViewModel: TransferFragmentViewModel
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()
    private val transferSharedViewModel: TransferFragmentSharedViewModel by activityViewModels()
    private lateinit var mBinding: FragmentTransferBinding
    private var selectedDate: Calendar? = null
    private var datePickerDialog: DatePickerDialog? = null
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"
    private var preSelectedSellCurrency: String? = null
    private var preSelectedBuyCurrency: String? = null
    private var transferFragmentActionsListener: TransferFragmentActionsListener? = null
    private var currencyPairsData: CurrencyPairData? = null
    private var defaultCurrencyPair: DefaultPair? = null
    private var permissions: Permissions? = null
    private var hasTradeAdminPermission: Boolean? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding

    companion object {
        const val REQUEST_CODE_SELL_CURRENCY = 112
        const val REQUEST_CODE_BUY_CURRENCY = 113
        const val REQUEST_CODE_SELECT_QUOTE = 114

        fun newInstance(fromCurrency: String, toCurrency: String): TransferFragment {
            val fragment = TransferFragment()
            val args = Bundle()
            // These keys are the contract for reading the currencies back from the arguments.
            args.putString("fromCurrency", fromCurrency)
            args.putString("toCurrency", toCurrency)
            fragment.arguments = args
            return fragment
        }
    }

    interface TransferFragmentActionsListener {
        fun viewTransactionsClick()
        fun onContactUsClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener. Any other host fails right at attach.
        if (context is TransferFragmentActionsListener) {
            transferFragmentActionsListener = context
        } else {
            throw RuntimeException("$context must implement TransferFragmentActionsListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so a detached fragment keeps no reference to the activity.
        transferFragmentActionsListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentTransferBinding.inflate(inflater, container, false)
        // Locale.setDefault changes the default for the whole process, so every later
        // locale-dependent formatting and parsing, in any screen, uses en-US from here on.
        val locale = Locale("en", "US") // Specify the desired locale
        Locale.setDefault(locale)
        val config: Configuration = resources.configuration
        config.setLocale(locale)
        // This mutates the shared Resources configuration. It runs before the layout is returned,
        // so views bound afterwards resolve against en-US.
        resources.updateConfiguration(config, resources.displayMetrics)
        return mBinding.root
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode: Int = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    @Deprecated("Deprecated in Java")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.transferFragmentScreen.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            // Returning false leaves the touch unconsumed, so child views still receive it after
            // the keyboard is hidden.
            false
        }
        mBinding.buttonShowDatePickerLl.isEnabled = false
        mBinding.buttonShowDatePicker.isEnabled = false
        // Binding on the root only works because the overlay views sit inside this fragment's
        // layout.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val jsonPath = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(jsonPath)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        // The animation loops forever but starts hidden.
        overlayBinding.loadingAnimation.visibility = View.GONE
        // The factory lambda runs only on the first read of viewModel. Later views of this
        // fragment reuse the retained ViewModel and its repositories.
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
        viewLifecycleOwner.lifecycleScope.launch {
            // lifecycleScope runs on the immediate main dispatcher, so when called on the main
            // thread this body runs up to its first suspension before launch returns. That is what
            // assigns the lateinit before the setup calls below.
            mViewModel = viewModel
            // Network is checked once per view creation. When offline, nothing is loaded here and
            // only the activity-scoped status is set to disconnected.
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
        val filter = DecimalDigitsInputFilter(2)
        mBinding.buttonShowDatePicker.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.selectDateBtn))
        // Assigning the array replaces any filters set in the layout. One filter instance is
        // shared by both inputs.
        mBinding.inputBuyAmount.filters = arrayOf<InputFilter>(filter)
        mBinding.inputSellAmount.filters = arrayOf<InputFilter>(filter)
        setupObservers()
        clickListenersSetup()
        setFocusListeners()
        setupNumberInputs()
    }

}
