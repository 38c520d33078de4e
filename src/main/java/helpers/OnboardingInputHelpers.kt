package helpers

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import com.garneria.android.R
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.StepField

/**
 * Builds the free-text field of an onboarding step and the parts that every onboarding input
 * shares: the field's container, its label, its bordered box and its error text.
 */
object OnboardingInputHelpers {

    fun createStringInputField(
        context: Context,
        stepField: StepField,
        strokeColor: Int?,
        addErrorTextView: Boolean = true,
        additionalHintText: String? = null,
        onboardingAccountResponse: OnboardingAccountResponse
    ): OnboardingField {
        val container = createContainer(context, stepField)
        container.addView(createLabel(context, stepField, onboardingAccountResponse))

        val editText = EditText(context).apply {
            // The extra hint replaces the field's own placeholder, e.g. for a compound typed by hand.
            hint = additionalHintText ?: stepField.placeholder ?: StringFormatHelpers.setFieldHint(stepField.name)
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            background = createBoxBackground(context, strokeColor)
            val padding = context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
            setPadding(padding, padding, padding, padding)
            layoutParams = matchWidth()
            typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
        }
        container.addView(editText)

        val errorTextView = if (addErrorTextView) createErrorTextView(context, null) else null
        errorTextView?.let { container.addView(it) }

        val onboardingField = OnboardingField(
            container, errorTextView, editText, null, null, FieldType.STRING_INPUT,
            fieldDependent = stepField.dependent,
            fieldName = stepField.name,
            dependencyInstructions = stepField.dependencyInstructions
        )
        // The field value follows every edit, so a submit reads what is typed.
        editText.doAfterTextChanged { onboardingField.fieldValue = it?.toString() ?: "" }
        return onboardingField
    }

    /**
     * Hidden while there is no message; OnboardingField.displayErrorMessage shows it later.
     */
    fun createErrorTextView(context: Context, errorMessage: String?): TextView =
        TextView(context).apply {
            text = errorMessage
            textSize = 12f
            setTextColor(ContextCompat.getColor(context, R.color.errorColor))
            layoutParams = matchWidth().apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.eight_dp) / 2
            }
            visibility = if (errorMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * A field that depends on another one starts hidden; the screen shows it once its parent's
     * answer asks for it.
     */
    internal fun createContainer(context: Context, stepField: StepField): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = matchWidth()
            visibility = if (stepField.dependent != null) View.GONE else View.VISIBLE
        }

    internal fun createLabel(
        context: Context,
        stepField: StepField,
        onboardingAccountResponse: OnboardingAccountResponse
    ): TextView =
        TextView(context).apply {
            text = stepField.suggestedLabel
                ?: StringFormatHelpers.formatLabel(stepField.name, onboardingAccountResponse.data.country)
            textSize = 13f
            setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            layoutParams = matchWidth().apply {
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)
                topMargin = context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
            }
            typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
        }

    /**
     * A tappable box showing the chosen value; with an icon (flag or currency) it starts hidden
     * until a value is set.
     */
    internal fun createSelectBox(
        context: Context,
        stepField: StepField,
        strokeColor: Int?,
        withIcon: Boolean,
        onClick: () -> Unit
    ): Triple<LinearLayout, TextView, ImageView?> {
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            background = createBoxBackground(context, strokeColor)
            val padding = context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
            setPadding(padding, padding, padding, padding)
            layoutParams = matchWidth()
            isClickable = true
            setOnClickListener { onClick() }
        }
        val icon = if (withIcon) ImageView(context).apply {
            val size = context.resources.getDimensionPixelSize(R.dimen.twelve_dp) * 2
            layoutParams = LinearLayout.LayoutParams(size, size)
            visibility = View.GONE
        } else null
        icon?.let { box.addView(it) }
        val valueTextView = TextView(context).apply {
            hint = stepField.placeholder ?: context.getString(R.string.select)
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.subTextColor))
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
        }
        box.addView(valueTextView)
        return Triple(box, valueTextView, icon)
    }

    /**
     * A labelled select box whose value is picked elsewhere, with the error text below unless
     * withError is false.
     */
    internal fun createPickedField(
        context: Context,
        stepField: StepField,
        strokeColor: Int?,
        onboardingAccountResponse: OnboardingAccountResponse,
        type: FieldType,
        withIcon: Boolean,
        withError: Boolean,
        onClick: () -> Unit
    ): OnboardingField {
        val container = createContainer(context, stepField)
        container.addView(createLabel(context, stepField, onboardingAccountResponse))
        val (box, valueTextView, icon) = createSelectBox(context, stepField, strokeColor, withIcon, onClick)
        container.addView(box)
        val errorTextView = if (withError) createErrorTextView(context, null) else null
        errorTextView?.let { container.addView(it) }

        return OnboardingField(
            container, errorTextView, null, valueTextView, icon, type,
            fieldDependent = stepField.dependent,
            fieldName = stepField.name,
            dependencyInstructions = stepField.dependencyInstructions
        )
    }

    internal fun createBoxBackground(context: Context, strokeColor: Int?): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = context.resources.getDimensionPixelSize(R.dimen.eight_dp).toFloat()
            setColor(ContextCompat.getColor(context, android.R.color.transparent))
            setStroke(2, strokeColor ?: ContextCompat.getColor(context, R.color.borderColorGray))
        }

    internal fun matchWidth() = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
}
