/*
 * Shows a three-step onboarding progress bar: three circled icons joined by two connector lines,
 * with a label under each step. The init block inflates the layout and looks up each part, and the
 * two saved text colour lists are read right after, so they hold the labels' colours from the
 * layout before any step is marked. Each setActiveStep call first runs resetSteps to bring
 * everything back to the inactive look. It then sets the third step's icon and label for the
 * account type and colours every step up to the given one.
 */
package customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garneria.android.R

class OnboardingStepProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the first step's circle; its background switches between the blue active circle and
     * the inactive circle drawable.
     */
    private val firstStepBaseImageView: LinearLayout
    private val firstStepImageView: ImageView
    private val firstStepTextView: TextView

    /**
     * Line between the first and second steps; its background colour marks whether the second step
     * has been reached.
     */
    private val connectorSecondStep: View

    private val secondStepBaseImageView: LinearLayout
    private val secondStepImageView: ImageView
    private val secondStepTextView: TextView

    private val connectorThirdStep: View

    private val thirdStepBaseImageView: LinearLayout
    private val thirdStepImageView: ImageView
    private val thirdStepTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.onboarding_step_progress_view, this, true)

        firstStepBaseImageView = findViewById(R.id.onboardingFirstStepBaseImageView)
        firstStepImageView = findViewById(R.id.onboardingFirstStepImageView)
        firstStepTextView = findViewById(R.id.onboardingFirstStepTextView)

        connectorSecondStep = findViewById(R.id.onboardingConnectorSecondStep)

        secondStepBaseImageView = findViewById(R.id.onboardingSecondStepBaseImageView)
        secondStepImageView = findViewById(R.id.onboardingSecondStepImageView)
        secondStepTextView = findViewById(R.id.onboardingSecondStepTextView)

        connectorThirdStep = findViewById(R.id.onboardingConnectorThirdStep)

        thirdStepBaseImageView = findViewById(R.id.onboardingThirdStepBaseImageView)
        thirdStepImageView = findViewById(R.id.onboardingThirdStepImageView)
        thirdStepTextView = findViewById(R.id.onboardingThirdStepTextView)
    }

    /**
     * Declared after the init block, so these are read once the layout is inflated and still hold
     * its original label colours, which resetSteps puts back. The first step's label has no saved
     * colour because no code here changes it.
     */
    private val secondStepInActiveTextColors = secondStepTextView.textColors
    private val thirdStepInActiveTextColors = thirdStepTextView.textColors

    /**
     * activeStep counts from 1, and steps are cumulative: step 3 colours all three circles and
     * both connectors. Any value other than 1, 2 or 3 leaves every step in the inactive look,
     * though the third icon and label are still set.
     */
    fun setActiveStep(activeStep: Int, isPersonalAccount: Boolean) {
        // Must run first, because the branches below only apply the active look; without the
        // reset, going from step 3 back to step 1 would leave steps 2 and 3 highlighted.
        resetSteps()

        val bottomText: String = if (isPersonalAccount) {
            context.getString(R.string.personal_ndetails)
        } else {
            context.getString(R.string.company_ndetails)
        }

        val iconDrawable = if (isPersonalAccount) R.mipmap.personal_account_icon else R.mipmap.business_account_icon

        // The third step shows the personal or the business icon and label whatever step is
        // active.
        thirdStepImageView.setImageResource(iconDrawable)
        thirdStepTextView.text = bottomText

        when (activeStep) {
            1 -> {
                firstStepBaseImageView.setBackgroundResource(R.drawable.blue_circle)
                firstStepImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
                // The line toward the second step keeps the same colour resetSteps gives it, since
                // that step is not reached yet.
                connectorSecondStep.setBackgroundColor(ContextCompat.getColor(context, R.color.horizontalLine1))
            }
            // Steps 1 and 2 are active: both circles turn blue with white icons, the line between
            // them takes the primary colour, and the second label switches to the primary text
            // colour.
            2 -> {
                firstStepBaseImageView.setBackgroundResource(R.drawable.blue_circle)
                firstStepImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
                connectorSecondStep.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor))
                secondStepBaseImageView.setBackgroundResource(R.drawable.blue_circle)
                secondStepImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
                connectorThirdStep.setBackgroundColor(ContextCompat.getColor(context, R.color.horizontalLine1))
                secondStepTextView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            }
            // Same as step 2, plus the third circle, the second connector and the third label.
            3 -> {
                firstStepBaseImageView.setBackgroundResource(R.drawable.blue_circle)
                firstStepImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
                connectorSecondStep.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor))
                secondStepBaseImageView.setBackgroundResource(R.drawable.blue_circle)
                secondStepImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
                connectorThirdStep.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor))
                thirdStepBaseImageView.setBackgroundResource(R.drawable.blue_circle)
                thirdStepImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
                secondStepTextView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                thirdStepTextView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            }
        }

    }

    /**
     * Returns the circle backgrounds, icon tints, both connectors and the second and third step
     * labels to the inactive look.
     */
    private fun resetSteps() {

        val inActiveBackground = R.drawable.activation_code_circle
        val inActiveIconTintColor = ContextCompat.getColor(context, R.color.activationIconTint)
        val inActiveConnector = ContextCompat.getColor(context, R.color.horizontalLine1)

        firstStepBaseImageView.setBackgroundResource(inActiveBackground)
        firstStepImageView.setColorFilter(inActiveIconTintColor)

        secondStepBaseImageView.setBackgroundResource(inActiveBackground)
        secondStepImageView.setColorFilter(inActiveIconTintColor)

        thirdStepBaseImageView.setBackgroundResource(inActiveBackground)
        thirdStepImageView.setColorFilter(inActiveIconTintColor)

        connectorSecondStep.setBackgroundColor(inActiveConnector)
        connectorThirdStep.setBackgroundColor(inActiveConnector)

        secondStepTextView.setTextColor(secondStepInActiveTextColors)
        thirdStepTextView.setTextColor(thirdStepInActiveTextColors)

    }

}
