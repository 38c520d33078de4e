// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A line across the chart at one axis value. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_BOTTOM }

    private final float mLimit;
    private final String mLabel;
    private int mLineColor = Color.RED;
    private float mLineWidth = 2f;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.LEFT_BOTTOM;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }

    public String getLabel() { return mLabel; }

    public int getLineColor() { return mLineColor; }

    public void setLineColor(int color) { mLineColor = color; }

    public float getLineWidth() { return mLineWidth; }

    public void setLineWidth(float width) { mLineWidth = width; }

    public LimitLabelPosition getLabelPosition() { return mLabelPosition; }

    public void setLabelPosition(LimitLabelPosition position) { mLabelPosition = position; }
}
