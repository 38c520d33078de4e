/*
 * Builds one row for a stored search query: tapping the text reports the query through onClick,
 * and tapping the close icon reports it through onDeleteClick and then removes the row from its
 * parent.
 */
package helpers

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garneria.android.R

object SearchViewHelpers {

	fun createRecommendationView(
		query: String,
		context: Context,
		onClick: (String) -> Unit,
		onDeleteClick: (String) -> Unit
	): View {
		val layout = LinearLayout(context).apply {
			orientation = LinearLayout.HORIZONTAL
			layoutParams = LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				// The 12 dp top and bottom margins are converted to pixels so the spacing stays
				// the same across screen densities.
				setMargins(0, toPx(12, context), 0, toPx(12, context))
			}
		}

		val textView = TextView(context).apply {
			text = query
			setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
			textSize = 16f
			// Width 0 with weight 1f lets the text take all the space the icon leaves, which keeps
			// the icon at the right edge.
			layoutParams = LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1f
			)
			setOnClickListener { onClick(query) }
		}

		val deleteIcon = ImageView(context).apply {
			setImageResource(R.drawable.close_24)
			setColorFilter(ContextCompat.getColor(context, R.color.subTextColor))
			layoutParams = LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				// The 16 here is raw pixels, not dp, so the gap shrinks on denser screens.
				setMargins(16, 0, 0, 0)
			}

			// The callback runs first. The row then removes itself only when its parent is a
			// LinearLayout; under any other parent, or before it is attached, the row stays.
			setOnClickListener {
				    onDeleteClick(query)

					(layout.parent as? LinearLayout)?.removeView(layout)
			}
		}

		layout.addView(textView)
		layout.addView(deleteIcon)

		return layout
	}

	/**
	 * The result is truncated, not rounded. For example, 12 dp at density 2.625 gives 31.5, which
	 * becomes 31 px.
	 */
	private fun toPx(dp: Int, context: Context): Int =
		TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			dp.toFloat(),
			context.resources.displayMetrics
		).toInt()
}
