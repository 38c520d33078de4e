// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float mCircleRadius = 4f;
    private float mCircleHoleRadius = 2f;
    private int mCircleColor = Color.BLUE;
    private int mCircleHoleColor = Color.WHITE;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;
    private int mFillColor = Color.BLUE;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public Mode getMode() { return mMode; }

    public void setMode(Mode mode) { mMode = mode; }

    @Override
    public float getLineWidth() { return mLineWidth; }

    /**
     * Stored as given, where the library limits the width and converts it from dp to pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }

    @Override
    public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }

    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    @Override
    public float getCircleRadius() { return mCircleRadius; }

    /**
     * Stored as given, where the library converts the radius from dp and ignores values under 1.
     */
    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    public float getCircleHoleRadius() { return mCircleHoleRadius; }

    public void setCircleHoleRadius(float radius) { mCircleHoleRadius = radius; }

    public int getCircleColor() { return mCircleColor; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public int getCircleHoleColor() { return mCircleHoleColor; }

    public void setCircleHoleColor(int color) { mCircleHoleColor = color; }

    @Override
    public boolean isDrawFilledEnabled() { return mDrawFilled; }

    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }

    public Drawable getFillDrawable() { return mFillDrawable; }

    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }

    public int getFillColor() { return mFillColor; }
}
