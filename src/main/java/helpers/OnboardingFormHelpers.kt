package helpers

import android.content.Context
import com.garneria.android.data.CurrenciesSupportedData
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.OnboardingStepResponse
import com.garneria.android.data.SupportedCountriesResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Fills a freshly built onboarding form with what the account already holds, so a step opened
 * again shows the earlier answers.
 */
object OnboardingFormHelpers {

    /**
     * Each field is looked up in the account under its own name; a dotted name such as
     * "address.country" reads inside the nested object. A checkbox or yes/no answer also shows or
     * hides the fields that depend on it. The trading and home country picked on an earlier screen,
     * and a yes/no answer kept across a rebuild, win over the stored values.
     */
    fun prefillOnboardingForm(
        context: Context,
        onboardingStepResponse: OnboardingStepResponse,
        onboardingAccountResponse: OnboardingAccountResponse,
        onboardingFieldViews: Map<String, OnboardingField>,
        supportedCountriesResponse: SupportedCountriesResponse?,
        currenciesSupportedData: CurrenciesSupportedData?,
        tradingAddressCountryCode: String? = null,
        stepName: String?,
        shouldDifferentHomeAddress: Boolean? = null,
        homeAddressCountryCode: String? = null
    ) {
        val account = Gson().toJsonTree(onboardingAccountResponse.data).asJsonObject

        for (stepField in onboardingStepResponse.data.stepFields) {
            val field = onboardingFieldViews[stepField.name] ?: continue
            val stored = valueAt(account, stepField.name)

            when (field.fieldType) {
                FieldType.STRING_INPUT -> stored.text()?.let { field.setEditTextValue(it) }

                FieldType.COUNTRY_INPUT -> {
                    val code = (if (stepField.name == "trading_address.country") tradingAddressCountryCode else null)
                        ?: stored.text()
                    val name = code?.let { supportedCountriesResponse?.data?.get(it) }
                    if (code != null && name != null) field.setCountryInputField(context, code, name)
                }

                FieldType.OPTIONS_INPUT -> {
                    // home_address is a picker of the home country, stored as home_address.country.
                    val value = if (stepField.name == "home_address") {
                        homeAddressCountryCode ?: valueAt(account, "home_address.country").text()
                    } else stored.text()
                    stepField.options?.firstOrNull { it.value == value }?.let {
                        field.setOptionInputField(context, it.name, it.value)
                    }
                }

                FieldType.BIRTH_DATE_INPUT -> stored.text()?.let { date ->
                    try {
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.take(10))
                            ?.let { field.setBirthDateValue(context, it) }
                    } catch (e: ParseException) {
                        // An unreadable stored date leaves the field empty for the user to pick.
                    }
                }

                FieldType.CURRENCY_INPUT -> {
                    // Currencies are stored as a list; the form edits its first entry.
                    val code = if (stored?.isJsonArray == true) stored.asJsonArray.firstOrNull()?.asString else stored.text()
                    currenciesSupportedData?.data?.firstOrNull { it.code == code }?.let {
                        field.setCurrencyInputField(context, it)
                    }
                }

                FieldType.CHECKBOX_INPUT -> {
                    val isChecked = stored.text() == "true"
                    field.setCheckboxState(isChecked)
                    for (other in onboardingFieldViews.values) {
                        other.showDependentInputs(isChecked, stepField.name, onboardingFieldViews)
                    }
                }

                FieldType.YES_NO_INPUT -> {
                    val isYes = shouldDifferentHomeAddress ?: stored.text()?.toBooleanStrictOrNull()
                    if (isYes != null) {
                        field.setYesNoInput(context, isYes)
                        for (other in onboardingFieldViews.values) {
                            other.showDependentInputsBasedOnDependencyInstructions(isYes, stepField.name, onboardingFieldViews)
                        }
                    }
                }
            }
        }
    }

    private fun valueAt(account: JsonObject, name: String): JsonElement? =
        name.split('.').fold(account as JsonElement?) { element, key ->
            if (element != null && element.isJsonObject) element.asJsonObject.get(key) else null
        }

    private fun JsonElement?.text(): String? =
        if (this != null && isJsonPrimitive) asString.takeIf { it.isNotEmpty() } else null
}
