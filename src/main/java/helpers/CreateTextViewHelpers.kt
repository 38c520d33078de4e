/*
 * Builds styled TextViews in code, each set up with a LinearLayout parent in mind. Every factory
 * creates a fresh TextView on the given Context, sets its text, size and color resource, attaches
 * LinearLayout.LayoutParams with margins read from dp resources, and applies the lato_bold font.
 * The factories keep no shared state, so they can be called in any order and each returned view is
 * new.
 */
package helpers

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R

object CreateTextViewHelpers {

    fun createTitleTextView(context: Context, text: String): TextView {
        return TextView(context).apply {
            this.text = text
            // TextView.setTextSize(float) reads the value as sp, so this title scales with the
            // user's font size setting.
            this.textSize = 13f
            setTextColor(ContextCompat.getColor(context, R.color.subTextColor))

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // getDimensionPixelSize turns the dp resource into whole pixels for the current
                // screen density; only start and top are set here, so end and bottom margins stay
                // 0.
                marginStart = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
                topMargin = context.resources.getDimensionPixelSize(R.dimen.sixteen_dp)
            }
            this.layoutParams = layoutParams
            typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        }
    }

    fun createPrimaryTitleTextView(context: Context, text: String, textSize: Float): TextView {
        return TextView(context).apply {
            this.text = text
            // The caller's size is applied in sp, the same unit as the fixed 13f in
            // createTitleTextView.
            this.textSize = textSize
            this.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // setMargins takes left, top, right, bottom, so these are absolute sides rather
                // than the start margin used in createTitleTextView; the bottom margin is 0.
                setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.eight_dp),
                    context.resources.getDimensionPixelSize(R.dimen.eight_dp),
                    context.resources.getDimensionPixelSize(R.dimen.eight_dp),
                    0
                )
            }
            this.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        }
    }

    fun createSubTextView(context: Context, text: String, textSize: Float): TextView {
        return TextView(context).apply {
            this.text = text
            this.textSize = textSize
            this.setTextColor(ContextCompat.getColor(context, R.color.subTextColor))
            this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.eight_dp),
                    context.resources.getDimensionPixelSize(R.dimen.eight_dp),
                    context.resources.getDimensionPixelSize(R.dimen.eight_dp),
                    0
                )
            }
            this.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        }
    }

    fun createLearnMoreTextView(context: Context, displayText: String?, textSize: Float): TextView {
        // Use the provided displayText, or fallback to the default learn_more string
        val displayText = displayText ?: ContextCompat.getString(context, R.string.learn_more)

        return TextView(context).apply {
            this.text = displayText
            this.textSize = textSize
            this.setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
            this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The top margin is four_dp here, half the eight_dp top margin the other factories
                // use, so this line sits closer to the view above it.
                setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.eight_dp),
                    context.resources.getDimensionPixelSize(R.dimen.four_dp),
                    context.resources.getDimensionPixelSize(R.dimen.eight_dp),
                    0
                )
            }
            this.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        }
    }

    fun createVerificationDocumentTitleTextView(context: Context, text: String): TextView {
        return TextView(context).apply {
            this.text = text
            this.textSize = 16f
            this.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))

            // Together with ellipsize END, a long title stays on one line and is cut off with an
            // ellipsis.
            this.maxLines = 1
            this.ellipsize = TextUtils.TruncateAt.END

            // Width 0 with weight 1 gives the title the space its siblings leave free in a
            // horizontal LinearLayout, so a long title is truncated instead of pushing its
            // siblings out of view.
            this.layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
            this.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        }
    }
}
