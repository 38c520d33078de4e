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
        val container = OnboardingInputHelpers.createContainer(context, stepField)
        container.addView(OnboardingInputHelpers.createLabel(context, stepField, onboardingAccountResponse))
        val (box, valueTextView, icon) = OnboardingInputHelpers.createSelectBox(context, stepField, strokeColor, true, onClick)
        container.addView(box)
        val errorTextView = OnboardingInputHelpers.createErrorTextView(context, null)
        container.addView(errorTextView)

        return OnboardingField(
            container, errorTextView, null, valueTextView, icon, FieldType.CURRENCY_INPUT,
            fieldDependent = stepField.dependent,
            fieldName = stepField.name,
            dependencyInstructions = stepField.dependencyInstructions
        )
    }
}
