/*
 * Draws the x-axis labels of an MPAndroidChart chart itself so that one label can be coloured
 * differently from the rest. setColors stores the selected index and both colours, and drawLabels
 * reads them on every render. Until setColors runs, both colours are 0.
 */
package loaders

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class CustomXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    private var selectedIndex = -1
    private var primaryColor = 0
    private var secondaryColor = 0
    private val paint = Paint()

    fun setColors(selectedIndex: Int, primaryColor: Int, secondaryColor: Int) {
        this.selectedIndex = selectedIndex
        this.primaryColor = primaryColor
        this.secondaryColor = secondaryColor
    }

    override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val xAxis = mXAxis
        val formatter = xAxis.valueFormatter

        // Labels come only from an IndexAxisValueFormatter. With any other formatter, no labels
        // are drawn.
        val indexFormatter = formatter as? IndexAxisValueFormatter ?: return
        val labels = indexFormatter.values

        paint.textSize = xAxis.textSize
        paint.typeface = xAxis.typeface

        val posArray = FloatArray(labels.size * 2)
        for (i in labels.indices) {
            posArray[i * 2] = i.toFloat()
            posArray[i * 2 + 1] = 0f
            mTrans.pointValuesToPixel(posArray)

            val text = labels[i]
            // Centres each label on its pixel x by subtracting half its measured width. The label
            // is drawn 25 px below pos.
            val xPos = posArray[i * 2] - paint.measureText(text) / 2

            // Style the selected label
            paint.color = if (selectedIndex == -1) {
                primaryColor
            } else if (i==selectedIndex) {
                 primaryColor
            }
            else secondaryColor

            c.drawText(text, xPos, pos + 25f, paint)
        }
    }
}
