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
        // Without a choice the error text is added, as for every other field.
        return OnboardingInputHelpers.createPickedField(
            context, stepField, strokeColor, onboardingAccountResponse, FieldType.OPTIONS_INPUT, false, addErrorTextView != false, onClick
        )
    }
}
