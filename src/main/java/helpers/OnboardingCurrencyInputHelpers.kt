package helpers

import android.content.Context
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.StepField

/**
 * Builds an onboarding currency field: an icon and "code - name", picked on another screen.
 */
object OnboardingCurrencyInputHelpers {

    fun createCurrencyInputFiled(
        context: Context,
        stepField: StepField,
        strokeColor: Int?,
        onboardingAccountResponse: OnboardingAccountResponse,
        onClick: () -> Unit
    ): OnboardingField {
        return OnboardingInputHelpers.createPickedField(
            context, stepField, strokeColor, onboardingAccountResponse, FieldType.CURRENCY_INPUT, true, true, onClick
        )
    }
}
