/*
 * Draws a semicircular gauge split into coloured arcs, with a caption in its middle. setData
 * stores the segment percentages, their colours and the caption, then calls invalidate. onDraw
 * lays the arcs end to end across the upper half circle and then draws the text over them.
 */
package customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R

class PercentageSemiCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Degrees cut from the end of each arc so neighbouring segments are separated by a small gap.
     */
    private val gapAngle = 2f

    private var percentages: List<Float> = listOf()
    private var colors: List<Int> = listOf()

    private var text: String = ""
    private var textColor: Int = ContextCompat.getColor(context, R.color.white)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val rectF = RectF()

    init {
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
    }

    fun setData(percentages: List<Float>, colors: List<Int>, text: String) {
        this.percentages = percentages
        this.colors = colors
        this.text = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = this.width.toFloat()
        val height = this.height.toFloat()

        // Leaves a 32 dp margin on each side: a 360 px wide view at density 2 gives a 232 px
        // diameter and a 116 px radius.
        val diameter = width - 32f * resources.displayMetrics.density * 2
        val radius = diameter / 2
        val centerX = width / 2
        // Equals the full height, so the circle's centre sits on the bottom edge and only its
        // upper half falls inside the view.
        val centerY = height * 2 / 2

        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 8f * resources.displayMetrics.density

        // 180 degrees is the left end of the horizontal diameter, and positive sweeps run
        // clockwise over the top.
        var startAngle = 180f

        percentages.forEachIndexed { index, percentage ->
            val arcAngle = (percentage / 100f) * 180f - gapAngle
            paint.color = colors[index]
            canvas.drawArc(rectF, startAngle, arcAngle, false, paint)
            startAngle += arcAngle + gapAngle
        }

        textPaint.typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, if (text == "START INVITING") 30f else 48f, resources.displayMetrics)

        val texOffset = if (text == "START INVITING") -48.0f * resources.displayMetrics.density else -32.0f * resources.displayMetrics.density
        // Subtracting the midpoint of ascent and descent centres the glyphs on centerY, and the dp
        // offset then lifts the text above the bottom edge.
        val textY = centerY - ((textPaint.descent() + textPaint.ascent()) / 2) + texOffset

        // This exact caption is split over two 30 sp lines. Ascent is negative, so half of
        // (descent + ascent) plus 10 px moves the top line up and the bottom line down from textY.
        if (text == "START INVITING") {
            textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30f, resources.displayMetrics)
            val topTextY = textY + (textPaint.descent() + textPaint.ascent()) / 2 - 10f
            val bottomTextY = textY - (textPaint.descent() + textPaint.ascent()) / 2 + 10f

            canvas.drawText("START", centerX, topTextY, textPaint)
            canvas.drawText("INVITING", centerX, bottomTextY, textPaint)
        } else {
            textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 48f, resources.displayMetrics)
            canvas.drawText(text, centerX, textY, textPaint)
        }
    }

}
