/*
 * Reads bank account field requirements by looking up the default required field names for a
 * country code, and by splitting a requirements object's groups map into local and international
 * lists.
 */
package helpers

import com.garneria.android.adapters.BankAccountFieldRequirements
import com.garneria.android.adapters.CurrenciesBankAccountFieldsResponse
import com.garneria.android.data.AvailableGroups

object BankAccountFieldsHelper {

    fun getRequiredFieldsForCountry(
        currenciesBankAccountFieldsResponse: CurrenciesBankAccountFieldsResponse,
        countryCode: String?
    ): List<String> {
        // A missing country entry or a missing default both yield an empty list rather than null.
        val countryFields = currenciesBankAccountFieldsResponse.data.fiatCurrencies[countryCode]
        return countryFields?.default?.fields ?: emptyList()
    }

    /**
     * Returns null only when the whole groups map is absent. A map that lacks either key still
     * gives AvailableGroups, with an empty list on that side.
     */
    fun getGroups(requirements: BankAccountFieldRequirements): AvailableGroups? {
        val groupsMap = requirements.groups
        return if (groupsMap != null) {
            val localList = groupsMap["local"] ?: emptyList()
            val internationalList = groupsMap["international"] ?: emptyList()
            AvailableGroups(localList, internationalList)
        } else {
            null
        }
    }
}
