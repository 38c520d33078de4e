package com.garneria.android.view

import android.app.AlertDialog
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.garneria.android.data.CurrencyPairData
import com.garneria.android.data.Permissions
import com.garneria.android.data.RsiCurrencyPairData
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import helpers.CurrencyIconBaseLayerHelper
import loaders.NetworkAvailabilityHelper

/**
 * Screen for creating a market order. It picks a default sell/buy currency pair from view-model
 * data, gates the date picker on loading state, and maps server errors onto the form's input
 * fields.
 */
class CreateMarketOrderActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityCreateMarketOrderBinding
    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private var rsiCurrencyPairData: RsiCurrencyPairData? = null
    private var currencyPairsData: CurrencyPairData? = null

    private var sellCurrency: String = "EUR"
    private var buyCurrency: String = "GBP"

    private var hasTradeAdminPermission: Boolean? = null
    private lateinit var permissions: Permissions

    /**
     * Each observer is bound to this activity's lifecycle, so updates arrive only while it is
     * started.
     */
    private fun setupObservers() {
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )

                // Disable interactions
                mBinding.root.isClickable = false
                mBinding.buttonShowDatePickerLl.isEnabled = false
                mBinding.buttonShowDatePicker.isEnabled = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )

                // Enable interactions
                mBinding.root.isClickable = true
                mBinding.buttonShowDatePickerLl.isEnabled = true
                mBinding.buttonShowDatePicker.isEnabled = true
            }
        }

        // Matches exact strings. Any other value, including null, is ignored and shows nothing.
        mViewModel.errorMessage.observe(this) { error ->
            when (error) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        mViewModel.supportedCurrenciesData.observe(this) { }

        // Both this observer and the currenciesPairsData one overwrite sellCurrency and
        // buyCurrency, so whichever emits last sets the displayed pair.
        mViewModel.rsiCurrenciesPairsData.observe(this) { rsiCurrencyPairData ->
            this.rsiCurrencyPairData = rsiCurrencyPairData

            sellCurrency = rsiCurrencyPairData.defaultPair.sellCurrency
            mBinding.textViewCurrency.text = sellCurrency

            val resources: Resources = resources
            val currencyIcon = getCurrencyImage(sellCurrency)
            // The cast throws ClassCastException unless getCurrencyImage returns a BitmapDrawable.
            // The icon is scaled to 46x32 px no matter what size it started at.
            val scaledCurrencyIconBitmap = Bitmap.createScaledBitmap(
                (currencyIcon as BitmapDrawable).bitmap,
                46, 32, true
            )
            val scaledCurrencyIcon = BitmapDrawable(resources, scaledCurrencyIconBitmap)

            // The !! throws at once if the base drawable cannot be loaded.
            val currencyBase =
                ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawable =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledCurrencyIcon, currencyBase)

            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable,
                null,
                null,
                null
            )

            buyCurrency = rsiCurrencyPairData.defaultPair.buyCurrency
            mBinding.textViewBuyCurrency.text = buyCurrency

            val resources1: Resources = resources
            val currencyIcon1 = getCurrencyImage(buyCurrency)
            val scaledCurrencyIconBitmap1 = Bitmap.createScaledBitmap(
                (currencyIcon1 as BitmapDrawable).bitmap,
                46, 32, true
            )
            val scaledCurrencyIcon1 = BitmapDrawable(resources1, scaledCurrencyIconBitmap1)

            val currencyBase1 =
                ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawable1 =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledCurrencyIcon1, currencyBase1)

            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable1,
                null,
                null,
                null
            )

            // The date picker only becomes usable once a default pair has been set. A later
            // isLoading=false also re-enables it.
            mBinding.buttonShowDatePickerLl.isEnabled = true
            mBinding.buttonShowDatePicker.isEnabled = true
        }

        mViewModel.currenciesPairsData.observe(this) { currencyPairData ->
            this.currencyPairsData = currencyPairData

            // Custom Currencies Icon

            sellCurrency = currencyPairData.defaultPair.sellCurrency
            mBinding.textViewCurrency.text = sellCurrency

            val resources: Resources = resources
            val currencyIcon = getCurrencyImage(sellCurrency)
            val scaledCurrencyIconBitmap: Bitmap = Bitmap.createScaledBitmap(
                (currencyIcon as BitmapDrawable).bitmap,
                46, 32, true
            )
            val scaledCurrencyIcon = BitmapDrawable(resources, scaledCurrencyIconBitmap)

            val currencyBase =
                ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawable =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledCurrencyIcon, currencyBase)

            mBinding.textViewCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable,
                null,
                null,
                null
            )

            buyCurrency = currencyPairData.defaultPair.buyCurrency
            mBinding.textViewBuyCurrency.text = buyCurrency

            val resources1: Resources = resources
            val currencyIcon1 = getCurrencyImage(buyCurrency)
            val scaledCurrencyIconBitmap1: Bitmap = Bitmap.createScaledBitmap(
                (currencyIcon1 as BitmapDrawable).bitmap,
                46, 32, true
            )
            val scaledCurrencyIcon1 = BitmapDrawable(resources1, scaledCurrencyIconBitmap1)

            val currencyBase1 =
                ContextCompat.getDrawable(this, R.drawable.transfer_currency_base)!!
            val layerDrawable1 =
                CurrencyIconBaseLayerHelper.createLayerDrawableWithBorder(scaledCurrencyIcon1, currencyBase1)

            mBinding.textViewBuyCurrency.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawable1,
                null,
                null,
                null
            )

            mBinding.buttonShowDatePickerLl.isEnabled = true
            mBinding.buttonShowDatePicker.isEnabled = true
        }

        mViewModel.currenciesHolidaysData.observe(this) { }

        // Unlike isLoading, this only toggles the overlay and root clickability. The date picker
        // buttons are left in their current state.
        mViewModel.isLoadingPost.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )

                // Disable interactions
                mBinding.root.isClickable = false
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )

                // Enable interactions
                mBinding.root.isClickable = true
            }
        }

        // Only "Service Unavailable" is acted on. Null, blank and every other message are ignored.
        mViewModel.errorMessagePost.observe(this) { error ->
            if (!error.isNullOrBlank() && error == "Service Unavailable") {
                showNoInternetView()
            }
        }

        mViewModel.userData.observe(this) { userData ->
            permissions = userData.permissions

            // True only if some trade permission equals "admin". An empty list gives false. The
            // field stays null until userData first emits.
            hasTradeAdminPermission = permissions.trade.any { it == "admin" }
        }

        mViewModel.errorDataPost.observe(this) { errorResponse ->
            errorResponse?.let {
                val errorMessages = getErrorMessagesFromErrorResponse(it)

                // The generic dialog appears only when no field-specific message exists and the
                // device is online. When offline with no field messages, the else branch runs and
                // clears every field error.
                if (
                    errorMessages.allFieldsAreNull()
                    && NetworkAvailabilityHelper.isNetworkAvailable(this)
                ) {
                    AlertDialog.Builder(this)
                        .setTitle("Something went wrong")
                        .setMessage("An error has occurred, please try again later.")
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .setCancelable(false)
                        .show()
                } else {
                    // The amount field shows one message at a time, in priority order:
                    // amountError, underLimit, baseError, then currenciesError. For example, if
                    // both underLimit and baseError are set, only underLimit is shown.
                    if (errorMessages.amountError != null) {
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = errorMessages.amountError
                    } else if (errorMessages.underLimit != null) {
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = errorMessages.underLimit
                    } else if (errorMessages.baseError != null) {
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = errorMessages.baseError
                    } else if (errorMessages.currenciesError != null) {
                        mBinding.amountTil.isErrorEnabled = true
                        mBinding.amountTil.error = errorMessages.currenciesError
                    } else {
                        // Each error response resets the fields it has no message for, so errors
                        // from an earlier submission don't linger.
                        mBinding.amountTil.error = null
                        mBinding.amountTil.isErrorEnabled = false
                    }

                    if (errorMessages.reasonError != null) {
                        mBinding.transferReasonTil.isErrorEnabled = true
                        mBinding.transferReasonTil.error = errorMessages.reasonError
                    } else {
                        mBinding.transferReasonTil.error = null
                        mBinding.transferReasonTil.isErrorEnabled = false
                    }

                    // Both delivery-date values must be non-null for an error to show. The text
                    // displayed is deliveryDateError, not deliveryDateErrorMessage.
                    if (
                        errorMessages.deliveryDateErrorMessage != null
                        && errorMessages.deliveryDateError != null
                    ) {
                        mBinding.selectedDateTil.isErrorEnabled = true
                        mBinding.selectedDateTil.error = errorMessages.deliveryDateError
                    } else {
                        mBinding.selectedDateTil.error = null
                        mBinding.selectedDateTil.isErrorEnabled = false
                    }
                }
            }
        }
    }
}
