package helpers

import android.app.DatePickerDialog
import android.content.Context
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.StepField
import java.util.Calendar
import java.util.Date

/**
 * Builds the birth date field of an onboarding step: a tap opens a date picker, and the picked day
 * (local midnight) goes to onDateSelected.
 */
object OnboardingBirthDateInputField {

    fun createBirthDateInputView(
        context: Context,
        stepField: StepField,
        strokeColor: Int?,
        onboardingAccountResponse: OnboardingAccountResponse,
        onDateSelected: (Date) -> Unit
    ): OnboardingField {
        val container = OnboardingInputHelpers.createContainer(context, stepField)
        container.addView(OnboardingInputHelpers.createLabel(context, stepField, onboardingAccountResponse))
        val (box, valueTextView, _) = OnboardingInputHelpers.createSelectBox(context, stepField, strokeColor, false) {
            val calendar = Calendar.getInstance()
            // Nobody born today opens an account, so the picker ends at today.
            DatePickerDialog(context, { _, year, month, day ->
                val picked = Calendar.getInstance()
                picked.clear()
                picked.set(year, month, day)
                onDateSelected(picked.time)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
                datePicker.maxDate = calendar.timeInMillis
            }.show()
        }
        container.addView(box)
        val errorTextView = OnboardingInputHelpers.createErrorTextView(context, null)
        container.addView(errorTextView)

        return OnboardingField(
            container, errorTextView, null, valueTextView, null, FieldType.BIRTH_DATE_INPUT,
            fieldDependent = stepField.dependent,
            fieldName = stepField.name,
            dependencyInstructions = stepField.dependencyInstructions
        )
    }
}
