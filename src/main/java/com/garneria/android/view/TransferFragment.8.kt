package com.garneria.android.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import com.garneria.android.databinding.FragmentTransferBinding
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.TransferFragmentViewModel
import com.google.firebase.messaging.FirebaseMessaging
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TransferFragment : Fragment() {

    private lateinit var mBinding: FragmentTransferBinding
    private lateinit var mViewModel: TransferFragmentViewModel
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"

    private var selectedDate: Calendar? = null

    private fun getSupportedSellCurrenciesV1(
        mCurrencyPairs: Map<String, List<String>>,
        currenciesList: List<CurrencyItem>,
    ): List<CurrencyItem>? {
        // Keeps the order of currenciesList and keeps only items whose code is a key in
        // mCurrencyPairs. It never returns null despite the nullable type.
        return currenciesList.filter { item -> mCurrencyPairs.keys.toList().contains(item.code) }
    }

    private fun showDeliveryDateDialog(newDate: String) {
        val dialogView =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.quote_warnings_delivery_date_dialog, null)

        dialogView.background = ContextCompat.getDrawable(requireContext(), R.drawable.warning_dialog_background)
        val builder = AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false)
        val dialog = builder.create()
        // Transparent window background lets the view's own drawable show without the default
        // dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val messageTextView = dialogView.findViewById<TextView>(R.id.dialogMessageDeliveryDate)
        val middleTextView = dialogView.findViewById<TextView>(R.id.middleNewDeliveryDate)

        val continueButton = dialogView.findViewById<Button>(R.id.btnContinueDeliveryDate)
        val modifyButton = dialogView.findViewById<Button>(R.id.btnModifyDeliveryDate)

        // newDate must be in yyyy-MM-dd form; otherwise parse throws ParseException, which is not
        // caught here.
        val inputFormat0 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val inputDate = inputFormat0.parse(newDate)

        if (inputDate != null) {
            val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
            val formattedNewDate = outputFormat.format(inputDate)
            middleTextView.text = formattedNewDate
        } else {
            middleTextView.text = ""
        }

        // selectedDate must be set before this dialog opens, or the !! throws.
        messageTextView.text =
            "Unfortunately your request has received no quotes for your chosen delivery date of " + SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(this.selectedDate!!.time)
        // Requests a new quote for the proposed date rather than the originally selected one.
        continueButton.setOnClickListener {
            // Handle Continue action
            postQuote1(parseAmount(), newDate)
            dialog.dismiss()
        }

        modifyButton.setOnClickListener {
            // Handle Modify action
            dialog.dismiss()
        }

        dialog.show()

    }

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

        // Mirrors parseAmount: a non-empty sell field wins over the buy field.
        if (mBinding.inputSellAmount.text.isNotEmpty()) {
            iconImageView.setImageDrawable(getCurrencyImage(sellCurrency))
            typeTextView.text = getString(R.string.buy)
            amountTextView.text = mBinding.inputSellAmount.text
        } else {
            iconImageView.setImageDrawable(getCurrencyImage(buyCurrency))
            typeTextView.text = getString(R.string.sell)
            amountTextView.text = mBinding.inputBuyAmount.text
        }

        continueButton.setOnClickListener {
            // Handle Continue action
            postQuote(parseAmount())

            // The observer stays attached here, so it receives this null; clearing the value keeps
            // the same warning from reopening.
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

        // The buy* views are filled with the sell side and the sell* views with the buy side, so
        // left shows what is sold.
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

        // The first matching branch wins, so the combined message is used only when both lists are
        // non-empty. When both are empty, the title and message keep their layout defaults.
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


    private fun hideKeyboard() {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Read the focused view before clearing focus, because clearFocus can move focus and
        // change currentFocus.
        val view = requireActivity().currentFocus

        mBinding.inputSellAmount.clearFocus()
        mBinding.inputBuyAmount.clearFocus()
        mBinding.editTextTransferReason.clearFocus()

        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The sell field takes precedence over the buy field; when both are blank the amount becomes
     * "0", which formats to "0.00".
     */
    private fun parseAmount(): String {
        val amountString = mBinding.inputSellAmount.text.toString().trim()
        val amountString1 = mBinding.inputBuyAmount.text.toString().trim()
        val formattedAmount = if (amountString.isNotEmpty()) amountString else if (amountString1.isNotEmpty()) amountString1 else "0"
        return parseAmountStringToFormattedString(formattedAmount)
    }

    /**
     * Parses with US conventions, so a comma is read as a grouping separator: "1,234.567" becomes
     * "1234.57" with half-up rounding. A string with no leading number throws ParseException and
     * yields "0.00"; trailing junk is ignored, so "12abc" gives "12.00".
     */
    private fun parseAmountStringToFormattedString(amountString: String): String {
        val locale = Locale("en", "US")
        val numberFormat = NumberFormat.getInstance(locale)

        try {
            val number = numberFormat.parse(amountString)
            if (number != null) {
                // A Double's string form may use exponent notation, such as "1.0E10"; the
                // BigDecimal string constructor accepts it.
                val bigDecimal = BigDecimal(number.toString())

                return bigDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return "0.00"
    }

    interface TransferFragmentActionsListener {
        fun viewTransactionsClick()
        fun onContactUsClicked()
    }

    private fun updateUnderMaintenanceStatus() {
        getNetworkStatusViewModel().setUnderMaintenance(true)
    }

    private fun updateServerError() {
        getNetworkStatusViewModel().setServerError(true);
    }

    /**
     * Not cancelable, so OK is the only way out and it always logs out.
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
     * Local tokens are cleared before the push token is deleted. Navigation then runs once
     * deletion completes, whether or not it succeeded.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(requireContext())
        authToken.clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(requireContext(), FirstActivity::class.java)
            // Clears the back stack so the user cannot return to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            requireActivity().finish()
        }
    }

    companion object {

        /**
         * The argument keys "fromCurrency" and "toCurrency" must match whatever reads them back.
         * The fields fall back to EUR and GBP.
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
}
