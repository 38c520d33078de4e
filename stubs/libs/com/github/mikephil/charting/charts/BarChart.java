// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;

public class BarChart extends Chart<BarData> implements BarDataProvider {
    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected DataRenderer createRenderer() {
        return new BarChartRenderer(this, getAnimator(), getViewPortHandler());
    }

    @Override
    public BarData getBarData() { return getData(); }

    /** Pads the x range by half a bar width on each side, so the outer bars show whole. */
    public void setFitBars(boolean enabled) { mFitBars = enabled; }

    @Override
    protected float getXPadding() {
        return mFitBars && getData() != null ? getData().getBarWidth() / 2f : 0f;
    }
}
