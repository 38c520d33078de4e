/*
 * Builds one yes/no question for an onboarding form: a vertical column holding a label, a row of
 * two equal-width tappable text views, and an error line. It returns them wrapped in an
 * OnboardingField. Both choices start with the unselected background. A tap gives that choice the
 * selected background, resets the other one, and then passes the answer to onCheckChanged. The
 * chosen answer is never stored in this object; it shows only in which background each view
 * currently has.
 */
package helpers

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.StepField

object OnboardingYesNoInputHelper {

	private fun createLabel(
		context: Context,
		fieldLabel: String,
		onboardingAccountResponse: OnboardingAccountResponse,
		suggestedLabel: String?
	): TextView =
		TextView(context).apply {
			// A non-null suggestedLabel is used as is; otherwise the text comes from the field
			// name, formatted with the country from the onboarding response.
			text =
				suggestedLabel
					?: StringFormatHelpers.formatLabel(
						fieldLabel,
						onboardingAccountResponse.data.country
					)
			textSize = 13f
			setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
			layoutParams =
				LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				).apply {
					bottomMargin =
						context.resources.getDimensionPixelSize(R.dimen.text_view_bottom_margin)

					topMargin = context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
				}
			typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
		}

	fun createYesNoInputView(
		context: Context,
		stepField: StepField,
		errorMessage: String? = null,
		onboardingAccountResponse: OnboardingAccountResponse,
		onCheckChanged: (Boolean) -> Unit
	): OnboardingField {
		val container =
			LinearLayout(context).apply {
				orientation = LinearLayout.VERTICAL
				layoutParams =
					LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
					)
			}

		val label =
			createLabel(
				context,
				stepField.name,
				onboardingAccountResponse,
				stepField.suggestedLabel
			)
		container.addView(label)

		val buttonsContainer =
			LinearLayout(context).apply {
				orientation = LinearLayout.HORIZONTAL

				layoutParams =
					LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
					).apply {
						topMargin = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
					}

			}

		// Width 0 with weight 1f, here and on noButton, splits the row evenly between the two
		// choices whatever their text length.
		val yesButton =
			TextView(context).apply {
				text = context.getString(R.string.yes)
				textSize = 16f
				setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
				gravity = Gravity.CENTER

				setPadding(
					0,
					context.resources.getDimensionPixelSize(R.dimen.twelve_dp),
					0,
					context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
				)

				layoutParams =
					LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1f
					).apply {
						// This margin and the matching marginStart on noButton are raw pixels, not
						// dp, giving a fixed gap between the two choices.
						marginEnd = 6
					}

				typeface = ResourcesCompat.getFont(context, R.font.lato_regular)

				// No answer is preselected, so nothing appears chosen until the user taps.
				background = getBackgroundDrawable(context, false)
			}

		val noButton =
			TextView(context).apply {
				text = context.getString(R.string.no)
				textSize = 16f
				setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
				gravity = Gravity.CENTER

				setPadding(
					0,
					context.resources.getDimensionPixelSize(R.dimen.twelve_dp),
					0,
					context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
				)

				layoutParams =
					LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1f
					).apply {
						marginStart = 6
					}

				typeface = ResourcesCompat.getFont(context, R.font.lato_regular)

				background = getBackgroundDrawable(context, false)
			}

		// The backgrounds are swapped before the callback, so the row already shows the new choice
		// when onCheckChanged(true) runs; a repeated tap on the same choice calls it again.
		yesButton.setOnClickListener {
			yesButton.background = getBackgroundDrawable(context, true)
			noButton.background = getBackgroundDrawable(context, false)

			onCheckChanged(true)
		}

		noButton.setOnClickListener {
			noButton.background = getBackgroundDrawable(context, true)
			yesButton.background = getBackgroundDrawable(context, false)

			onCheckChanged(false)
		}

		buttonsContainer.addView(yesButton)
		buttonsContainer.addView(noButton)
		container.addView(buttonsContainer)

		// The error view is added even when errorMessage is null, so the caller can fill it in
		// later through the returned OnboardingField.
		val errorTextView = OnboardingInputHelpers.createErrorTextView(context, errorMessage)
		container.addView(errorTextView)

		// The yes and no views are passed back, so the caller keeps access to both choices.
		return OnboardingField(
			container,
			errorTextView,
			null,
			null,
			null,
			FieldType.YES_NO_INPUT,
			fieldDependent = stepField.dependent,
			fieldName = stepField.name,
			dependencyInstructions = stepField.dependencyInstructions,
			yesTextView = yesButton,
			noTextView = noButton,
		)
	}

	/**
	 * Loads the selected or unselected drawable anew on every call, so each button gets its own
	 * drawable.
	 */
	private fun getBackgroundDrawable(context: Context, isSelected: Boolean) =
		ContextCompat.getDrawable(
			context,
			if (isSelected) R.drawable.yes_no_selected else R.drawable.yes_no_unselected
		)
}
