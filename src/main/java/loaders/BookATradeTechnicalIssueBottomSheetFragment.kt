/*
 * Shows a bottom sheet that asks the user to confirm that a trade should keep being retried as a
 * market order at a fixed target rate. newInstance packs the trade details into the arguments
 * Bundle, and onViewCreated reads them back, fills in the currency icons, amount and rate, and
 * wires a tick box, a confirm button and a back button. Confirming with the box ticked while
 * online posts a PostRateAlertBody through the view model. The observers registered in
 * initializeViewModel turn its response or error into a listener callback and then dismiss the
 * sheet.
 */
package loaders

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.MarketOrdersRepository
import com.garneria.android.repository.PublicMarketRateRepository
import com.garneria.android.view_model.MarketOrderDetailsActivityViewModel
import com.garneria.android.view_model.MarketOrderDetailsActivityViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import helpers.FormatAmountAndCurrencyHelper
import helpers.NumbersFormatHelper

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

import kotlinx.coroutines.launch

class BookATradeTechnicalIssueBottomSheetFragment() : BottomSheetDialogFragment() {

    /**
     * Assigned inside lifecycleScope.launch, whose main-immediate dispatcher runs the block at
     * once on the main thread, so setupObservers can read it straight afterwards.
     */
    private lateinit var mViewModel: MarketOrderDetailsActivityViewModel

    private var isDismissed = false

    /**
     * Stays null until setOnOptionClickListener is called, and every call site uses ?., so with no
     * listener set the sheet still closes but reports nothing.
     */
    private var listener: BookATradeBottomSheetListener? = null

    companion object {
        const val ARG_SELL_CURRENCY = "sell_currency"
        const val ARG_BUY_CURRENCY = "buy_currency"
        const val ARG_SIDE = "side"
        const val ARG_REASON = "reason"
        const val ARG_AMOUNT = "amount"
        const val ARG_TARGET_RATE = "target_rate"
        const val ARG_DELIVERY_DATE = "delivery_date"
        const val ARG_EXPIRATION_DATE = "expiration_date"

        /**
         * Amount and target rate go in as Doubles and everything else as Strings; onViewCreated
         * reads each key back under the same constant.
         */
        fun newInstance(
            sellCurrency: String,
            buyCurrency: String,
            side: String,
            reason: String,
            amount: Double,
            targetRate: Double,
            deliveryDate: String,
            expirationDate: String
        ): BookATradeTechnicalIssueBottomSheetFragment {
            val fragment = BookATradeTechnicalIssueBottomSheetFragment()
            val args = Bundle().apply {
                putString(ARG_SELL_CURRENCY, sellCurrency)
                putString(ARG_BUY_CURRENCY, buyCurrency)
                putString(ARG_SIDE, side)
                putString(ARG_REASON, reason)
                putDouble(ARG_AMOUNT, amount)
                putDouble(ARG_TARGET_RATE, targetRate)
                putString(ARG_DELIVERY_DATE, deliveryDate)
                putString(ARG_EXPIRATION_DATE, expirationDate)
            }
            fragment.arguments = args
            return fragment
        }
    }

    interface BookATradeBottomSheetListener {
        fun onRetryManuallyButtonClicked()
        fun onBottomSheetDismissed()
        fun onMarketOrderCreatedEvent(marketOrderUUID: String)
        fun showErrorDialog()
        fun displayNoInternetView()
    }

    fun setOnOptionClickListener(listener: BookATradeBottomSheetListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_book_trade_technical_issue_bottom_sheet,
            container,
            false
        )
    }

    /**
     * Two paths report closing. A swipe to STATE_HIDDEN calls onBottomSheetDismissed and then
     * dismiss(), and the dismiss listener calls it again, so listeners can get the callback more
     * than once for one close.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // The !! assumes the Material bottom sheet container exists once the dialog is shown.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)

            // Add a BottomSheetCallback to detect when the bottom sheet is dismissed
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // Bottom sheet is dismissed


                        listener?.onBottomSheetDismissed()
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Sliding is not handled
                }
            })
        }

        dialog.setOnDismissListener {
            isDismissed = true
            listener?.onBottomSheetDismissed()
        }

        return dialog
    }

    /**
     * Reached when the dialog is cancelled, for example by back press or a tap outside, and
     * reports it the same way as the dismiss listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isDismissed = true
        listener?.onBottomSheetDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the arguments are read so the response and error observers are in place
        // before the confirm button can post anything.
        initializeViewModel()

        // Retrieve arguments passed to the fragment
        val sellCurrency = arguments?.getString(ARG_SELL_CURRENCY)
            ?: throw IllegalArgumentException("Sell currency is required")
        val buyCurrency = arguments?.getString(ARG_BUY_CURRENCY)
            ?: throw IllegalArgumentException("Buy currency is required")
        val side = arguments?.getString(ARG_SIDE)
            ?: throw IllegalArgumentException("Side is required")
        val reason = arguments?.getString(ARG_REASON)
            ?: throw IllegalArgumentException("Reason is required")
        // getDouble returns 0.0 for a missing key rather than null, so the ?: only fires when
        // arguments itself is null; a missing amount or rate silently becomes 0.0.
        val amount = arguments?.getDouble(ARG_AMOUNT)
            ?: throw IllegalArgumentException("Amount is required")
        val targetRate = arguments?.getDouble(ARG_TARGET_RATE)
            ?: throw IllegalArgumentException("Target rate is required")
        val deliveryDate = arguments?.getString(ARG_DELIVERY_DATE)
            ?: throw IllegalArgumentException("Delivery date is required")
        val expirationDate = arguments?.getString(ARG_EXPIRATION_DATE)
            ?: throw IllegalArgumentException("Expiration date is required")

        val sellCurrencyImageView = view.findViewById<ImageView>(R.id.sellCurrencyImageView)
        val sellCurrencyTextView = view.findViewById<TextView>(R.id.sellCurrencyTextView)
        val buyCurrencyImageView = view.findViewById<ImageView>(R.id.buyCurrencyImageView)
        val buyCurrencyTextView = view.findViewById<TextView>(R.id.buyCurrencyTextView)
        val marketOrderTargetRate = view.findViewById<TextView>(R.id.marketOrderTargetRate)
        val agreeBtn = view.findViewById<LinearLayout>(R.id.agreeBtn)
        val confirmationCheckImage = view.findViewById<ImageView>(R.id.confirmationCheckImage)
        val checkBoxText = view.findViewById<TextView>(R.id.checkBoxText)

        val confirmBtn = view.findViewById<TextView>(R.id.confirmBtn)
        val backBtn = view.findViewById<TextView>(R.id.backBtn)
        val checkboxError = view.findViewById<TextView>(R.id.checkboxError)

        sellCurrencyImageView.setImageDrawable(getCurrencyImage(sellCurrency))
        // For side "sell" the formatted amount sits beside the sell currency, and the buy side
        // shows only its code. Any other side value, such as "buy", puts the amount beside the buy
        // currency instead.
        if (side == "sell") {
            sellCurrencyTextView.text =
                FormatAmountAndCurrencyHelper.formatAmount(amount, sellCurrency)
            buyCurrencyTextView.text = buyCurrency

        } else {

            sellCurrencyTextView.text = sellCurrency
            buyCurrencyTextView.text = FormatAmountAndCurrencyHelper.formatAmount(amount, buyCurrency)

        }

        buyCurrencyImageView.setImageDrawable(getCurrencyImage(buyCurrency))
        // Whatever the rounding helper returns is printed with exactly four decimals in the
        // default locale, so the separator may be a comma. The same string is reused in the
        // tick-box sentence.
        val targetRateString =
            String.format(
                "%.4f",
                NumbersFormatHelper.roundUpTo4DecimalPlaces(targetRate)
            )
        marketOrderTargetRate.text = targetRateString
        val text = "Keep retrying to book the trade at the rate of $targetRateString using a market order"
        checkBoxText.text = text
        // The tick image's visibility is the only checkbox state; each tap flips it between
        // VISIBLE and GONE.
        agreeBtn.setOnClickListener {
            confirmationCheckImage.visibility =
                if (confirmationCheckImage.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        confirmBtn.setOnClickListener {
            // Without the tick only the error text is shown, and nothing is sent.
            if (confirmationCheckImage.visibility != View.VISIBLE) {
                checkboxError.visibility = View.VISIBLE
            } else {
                checkboxError.visibility = View.GONE

                // The amount is sent as a two-decimal string, while target_rate is sent as the raw
                // Double rather than the rounded value on screen.
                val postRateAlert = PostRateAlertBody(
                    sell_currency = sellCurrency,
                    buy_currency = buyCurrency,
                    side = side,
                    amount = formatAmountAsString(amount),
                    delivery_date = deliveryDate,
                    market_order = true,
                    reason = reason,
                    target_rate = targetRate,
                    expires_at = expirationDate,
                    broker_code = null
                )

                val context = requireContext()
                // When offline, the tick is cleared, the confirm button is disabled and the sheet
                // closes after handing control to the listener's no-internet view.
                if (NetworkAvailabilityHelper.isNetworkAvailable(context)) {
                    mViewModel.postRateAlert(postRateAlert)
                } else {
                    confirmationCheckImage.visibility = View.GONE
                    listener?.displayNoInternetView()
                    isDismissed = true
                    confirmBtn.isEnabled = false
                    dismiss()
                }


            }

        }

        // Back hands the retry decision to the listener and closes the sheet without posting.
        backBtn.setOnClickListener {

            listener?.onRetryManuallyButtonClicked()
            isDismissed = true
            dismiss()
        }
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy and scoped to this fragment, and the factory's
        // repositories are only built on first access, here inside the launch block.
        val viewModel: MarketOrderDetailsActivityViewModel by viewModels {
            MarketOrderDetailsActivityViewModelFactory(
                MarketOrdersRepository(requireActivity().application),
                ConfigurationRepository(requireActivity().application),
                PublicMarketRateRepository()
            )
        }

        lifecycleScope.launch {
            mViewModel = viewModel
        }

        setupObservers()
    }

    private fun setupObservers() {
        // The fragment itself is the lifecycle owner. A non-null response must carry a uuid,
        // because the !! throws otherwise; the uuid is passed on before the sheet closes.
        mViewModel.postRateAlertResponse().observe(this) { response ->
            if (response != null) {
                listener?.onMarketOrderCreatedEvent(response.uuid!!)
                isDismissed = true
                dismiss()
            }
        }

        // Any non-null error message, whatever its text, becomes the listener's generic error
        // dialog and closes the sheet.
        mViewModel.errorMessageData.observe(this) { errorMessage ->
            if (errorMessage != null) {

                listener?.showErrorDialog()
                isDismissed = true
                dismiss()



            }
        }
    }

    /**
     * Looks up a drawable named from the lowercased code; for example "USD" becomes currency_usd.
     * getIdentifier returns 0 when no such resource exists, which selects the "flag" fallback.
     * Either drawable gets 30 by 20 bounds.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val resId = resources.getIdentifier(
            "currency_${currencyCode.lowercase(Locale.ROOT)}",
            "drawable",
            requireContext().packageName
        )
        val drawable = if (resId != 0) {

            ResourcesCompat.getDrawable(resources, resId, null)
                ?.apply { setBounds(0, 0, 30, 20) } // Set the desired size here
        } else {
            // Fall back to the generic flag drawable
            val flagDrawableRes = resources.getIdentifier(
                "flag",
                "drawable",
                requireContext().packageName
            )
            ResourcesCompat.getDrawable(resources, flagDrawableRes, null)
                ?.apply { setBounds(0, 0, 30, 20) } // Set the desired size here
        }
        return drawable
    }

    /**
     * BigDecimal(double) keeps the exact binary value before HALF_UP rounding to two places. For
     * example, 1234.5 gives "1234.50", but 2.675 is stored just below that value and gives "2.67".
     * toPlainString avoids exponent notation, so 1e7 becomes "10000000.00".
     */
    private fun formatAmountAsString(amount: Double): String {
        val bigDecimal = BigDecimal(amount)
        val formattedBigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP)
        return formattedBigDecimal.toPlainString()
    }
}
