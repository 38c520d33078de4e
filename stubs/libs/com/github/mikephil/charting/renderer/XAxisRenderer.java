// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis labels under the content area and its limit lines across it. */
public class XAxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public void renderAxisLabels(Canvas c) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            drawLabels(c, mViewPortHandler.contentBottom(), new MPPointF(0.5f, 0f));
        }
    }

    /** Asks the formatter for labelCount values, at multiples of the step, in increasing order. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        float step = (max - min) / Math.max(1, mXAxis.getLabelCount() - 1);
        if (mXAxis.isGranularityEnabled()) {
            step = Math.max(1, (float) Math.ceil(step / mXAxis.getGranularity())) * mXAxis.getGranularity();
        }
        if (!(step > 0) || Float.isInfinite(step)) return;
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        ValueFormatter formatter = mXAxis.getValueFormatter();
        for (float v = (float) Math.ceil(min / step) * step; v <= max; v += step) {
            String label = formatter != null ? formatter.getAxisLabel(v, mXAxis) : String.valueOf(v);
            float[] pt = {v, 0f};
            mTrans.pointValuesToPixel(pt);
            // The 4-pixel gap is fixed here, where the library offsets labels by the axis's y
            // offset.
            c.drawText(label, pt[0], pos + mAxisLabelPaint.getTextSize() + 4f, mAxisLabelPaint);
        }
    }

    public void renderLimitLines(Canvas c) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Every limit line is drawn, enabled or not, as a plain line with no label or dash, unlike
        // the library.
        for (LimitLine line : mXAxis.getLimitLines()) {
            float[] pt = {line.getLimit(), 0f};
            mTrans.pointValuesToPixel(pt);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), paint);
        }
    }
}
