/*
 * Replaces the line chart's highlight drawing with a vertical marker line across the content area
 * and a ringed dot at each highlighted entry. The three paints are built once from colour
 * resources and reused for every highlight on every draw.
 */
package loaders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class CustomLineChartRenderer(
    private val context: Context,
    private val chart: LineChart,
    animator: ChartAnimator,
    private val viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    private val verticalHighlightPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.rateAlertChartVerticalLineWithValue)
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    private val innerCirclePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.rateAlertChartVerticalLineWithValue)
        style = Paint.Style.FILL
    }

    private val outerCirclePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.appBackground)
        strokeWidth = 8f
        style = Paint.Style.STROKE
    }

    override fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>?) {
        if (indices.isNullOrEmpty()) {
            return
        }

        for (highlight in indices) {
            // A highlight whose entry cannot be found is skipped without ending the loop.
            val set = chart.data.getEntryForHighlight(highlight) as Entry?
            if (set == null) {
                continue
            }

            // The transformer for the highlight's axis maps data values to screen pixels, so the
            // marker follows the axis its data set is plotted against.
            val pt = chart.getTransformer(highlight.axis).getPixelForValues(set.x, set.y)

            val x = pt.x.toFloat()
            val y = pt.y.toFloat()

            c?.drawLine(x, viewPortHandler.contentTop(), x, viewPortHandler.contentBottom(), verticalHighlightPaint)

            c?.drawCircle(x, y, 16f, innerCirclePaint)

            // The ring's 8 px stroke is centred on radius 17 and covers 13 to 21. It overlaps the
            // dot's edge from 13 to 16 and, because it is drawn second, frames the dot in the
            // background colour.
            c?.drawCircle(x, y, 17f, outerCirclePaint)
        }
    }

}
