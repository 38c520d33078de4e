/*
 * Draws bars for a chart library bar chart as gradient-filled, optionally rounded rectangles in
 * place of the base renderer's flat bars. drawDataSet is called once per data set index. For each
 * index it keeps a BarBuffer that turns entries into four floats per bar (left, top, right,
 * bottom), then converts these floats to pixels. Each visible bar is then painted with a colour
 * pair chosen by the data set index, the theme fixed at construction and the selected bar. Only
 * indices 0, 1 and 2 are supported. The first set is drawn at double width and in place, while
 * sets 1 and 2 are shifted 20 pixels upward.
 */
package loaders

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class RoundedBarChartRenderer(
    chart: BarDataProvider?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?,
    private val isDarkTheme: Boolean
) :
    BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Used as the x radius of drawRoundRect; a value of zero or less switches every bar to a plain
     * drawRect.
     */
    private var mTopRadius = 5f
    /**
     * Passed as the y radius of drawRoundRect, so it takes effect only while mTopRadius is above
     * zero.
     */
    private var mBottomRadius = 5f
    /**
     * Bar position in data set 2 that keeps the first colour pair; null means every bar in that
     * set uses it.
     */
    private var selectedIndex: Int? = null

    init {
        mTopRadius = 5f
        mBottomRadius = 5f
        // Sized from the data present at construction, or 0 when the chart or its data is null;
        // drawDataSet grows the array later when needed.
        mBarBuffers = arrayOfNulls(chart?.barData?.dataSetCount ?: 0)
    }

    fun setTopRadius(topRadius: Float) {
        mTopRadius = topRadius
    }

    fun setBottomRadius(bottomRadius: Float) {
        mBottomRadius = bottomRadius
    }

    /**
     * Read on every drawDataSet call, so a new value shows only on the next draw.
     */
    fun setSelectedIndex(index: Int?) {
        selectedIndex = index
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans: Transformer = mChart.getTransformer(dataSet.axisDependency)
        mShadowPaint.color = dataSet.barShadowColor
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // copyOf pads the array with nulls, so an index beyond the initial count gets a slot that
        // the next check fills.
        if (index >= mBarBuffers.size) mBarBuffers = mBarBuffers.copyOf(index + 1)
        if (mBarBuffers[index] == null) {
            // The buffer is created once per index, with four floats per entry, and reused on
            // later draws.
            mBarBuffers[index] = BarBuffer(
                4 * dataSet.entryCount,
                mChart.barData.dataSetCount,
                dataSet.isStacked
            )
        }
        mBarBuffers[index]?.apply {
            setPhases(phaseX, phaseY)
            // The first data set is drawn with double bar width
            setBarWidth(mChart.barData.barWidth * (if (index == 0) 2f else 1f))
            setDataSet(index)
            feed(dataSet)
            trans.pointValuesToPixel(buffer)

            var j = 0
            while (j < size()) {
                // Skips a bar whose bottom edge, buffer[j + 3], lies above the top of the
                // viewport.
                if (!mViewPortHandler.isInBoundsTop(buffer[j + 3])) {
                    j += 4
                    continue
                }
                // Skips a bar whose top edge is below the bottom of the viewport.
                if (!mViewPortHandler.isInBoundsBottom(buffer[j + 1])) {
                    j += 4
                    continue
                }

                // Each bar uses four floats, so j = 8 gives barIndex 2, which is the number
                // compared with selectedIndex.
                val barIndex = j / 4
                // Bars shorter than 20 pixels are not drawn; for example, top 100 and bottom 115
                // give 15, and that bar is skipped.
                if (buffer[j + 3] - buffer[j + 1] < 20f) {
                    j += 4
                    continue
                }

                // Any data set index other than 0, 1 or 2 throws an IllegalStateException from
                // error.
                val (startColor, endColor) = when (index) {
                    0 -> getColorPair(
                        Pair("#f7f7f7", "#ffffff"), // Light colors
                        Pair("#000000", "#181c21"), // Dark colors
                        isDarkTheme
                    )

                    1 -> getColorPair(
                        Pair("#e9edf0", "#e9edf0"),
                        Pair("#2d3035", "#2d3035"),
                        isDarkTheme
                    )

                    2 -> {
                        when (selectedIndex) {
                            // The trailing comma lists two cases, so the first pair applies when
                            // nothing is selected or when this bar is the selected one.
                            null, barIndex, ->
                                getColorPair(
                                    Pair("#24d8ed", "#4a67fb"),
                                    Pair("#24d8ed", "#4a68fb"),
                                    isDarkTheme
                                )

                            else ->
                                getColorPair(
                                    Pair("#25d8ee", "#4a67fb"),
                                    Pair("#29737e", "#384684"),
                                    isDarkTheme
                                )
                        }
                    }

                    else -> error("Unexpected dataset index")
                }

                // The gradient runs vertically from the bar's top to its bottom; for sets 1 and 2
                // it is moved up by the same 20 pixels as the rectangle, so the colours line up.
                mRenderPaint.shader = if (index == 0) LinearGradient(
                    buffer[j],
                    buffer[j + 1],
                    buffer[j],
                    buffer[j + 3],
                    Color.parseColor(startColor),
                    Color.parseColor(endColor),
                    Shader.TileMode.CLAMP
                ) else LinearGradient(
                    buffer[j],
                    buffer[j + 1] - 20f,
                    buffer[j],
                    buffer[j + 3] - 20f,
                    Color.parseColor(startColor),
                    Color.parseColor(endColor),
                    Shader.TileMode.CLAMP
                )

                if (mTopRadius > 0) {
                    // For sets 1 and 2 both edges move up by 20; for example, a bar spanning 100
                    // to 300 is drawn from 80 to 280.
                    c.drawRoundRect(
                        RectF(
                            buffer[j],
                            buffer[j + 1] - if (index != 0) 20f else 0f,
                            buffer[j + 2],
                            buffer[j + 3] - if (index == 0) 0f else 20f
                        ),
                        mTopRadius,
                        mBottomRadius,
                        mRenderPaint
                    )
                } else {
                    c.drawRect(
                        buffer[j],
                        buffer[j + 1] - if (index != 0) 20f else 0f,
                        buffer[j + 2],
                        buffer[j + 3] - if (index == 0) 0f else 20f,
                        mRenderPaint
                    )
                }

                // Clearing the shader keeps one bar's gradient from carrying over to other drawing
                // that reuses mRenderPaint.
                mRenderPaint.shader = null
                j += 4
            }

        }
    }

    private fun getColorPair(
        lightColors: Pair<String, String>,
        darkColors: Pair<String, String>,
        isDarkTheme: Boolean,
    ): Pair<String, String> {
        // The theme flag comes from the constructor, so changing the theme needs a new renderer.
        return if (isDarkTheme) darkColors else lightColors
    }
}
