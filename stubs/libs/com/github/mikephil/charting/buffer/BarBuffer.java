// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Four values per bar, left, top, right and bottom, in value units until transformed. */
public class BarBuffer {
    public final float[] buffer;
    private float mPhaseX = 1f, mPhaseY = 1f;
    private float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
    }

    public int size() { return buffer.length; }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }

    public void setDataSet(int index) {
        // One buffer per data set here, so the index changes nothing.
    }

    public void feed(IBarDataSet data) {
        int count = Math.min((int) Math.ceil(data.getEntryCount() * mPhaseX), buffer.length / 4);
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * mPhaseY;
            buffer[i * 4] = e.getX() - mBarWidth / 2f;
            buffer[i * 4 + 1] = Math.max(y, 0f);
            buffer[i * 4 + 2] = e.getX() + mBarWidth / 2f;
            buffer[i * 4 + 3] = Math.min(y, 0f);
        }
    }
}
