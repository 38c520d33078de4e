package helpers

import android.content.Context
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.StepField

/**
 * Builds an onboarding field whose value is one of the step field's options; the screen opens the
 * option picker on a tap and sets the chosen option with OnboardingField.setOptionInputField.
 */
object OnboardingOptionsInputHelper {

    fun createOptionsInputView(
        context: Context,
        stepField: StepField,
        strokeColor: Int?,
        addErrorTextView: Boolean? = null,
        onboardingAccountResponse: OnboardingAccountResponse,
        onClick: () -> Unit
    ): OnboardingField {
        val container = OnboardingInputHelpers.createContainer(context, stepField)
        container.addView(OnboardingInputHelpers.createLabel(context, stepField, onboardingAccountResponse))
        val (box, valueTextView, _) = OnboardingInputHelpers.createSelectBox(context, stepField, strokeColor, false, onClick)
        container.addView(box)

        // Without a choice the error text is added, as for every other field.
        val errorTextView = if (addErrorTextView != false) OnboardingInputHelpers.createErrorTextView(context, null) else null
        errorTextView?.let { container.addView(it) }

        return OnboardingField(
            container, errorTextView, null, valueTextView, null, FieldType.OPTIONS_INPUT,
            fieldDependent = stepField.dependent,
            fieldName = stepField.name,
            dependencyInstructions = stepField.dependencyInstructions
        )
    }
}
