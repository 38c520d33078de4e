// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.utils;

/** Maps values to pixels of the content area, for the value ranges the chart sets. */
public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange;
        mYMin = yMin;
        mYRange = yRange;
    }

    /** Converts x, y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) / mXRange * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) / mYRange * mViewPortHandler.contentHeight();
        }
    }

    /** Converts a path drawn in values to pixels, in place. */
    public void pathValueToPixel(android.graphics.Path path) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(mViewPortHandler.contentWidth() / mXRange, -mViewPortHandler.contentHeight() / mYRange);
        matrix.postTranslate(mViewPortHandler.contentLeft() - mXMin * mViewPortHandler.contentWidth() / mXRange,
                mViewPortHandler.contentBottom() + mYMin * mViewPortHandler.contentHeight() / mYRange);
        path.transform(matrix);
    }

    public MPPointF getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointF(pts[0], pts[1]);
    }

    public MPPointF getValuesByTouchPoint(float x, float y) {
        return new MPPointF(
                mXMin + (x - mViewPortHandler.contentLeft()) / Math.max(1f, mViewPortHandler.contentWidth()) * mXRange,
                mYMin + (mViewPortHandler.contentBottom() - y) / Math.max(1f, mViewPortHandler.contentHeight()) * mYRange);
    }
}
