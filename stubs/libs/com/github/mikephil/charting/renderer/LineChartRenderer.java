// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each data set as a polyline (NaN values leave gaps) with its circles, and a vertical line per highlight. */
public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    protected XBounds mXBounds = new XBounds();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            Path path = new Path();
            boolean drawing = false;
            // The set's mode and fill setting are not read, so points are always joined by
            // straight lines and no area is filled, unlike the library.
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (Float.isNaN(e.getY())) {
                    drawing = false;
                    continue;
                }
                MPPointF p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                if (drawing) path.lineTo(p.x, p.y); else path.moveTo(p.x, p.y);
                drawing = true;
                if (set.isDrawCirclesEnabled() && set instanceof LineDataSet) {
                    LineDataSet lineSet = (LineDataSet) set;
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(lineSet.getCircleColor());
                    c.drawCircle(p.x, p.y, lineSet.getCircleRadius(), mRenderPaint);
                    if (lineSet.isDrawCircleHoleEnabled()) {
                        mRenderPaint.setColor(lineSet.getCircleHoleColor());
                        c.drawCircle(p.x, p.y, lineSet.getCircleHoleRadius(), mRenderPaint);
                    }
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(path, mRenderPaint);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (indices == null) return;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(2f);
        // Only a vertical line is drawn, in the paint's current colour, where the library uses the
        // data set's highlight colour and width and can add a horizontal line.
        for (Highlight h : indices) {
            float x = mChart.getTransformer(h.getAxis()).getPixelForValues(h.getX(), 0f).x;
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mRenderPaint);
        }
    }

    /** The range of entry indexes to draw; with no zoom here, every entry of the set. */
    public static class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            min = 0;
            max = Math.max(0, dataSet.getEntryCount() - 1);
            range = max - min;
        }
    }
}
