package com.garneria.android.view

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.garneria.android.R
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.DefaultPair
import com.garneria.android.data.Permissions
import com.garneria.android.databinding.FragmentTransferBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.view_model.TransferFragmentViewModel
import helpers.CurrencyIconBaseLayerHelper
import loaders.NetworkAvailabilityHelper

/**
 * Transfer screen that shows the sell and buy currencies with their flag icons, the amount and
 * reason fields, and server errors. It opens SelectQuoteActivity once a quote response arrives.
 */
class TransferFragment : Fragment() {

    private lateinit var mBinding: FragmentTransferBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var mViewModel: TransferFragmentViewModel
    private var currencyPairsData: CurrencyPairData? = null
    private var defaultCurrencyPair: DefaultPair? = null
    /**
     * These starting currencies are shown only until pair data or a preselection replaces them.
     */
    private var sellCurrency = "EUR"
    private var buyCurrency = "GBP"
    /**
     * These are set from the shared transfer view model. They are taken into account by the pairs
     * observer only when both are non-null.
     */
    private var preSelectedBuyCurrency: String? = null
    private var preSelectedSellCurrency: String? = null
    private var hasTradeAdminPermission: Boolean? = null
    private lateinit var permissions : Permissions

    /**
     * Binds the view model, network status and shared transfer state to the UI:
     * loading overlays, currency selectors, quote navigation, error display,
     * dashboard verification state and user permissions.
     */
    private fun setupObservers() {

        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.overlayBackground
                    )
                )
                // While loading, the root and both date picker controls stop taking input.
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

        // Messages are matched exactly and case-sensitively. Any other string is ignored here.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> updateUnderMaintenanceStatus()
                "Service Unavailable" -> getNetworkStatusViewModel().setConnectedStatus(false)
                "Internal Server Error" -> updateServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        mViewModel.supportedCurrenciesData.observe(viewLifecycleOwner) { }

        mViewModel.currenciesPairsData.observe(viewLifecycleOwner) { currencyPairsDto ->
            this.currencyPairsData = currencyPairsDto
            defaultCurrencyPair = currencyPairsDto.defaultPair

            // A preselection is used only when both sides are set. If only one side is set, both
            // sides fall back to the default pair, so a half-set preselection never mixes with the
            // default.
            sellCurrency =
                if (preSelectedBuyCurrency != null && preSelectedSellCurrency != null) {
                    preSelectedSellCurrency!!
                } else {
                    currencyPairsDto.defaultPair.sellCurrency
                }
            mBinding.textViewCurrency.text = sellCurrency

            // getCurrencyImage must return a BitmapDrawable here, because any other drawable type
            // makes this cast throw a ClassCastException.
            val bitmapDrawable = getCurrencyImage(sellCurrency) as BitmapDrawable
            // The flag is scaled to a fixed 46 x 32 pixels, not dp, with filtering on, so it is
            // the same pixel size on every screen density.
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

            // The date picker is enabled again once pair data arrives, even if no loading state
            // has been emitted.
            mBinding.buttonShowDatePickerLl.isEnabled = true
            mBinding.buttonShowDatePicker.isEnabled = true
        }

        mViewModel.currenciesHolidaysData.observe(
            viewLifecycleOwner,
            Observer { }
        )

        mViewModel.postQuoteResponse.observe(viewLifecycleOwner) { postQuoteResponse ->
            val intent = Intent(
                requireContext(),
                SelectQuoteActivity::class.java
            )
            // The cast throws if the response is not a QuotesResponse.
            intent.putExtra("QUOTES_RESPONSE", postQuoteResponse as QuotesResponse)
            // This is null until userData has emitted, so the extra can carry null rather than
            // false.
            intent.putExtra("USER_HAS_ADMIN_TRADE_PERMISSION", hasTradeAdminPermission)
            // With CLEAR_TOP and SINGLE_TOP, an existing SelectQuoteActivity in the task is
            // reused: activities above it are cleared and it receives the intent through
            // onNewIntent instead of being recreated.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Quote warnings are cleared before the quote screen opens.
            mViewModel.quoteWarningsData.value = null
            // The result comes back to this fragment under request code 114.
            startActivityForResult(intent, 114)
        }

        // This observer shares the overlay with isLoading, so whichever emits last decides whether
        // it shows. Unlike isLoading, it never changes the date picker buttons.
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

        mViewModel.errorMessagePost.observe(viewLifecycleOwner) { errorMessage ->
            if (errorMessage.isNullOrBlank()) return@observe
            when (errorMessage) {
                "Service Unavailable" -> getNetworkStatusViewModel().setConnectedStatus(false)
            }
        }

        mViewModel.errorDataPost.observe(viewLifecycleOwner) { errorBody ->

            if (errorBody != null) {
                val errorMessages = getErrorMessagesFromErrorResponse(errorBody)

                // The generic dialog appears only when no field-specific message was parsed and
                // the device reports a network connection. It returns early, so no field errors
                // are touched.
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
                        mBinding.amountTil.error = null
                        mBinding.amountTil.isErrorEnabled = false
                    }
                }

                // The reason field is checked separately from the amount chain, so it can show an
                // error alongside an amount error.
                if(errorMessages.reasonError != null){
                    mBinding.transferReasonTil.apply {
                        isErrorEnabled = true
                        error = errorMessages.reasonError
                    }
                }else{
                    mBinding.transferReasonTil.error = null
                    mBinding.transferReasonTil.isErrorEnabled = false
                }

                // The delivery date dialog opens only when all three of these values are present.
                // If any one is null, nothing is shown for the date.
                if(errorMessages.deliveryDateErrorMessage != null &&
                    errorMessages.deliveryDateError != null &&
                    errorMessages.compareValue != null){
                    showDeliveryDateDialog(errorMessages.compareValue!!)
                }
            }
        }

        mViewModel.dashboardResponse.observe(viewLifecycleOwner) { dashboardResponse ->
            if (dashboardResponse != null) {
                // All three views are hidden first so that exactly one is visible afterwards.
                // Pending documents take precedence over the plain not-verified screen.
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
            permissions = userData.permissions
            // The value is true if any trade permission equals "admin". An empty list gives false.
            hasTradeAdminPermission = permissions.trade.any { it == "admin" }
        }

        // A non-null value from the shared view model overrides the sell side at once. Null
        // restores the default pair's sell currency, but only once pairs data has arrived; before
        // that the displayed currency stays as it was.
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

        // The buy side mirrors the sell side: non-null overrides, null reverts to the default pair
        // only if the pair data has loaded.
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

        getTransferSharedViewModel().sideAndAmount.observe(viewLifecycleOwner){ sideAndAmount ->
            if(sideAndAmount != null){
                // Only the exact value "sell" fills the sell field. Any other side, including
                // null, goes to the buy field.
                if(sideAndAmount.side == "sell"){
                    mBinding.inputSellAmount.setText(sideAndAmount.amount)
                    formatCurrencyText(mBinding.inputSellAmount)
                }else{
                    mBinding.inputBuyAmount.setText(sideAndAmount.amount)
                    formatCurrencyText(mBinding.inputBuyAmount)
                }
            }
        }
    }

}
