// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.utils;

/** The chart's content area in pixels: the view less fixed offsets. */
public class ViewPortHandler {
    private float mLeft, mTop, mRight, mBottom;

    public void setContentRect(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = Math.max(left, right);
        mBottom = Math.max(top, bottom);
    }

    public float contentLeft() { return mLeft; }
    public float contentTop() { return mTop; }
    public float contentRight() { return mRight; }
    public float contentBottom() { return mBottom; }
    public float contentWidth() { return mRight - mLeft; }
    public float contentHeight() { return mBottom - mTop; }

    public boolean isInBoundsTop(float y) { return y >= mTop; }

    public boolean isInBoundsBottom(float y) { return y <= mBottom; }
}
