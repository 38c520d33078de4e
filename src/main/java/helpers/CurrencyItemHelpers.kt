package helpers

import com.garneria.android.data.CurrencyItem

object CurrencyItemHelpers {

    /**
     * Retrieves a CurrencyItem by its code from a list of supported currencies.
     * @param supportedCurrencies The list of supported currencies.
     * @param currencyCode The currency code to search for.
     * @return The corresponding CurrencyItem or null if not found.
     */
    fun getCurrencyItemByCode(supportedCurrencies: List<CurrencyItem>, currencyCode: String): CurrencyItem? {
        // Codes match case-insensitively. The first match wins if codes repeat, and an empty list
        // gives null.
        return supportedCurrencies.find { it.code.equals(currencyCode, ignoreCase = true) }
    }
}
