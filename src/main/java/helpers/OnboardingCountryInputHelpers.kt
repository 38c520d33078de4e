package helpers

import android.content.Context
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.StepField

/**
 * Builds an onboarding country field: a flag and the country name, picked on another screen.
 */
object OnboardingCountryInputHelpers {

    fun createCountryInputFiled(
        context: Context,
        stepField: StepField,
        strokeColor: Int?,
        onboardingAccountResponse: OnboardingAccountResponse,
        onClick: () -> Unit
    ): OnboardingField {
        return OnboardingInputHelpers.createPickedField(
            context, stepField, strokeColor, onboardingAccountResponse, FieldType.COUNTRY_INPUT, true, true, onClick
        )
    }
}
