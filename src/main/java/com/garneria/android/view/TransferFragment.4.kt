package com.garneria.android.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.TransferErrorMessages
import com.garneria.android.databinding.FragmentTransferBinding
import com.garneria.android.view_model.TransferFragmentViewModel
import helpers.CurrencyIconBaseLayerHelper
import java.io.IOException
import java.util.Calendar
import okhttp3.ResponseBody
import org.json.JSONObject

class TransferFragment : Fragment() {

    /**
     * These are the starting picks and also the fallbacks when a picker result carries no
     * currency.
     */
    private var sellCurrency: String = "EUR"
    private var buyCurrency: String = "GBP"

    private lateinit var mBinding: FragmentTransferBinding
    private lateinit var mViewModel: TransferFragmentViewModel

    private var selectedDate: Calendar? = null

    /**
     * Null until a host sets it. Every call goes through ?., so actions are dropped while it is
     * unset.
     */
    private var transferFragmentActionsListener: TransferFragmentActionsListener? = null

    interface TransferFragmentActionsListener {
        fun onContactUsClicked()
        fun viewTransactionsClick()
    }

        // Extrae el primer mensaje de cada campo de "error.field_codes" en la respuesta de error
        private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): TransferErrorMessages {
            try {
                // An OkHttp ResponseBody can be read only once. The caller must not have consumed
                // errorResponse before this call and cannot read it again afterwards.
                val responseText = errorResponse.string()
                val responseJson = JSONObject(responseText)
                // A body without "error" parses to an empty object, so every field of the result
                // stays null.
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
                            // Only the first message in each field's array is kept and later
                            // entries are ignored. An empty array leaves the field null.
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
                    if (fieldCodes.has("delivery_date")) {
                        val deliveryDateErrors = fieldCodes.getJSONArray("delivery_date")
                        if (deliveryDateErrors.length() > 0) {
                            val deliveryDateJson = deliveryDateErrors.getJSONObject(0)
                            // getString throws when any of "error", "message" or "compare_value"
                            // is missing, so a delivery_date entry needs all three keys. If one is
                            // absent, the generic catch runs and every field of the result comes
                            // back null, including fields already read.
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
            // Reached only after an exception. Callers get an all-null result instead of an error,
            // the same result a body without field codes gives.
            return TransferErrorMessages(null, null, null, null, null, null, null, null)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


            // super runs first, so results meant for other handlers are still passed on before the
            // codes below are checked.
            super.onActivityResult(requestCode, resultCode, data)

            // Aquí vamos a recibir el resultado con código 112 para "moneda de venta"
            if (requestCode == 112 && resultCode == Activity.RESULT_OK) {


                // Get the selected currency from the Intent
                val selectedCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                // A result without the extra falls back to "EUR", the field's starting value.
                sellCurrency = (selectedCurrency?.code ?: "EUR")

                // Mostrar el currencyCode seleccionado
                mBinding.textViewCurrency.setText(sellCurrency)

                // Return the Currencies destination available by Currency origin (currencypair map)
                val supportedCurrencies = mViewModel.getSupportedCurrenciesData().value
                val currencyPairs = mViewModel.currenciesPairsData.value

                // Either value stays null until its data has loaded. In that case no pair check
                // runs and buyCurrency keeps its current value.
                if (currencyPairs != null && supportedCurrencies != null) {

                    val buyCurrencyData = setReceiveCurrencies(currencyPairs.currencyPairs, supportedCurrencies, sellCurrency)
                    // True when the current buyCurrency is still in the list for the new sell
                    // currency. Only when it is false are the buy text and icon replaced.
                    val buyCurrencyChanged = buyCurrencyData.any { it.code == buyCurrency }

                    if (!buyCurrencyChanged) {
                        // An empty list falls back to "GBP", the same default the field starts
                        // with.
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
            if (requestCode == 113 && resultCode == Activity.RESULT_OK) {

                // Get currencyCode seleccionado from Intent
                val selectedCurrency = data?.getParcelableExtra<CurrencyItem>("extra_selected_currency")
                // A result without the extra falls back to "GBP", the field's starting value.
                buyCurrency = (selectedCurrency?.code ?: "GBP")

                // Mostrar el currencyCode seleccionado
                mBinding.textViewBuyCurrency.setText(buyCurrency)

            // Return the Currencies destination available by Currency origin (currencypair map)
                val supportedCurrencies = mViewModel.getSupportedCurrenciesData().value
                val currencyPairs = mViewModel.currenciesPairsData.value

                if (currencyPairs != null && supportedCurrencies != null) {

                    // The pair check always uses the current sellCurrency. A buy currency picked
                    // here that is not offered for that sell currency is replaced by the first
                    // offered one, so the picker's choice does not stick.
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
            // Code 114 clears the form before asking the host to show transactions. With no
            // listener set, the form is still cleared but no navigation follows.
            if (requestCode == 114 && resultCode == Activity.RESULT_OK) {
                clearTransferForm()
                transferFragmentActionsListener?.viewTransactionsClick()
            }
        }

        private fun clearTransferForm() {
            // Null means no delivery date is chosen, and the button returns to the "select" label
            // to match. Sell and buy currencies are left as they are.
            selectedDate = null
            mBinding.buttonShowDatePicker.text = getString(R.string.select)

            mBinding.inputBuyAmount.setText("")
            mBinding.inputSellAmount.setText("")
            // Hints are cleared along with the text, so the amount fields show nothing at all
            // after a reset.
            mBinding.inputSellAmount.hint = null
            mBinding.inputBuyAmount.hint = null
            mBinding.inputSellAmount.clearFocus()
            mBinding.inputBuyAmount.clearFocus()

            // Borrar motivo de transferencia
            mBinding.editTextTransferReason.setText("")
        }



        // Función para obtener el drawable de la imagen de las monedas
        private fun getCurrencyImage(currencyCode: String): Drawable {
            // lowercase() uses the invariant locale, so "USD" always becomes "currency_usd"
            // whatever the device language.
            val drawableName = "currency_${currencyCode.lowercase()}" // Con el prefijo "currency_"
            // getIdentifier returns 0 when no drawable has this name, and the check below relies
            // on that.
            val drawableResId = resources.getIdentifier(drawableName, "drawable", requireActivity().packageName)

            return if (drawableResId != 0) {
                // Si se encuentra el drawable, lo creamos desde los recursos
                ResourcesCompat.getDrawable(resources, drawableResId, null)!!
            } else {
                // Si no existe la imagen, usamos el "flag" como fallback
                val fallbackResId = resources.getIdentifier("flag", "drawable", requireActivity().packageName)
                // Every code without its own drawable shares the "flag" image.
                ResourcesCompat.getDrawable(resources, fallbackResId, null)!!
            }
        }

}
