package com.garneria.android.view

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.TransferErrorMessages
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.CreateMarketOrderFragmentViewModel
import com.google.firebase.messaging.FirebaseMessaging
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private const val API_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"



class CreateMarketOrderActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityCreateMarketOrderBinding

    private lateinit var reconnectBinding: ReconnectLayoutBinding

    private val CREATE_MARKET_ORDER_REQUEST_CODE = 0

    private lateinit var mViewModel: CreateMarketOrderFragmentViewModel

    private var sellCurrency: String = "EUR"
    private var buyCurrency: String = "GBP"
    private var actionType: String? = null
    private var activeTab: String = "spotContract"


    private var selectedDate: Calendar? = null


    private fun submitForm() {
        // Normalise whichever amount field was filled in before validating
        if (mBinding.inputSellAmount.text.isNotEmpty() && mBinding.inputSellAmount.text.toString() != "") {
            // The sell field takes precedence. parseAmount and the payment type below use the same
            // order.
            formatCurrencyText(mBinding.inputSellAmount)
        } else if (mBinding.inputBuyAmount.text.isNotEmpty() && mBinding.inputBuyAmount.text.toString() != ""){
            formatCurrencyText(mBinding.inputBuyAmount)
        }

        // Validation runs after formatting, so it checks the normalised text.
        if(!validateForm()) return

        if(NetworkAvailabilityHelper.isNetworkAvailable(this)) {
            // Dropping earlier observers and clearing the last quote keeps a repeated submit from
            // registering a second observer, and from opening the quote screen again with a stale
            // response.
            mViewModel.quoteRateAlertResponse.removeObservers(this)
            mViewModel.quoteRateAlertResponse.value = null
            // This must match parseAmount, which also prefers the sell field. A filled sell field
            // makes this a "sell" request.
            val paymentTypeVal = if (mBinding.inputSellAmount.text.isNotEmpty()) "sell" else "buy"
            val amountVal = parseAmount()
            val deliveryDateVal = getFormattedDeliveryDate()
            val reasonVal = mBinding.editTextTransferReason.text.toString()
            val quoteRateAlertsBody = QuoteRateAlertsBody(
                    sellCurrency = sellCurrency,
                    buyCurrency = buyCurrency,
                    paymentType = paymentTypeVal,
                    amount = amountVal,
                    deliveryDate = deliveryDateVal,
                    againstRollingRate = false,
                    reason = reasonVal
            )
            // The action type chooses the quote endpoint. The retry path in showServerError
            // reloads alerts using the same split.
            if (actionType == "createMinimumRateMarketOrder") {
                mViewModel.quoteRateAlert(quoteRateAlertsBody)
            } else {
                mViewModel.quoteRsiAlert(quoteRateAlertsBody)
            }

            // The observer is registered again on each submit. This is why the removal above is
            // needed.
            mViewModel.quoteRateAlertResponse.observe(this) {
                // The cleared value is delivered right away; wait for the actual quote
                if (it != null) {
                    val intent = Intent(this, SelectMarketOrderQuoteActivity::class.java)
                    intent.putExtra("quoteRateAlertsBody", quoteRateAlertsBody)
                    intent.putExtra("quoteRateAlertsResponse", it)
                    intent.putExtra("actionType", actionType)
                    startActivityForResult(
                        intent,
                        CREATE_MARKET_ORDER_REQUEST_CODE
                    )
                }
            }
            hideKeyboard()
        } else {
            showNoInternetView()
        }
    }

    private fun parseAmount(): String {
        val sellAmountInput = mBinding.inputSellAmount.text.toString().trim()
        val buyAmountInput = mBinding.inputBuyAmount.text.toString().trim()
        // When both fields are blank, the amount sent is "0.00".
        val amountToCheck = if (sellAmountInput.isNotEmpty()) sellAmountInput else if (buyAmountInput.isNotEmpty()) buyAmountInput else "0"
        return parseAmountStringToFormattedString(amountToCheck)
    }

    private fun parseAmountStringToFormattedString(amountString: String): String {
        // The en-US format reads "," as grouping and "." as decimal, so "1,234.567" parses to
        // 1234.567. Text with no leading number throws and ends up as "0.00".
        val numberFormat = NumberFormat.getInstance(Locale("en", "US"))
        try {
            val number = numberFormat.parse(amountString)
            if (number != null) {
                // HALF_UP to two places turns 1234.567 into "1234.57" and 2.345 into "2.35".
                // toPlainString keeps large values out of exponent notation.
                val bigDecimal = BigDecimal(number.toString()).setScale(2, RoundingMode.HALF_UP)
                return bigDecimal.toPlainString()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return "0.00"
    }

    private fun getFormattedDeliveryDate(): String {
        // A spot contract sends an empty delivery date. Any other tab needs selectedDate to be set
        // first, or the !! throws.
        val deliveryDate: String = if (activeTab == "spotContract") "" else convertToISO8601(selectedDate!!)
        return deliveryDate
    }

    private fun convertToISO8601(calendar: Calendar): String {
        val sdf = SimpleDateFormat(API_DATE_PATTERN)
        // With the offset pattern XXX, a London summer time prints as "+01:00", and a winter time
        // prints as "Z" because the offset is zero.
        sdf.timeZone = TimeZone.getTimeZone("Europe/London")
        return sdf.format(calendar.time)
    }

    private fun getCurrencyImage(currencyCode: String): Drawable {
        val imageName = "currency_" + currencyCode.lowercase(Locale.ROOT)
        // getIdentifier returns 0 when no drawable has that name. In that case the generic "flag"
        // drawable is used, and it is assumed to exist.
        val imageResId = resources.getIdentifier(imageName, "drawable", packageName)

        val drawable: Drawable

        if (imageResId != 0) {
            drawable = ResourcesCompat.getDrawable(resources, imageResId, null)!!
        } else {
            val flagImageResId = resources.getIdentifier("flag", "drawable", packageName)
            drawable = ResourcesCompat.getDrawable(resources, flagImageResId, null)!!
        }
        return drawable

    }

    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): TransferErrorMessages {
        try {
            // string() consumes the response body, so the body cannot be read again after this.
            val errorString = errorResponse.string()
            val jsonObject = JSONObject(errorString)

            val errorObj = if (jsonObject.has("error")) jsonObject.getJSONObject("error") else JSONObject()
            val fieldCodes = if (errorObj.has("field_codes")) errorObj.getJSONObject("field_codes") else JSONObject()
            var amountErrorMessage: String? = null
            var muscatErrorMessage: String? = null
            var currencyErrorMessage: String? = null
            var reasonErrorMessage: String? = null
            var deliveryDateErrorMessage: String? = null
            var deliveryDateErrorMessageFormat: String? = null
            var deliveryDateCompareValue: String? = null
            var defaultErrorMessage: String? = null

            // Only the first entry of each field's array is used. Any further messages for the
            // same field are ignored.
            if (fieldCodes.has("amount")) {
                val amountArray = fieldCodes.getJSONArray("amount")
                if (amountArray.length() > 0) {
                    val firstErrorObject = amountArray.getJSONObject(0)
                    amountErrorMessage = firstErrorObject.getString("message")
                }
            }

            if (fieldCodes.has("under_limit")) {
                val amountArray = fieldCodes.getJSONArray("under_limit")
                if (amountArray.length() > 0) {
                    val firstErrorObject = amountArray.getJSONObject(0)
                    muscatErrorMessage = firstErrorObject.getString("message")
                }
            }

            if (fieldCodes.has("sell_currency")) {
                val currencyArray = fieldCodes.getJSONArray("sell_currency")
                if (currencyArray.length() > 0) {
                    val firstErrorObject = currencyArray.getJSONObject(0)
                    currencyErrorMessage = firstErrorObject.getString("message")
                }
            }

            if (fieldCodes.has("reason")) {
                val transferReasonArray = fieldCodes.getJSONArray("reason")
                if (transferReasonArray.length() > 0) {
                    val firstErrorObject = transferReasonArray.getJSONObject(0)
                    reasonErrorMessage = firstErrorObject.getString("message")
                }
            }

            if (fieldCodes.has("delivery_date")) {
                val deliveryDateArray = fieldCodes.getJSONArray("delivery_date")
                if (deliveryDateArray.length() > 0) {
                    val firstErrorObject = deliveryDateArray.getJSONObject(0)
                    // If "error", "message" or "compare_value" is missing, getString throws. That
                    // lands in the catch below, and every message in the result comes back null.
                    deliveryDateErrorMessageFormat = firstErrorObject.getString("error")
                    deliveryDateErrorMessage = firstErrorObject.getString("message")
                    deliveryDateCompareValue = firstErrorObject.getString("compare_value")
                }
            }

            if (fieldCodes.has("base")) {
                val baseErrorCodeArray = fieldCodes.getJSONArray("base")
                if (baseErrorCodeArray.length() > 0) {
                    val firstErrorObject = baseErrorCodeArray.getJSONObject(0)
                    defaultErrorMessage = firstErrorObject.getString("message")
                }
            }

            // These arguments are positional, so their order must follow TransferErrorMessages'
            // parameters. The format value comes before the message here.
            return TransferErrorMessages(
                amountErrorMessage,
                muscatErrorMessage,
                currencyErrorMessage,
                reasonErrorMessage,
                deliveryDateErrorMessageFormat,
                deliveryDateErrorMessage,
                deliveryDateCompareValue,
                defaultErrorMessage
            )
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return TransferErrorMessages(null, null, null, null, null, null, null, null)
    }

    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        // The dialog cannot be dismissed, so the only way out is through the logout.
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        // Navigation waits until the push token deletion completes, whether it succeeds or fails.
        // Stored tokens are cleared before that starts.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(this, FirstActivity::class.java)
            // Clearing the task leaves nothing behind the first screen, so Back cannot return to
            // an authenticated screen.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()

        }
    }

    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    mViewModel.getUser()
                    mViewModel.getDashboardMobile()
                    mViewModel.getSupportedCurrencies()
                    // Only the alert list matching the current action type is reloaded.
                    val loadAlerts: () -> Unit = if (actionType == "createMinimumRateMarketOrder") mViewModel::getMinimumRateAlerts else mViewModel::getRsiAlerts
                    loadAlerts()
                    mViewModel.getCurrenciesHolidays()
                } else {
                    // With no connection, the reconnect banner shows for 2000 ms and then hides.
                    // The dialog is dismissed either way.
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()

        alertDialog.show()
    }
}
