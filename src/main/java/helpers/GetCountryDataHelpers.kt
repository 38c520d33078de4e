/*
 * Resolves a country code to its name from the supported-countries map, falling back to "Unknown
 * Country".
 */
package helpers

import com.garneria.android.data.SupportedCountriesResponse

object GetCountryDataHelpers {

    fun getCountryNameByCode(supportedCountriesResponse: SupportedCountriesResponse, countryCode: String): String {
        return supportedCountriesResponse.data[countryCode] ?: "Unknown Country"
    }
}
