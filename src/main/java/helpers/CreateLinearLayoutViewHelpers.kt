/*
 * Builds LinearLayout rows in code for account and verification-document screens, using dimension,
 * drawable, color and font resources, with text views coming from CreateTextViewHelpers. The group
 * parent is an empty vertical card with a top margin. The line-item builder returns both the row
 * and its check icon, which is GONE at creation, so the icon stays reachable without searching the
 * row. The upload-view builder stacks a document's title, optional example, a tappable
 * add-document row, optional help text and an optional learn-more link.
 */
package helpers

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R
import com.garneria.android.data.SupportingDocumentItem

object CreateLinearLayoutViewHelpers {

    /**
     * The card is returned empty, so the caller adds its children. It is full-width with an
     * eight_dp top margin.
     */
    fun createGroupElementsParentDefault(context: Context): LinearLayout {
        val parent =
            LinearLayout(context).apply {
                layoutParams =
                    LinearLayout
                        .LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
                        }
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.account_item_background)
            }

        return parent
    }

    /**
     * The title is added before the icon so the icon sits at the end of the row. The returned icon
     * is the same instance placed in the row, so changing its visibility shows or hides the tick
     * in place.
     */
    fun createVerificationDocumentsLineItem(
        context: Context,
        text: String
    ): Pair<LinearLayout, ImageView> {
        val lineItem =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                    context.resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                    context.resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                    context.resources.getDimensionPixelSize(R.dimen.sixteen_dp)
                )
            }

        val title = CreateTextViewHelpers.createVerificationDocumentTitleTextView(context, text)
        val checkedIcon = createGreenCheckedIcon(context)

        lineItem.addView(title)
        lineItem.addView(checkedIcon)

        return Pair(lineItem, checkedIcon)
    }

    /**
     * The icon is a fixed sixteen_dp square tinted with the confirmation color. Being GONE, it
     * takes no space in the row until made visible.
     */
    private fun createGreenCheckedIcon(context: Context) =
        ImageView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                    context.resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                ).apply {
                    gravity = Gravity.CENTER
                }
            visibility = View.GONE
            setImageResource(R.drawable.checked_icon_circle)
            setColorFilter(ContextCompat.getColor(context, R.color.confirmation))
        }

    /**
     * Children are added in a fixed order: title, example, button row, help text, learn more.
     * Optional parts are skipped when null, so a given child's index varies between documents. The
     * result is returned unattached, and the caller must add it to a parent.
     */
    fun createVerificationDocumentsUploadView(
        context: Context,
        document: SupportingDocumentItem,
        onClickListener: View.OnClickListener,
        onLearnMoreClick: (String) -> Unit
    ): LinearLayout {
        val documentParent =
            LinearLayout(context).apply {
                layoutParams =
                    LinearLayout
                        .LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
                        }
                orientation = LinearLayout.VERTICAL
            }

        // Title
        val titleTextView =
            CreateTextViewHelpers.createPrimaryTitleTextView(
                context,
                document.title,
                13f
            )
        documentParent.addView(titleTextView)

        // Example (if present)
        document.example?.let {
            val exampleTextView = CreateTextViewHelpers.createSubTextView(context, it, 13f)
            documentParent.addView(exampleTextView)
        }

        // Upload Button Layout
        val buttonLayout =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                // Centered gravity keeps the plus icon and label together in the middle of the
                // full-width row.
                gravity = Gravity.CENTER
                layoutParams =
                    LinearLayout
                        .LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
                        }
                setBackgroundResource(R.drawable.account_item_background)
                setPadding(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.twelve_dp),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.twelve_dp)
                )
                // The listener is on the whole row. The plain ImageView and TextView inside are
                // not clickable by default, so taps on them also reach it.
                setOnClickListener(onClickListener)
            }

        val plusIcon =
            ImageView(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        context.resources.getDimensionPixelSize(R.dimen.twenty_dp),
                        context.resources.getDimensionPixelSize(R.dimen.twenty_dp)
                    )
                setImageResource(R.drawable.plus_icon)
                // The icon and the label share the pendingApproval color so they read as one
                // button.
                setColorFilter(ContextCompat.getColor(context, R.color.pendingApproval))
            }

        val addDocumentText =
            TextView(context).apply {
                text = context.getString(R.string.add_document)
                textSize = 17f
                setTextColor(ContextCompat.getColor(context, R.color.pendingApproval))
                typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
                layoutParams =
                    LinearLayout
                        .LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginStart = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
                        }
            }

        buttonLayout.addView(plusIcon)
        buttonLayout.addView(addDocumentText)
        documentParent.addView(buttonLayout)

        document.helpText?.let {
            val helpTextView = CreateTextViewHelpers.createSubTextView(context, it, 13f)
            documentParent.addView(helpTextView)
        }

        // Learn More
        if (document.learnMoreUrl != null) {
            val learnMoreTextView =
                CreateTextViewHelpers.createLearnMoreTextView(
                    context,
                    document.learnMoreText,
                    13f
                )
            learnMoreTextView.setOnClickListener {
                document.learnMoreUrl?.let { url -> onLearnMoreClick(url) }
            }
            documentParent.addView(learnMoreTextView)
        }

        return documentParent
    }
}
