package loaders

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class GradientLineChartRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * The fill is drawn after the base renderer, so it is painted over the lines.
     */
    override fun drawData(c: Canvas) {
        super.drawData(c)
        if (mChart.lineData != null) {
            val chartData = mChart.lineData
            drawLinearFill(c, chartData)
        }
    }

    private fun drawLinearFill(c: Canvas, dataSets: LineData) {
        val count = dataSets.dataSetCount
        for (i in 0 until count) {
            val dataSet = dataSets.getDataSetByIndex(i)
            if (dataSet.isDrawFilledEnabled && dataSet.entryCount > 0) {
                // Every filled data set must be a LineDataSet; any other implementation throws
                // ClassCastException here.
                drawLinearFillForDataSet(c, dataSet as LineDataSet)
            }
        }
    }

    /**
     * With mXBounds.min 2 and range 3, to is 5. The path visits entries 2, 3, 4 and 5, then drops
     * from entry 5 to y 0 before closing.
     */
    private fun drawLinearFillForDataSet(c: Canvas, dataSet: LineDataSet) {
        // mRenderPaint belongs to the base renderer; its style and color stay changed after this
        // call.
        mRenderPaint.style = Paint.Style.FILL
        mRenderPaint.color = dataSet.fillColor

        val trans = mChart.getTransformer(dataSet.axisDependency)
        // phaseY goes from 0 to 1 during the Y animation, scaling the fill heights with it.
        val phaseY = mAnimator.phaseY

        // Recomputed for each data set, so only entries inside the visible range are used.
        mXBounds.set(mChart, dataSet)

        val filled = Path()

        // Starting point of the fill
        val from = mXBounds.min
        // Ending point of the fill
        val to = mXBounds.range + from

        // Starting fill at the first point
        filled.moveTo(dataSet.getEntryForIndex(from).x, dataSet.getEntryForIndex(from).y * phaseY)

        // Drawing a line to each next filled point
        for (j in (from + 1)..to) {
            val e: Entry = dataSet.getEntryForIndex(j)
            filled.lineTo(e.x, e.y * phaseY)
        }

        // Drawing a line down to the baseline below the last point
        filled.lineTo(dataSet.getEntryForIndex(to).x, 0.0f)

        // Close the path to fill the area
        filled.close()
        trans.pathValueToPixel(filled)

        // Draw the filled path on the canvas
        c.drawPath(filled, mRenderPaint)
    }
}
