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
        val container = OnboardingInputHelpers.createContainer(context, stepField)
        container.addView(OnboardingInputHelpers.createLabel(context, stepField, onboardingAccountResponse))
        val (box, valueTextView, flag) = OnboardingInputHelpers.createSelectBox(context, stepField, strokeColor, true, onClick)
        container.addView(box)
        val errorTextView = OnboardingInputHelpers.createErrorTextView(context, null)
        container.addView(errorTextView)

        return OnboardingField(
            container, errorTextView, null, valueTextView, flag, FieldType.COUNTRY_INPUT,
            fieldDependent = stepField.dependent,
            fieldName = stepField.name,
            dependencyInstructions = stepField.dependencyInstructions
        )
    }
}
