// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Axis settings, its limit lines and the value range the chart computes for it. */
public abstract class AxisBase extends ComponentBase {
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private ValueFormatter mValueFormatter;
    private boolean mGranularityEnabled;
    private float mGranularity = 1f;
    private int mLabelCount = 6;
    private Float mCustomMin, mCustomMax;
    private float mAxisMinimum, mAxisMaximum = 1f;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public ValueFormatter getValueFormatter() { return mValueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    public boolean isGranularityEnabled() { return mGranularityEnabled; }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    public float getGranularity() { return mGranularity; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public int getLabelCount() { return mLabelCount; }

    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); }

    /**
     * The force flag is ignored here. In the library it makes the axis show exactly that many
     * evenly spaced labels.
     */
    public void setLabelCount(int count, boolean force) { setLabelCount(count); }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMinimum(float min) { mCustomMin = min; mAxisMinimum = min; }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setAxisMaximum(float max) { mCustomMax = max; mAxisMaximum = max; }

    /** Sets the range from the data's, where no fixed minimum or maximum is set. */
    public void calculate(float dataMin, float dataMax) {
        mAxisMinimum = mCustomMin != null ? mCustomMin : dataMin;
        mAxisMaximum = mCustomMax != null ? mCustomMax : dataMax;
        // A zero range widens to min..min+1 here. The library widens a zero range by one on each
        // side and also adds axis spacing around the data.
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
    }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }

    public void removeAllLimitLines() { mLimitLines.clear(); }

    public List<LimitLine> getLimitLines() { return mLimitLines; }
}
