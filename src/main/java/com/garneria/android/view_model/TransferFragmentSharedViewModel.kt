package com.garneria.android.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped: HomeActivity writes the currency pair, and the side and amount of a rate alert,
 * before it switches to the Transfer tab; TransferFragment reads them.
 */
class TransferFragmentSharedViewModel : ViewModel() {
    data class SideAndAmount(val side: String?, val amount: String?)

    private val _fromCurrency = MutableLiveData<String?>()
    val fromCurrency: LiveData<String?> = _fromCurrency
    private val _toCurrency = MutableLiveData<String?>()
    val toCurrency: LiveData<String?> = _toCurrency
    private val _sideAndAmount = MutableLiveData<SideAndAmount?>()
    val sideAndAmount: LiveData<SideAndAmount?> = _sideAndAmount

    fun setCurrencies(fromCurrency: String?, toCurrency: String?) {
        _fromCurrency.value = fromCurrency
        _toCurrency.value = toCurrency
    }

    fun setSideAndAmount(side: String?, amount: String?) {
        _sideAndAmount.value = SideAndAmount(side, amount)
    }
}
