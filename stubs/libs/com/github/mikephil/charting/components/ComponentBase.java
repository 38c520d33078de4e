// Stand-in for MPAndroidChart (not the library): no registry here serves it, so the app compiles and runs against this.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;

/** What every chart component has: enabled state and text style. */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mTextSize = 10f * Resources.getSystem().getDisplayMetrics().density;
    private int mTextColor = Color.BLACK;
    private Typeface mTypeface;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    /** In pixels. */
    public float getTextSize() { return mTextSize; }

    /** In dp. */
    public void setTextSize(float size) { mTextSize = size * Resources.getSystem().getDisplayMetrics().density; }

    public int getTextColor() { return mTextColor; }

    public void setTextColor(int color) { mTextColor = color; }

    public Typeface getTypeface() { return mTypeface; }

    public void setTypeface(Typeface typeface) { mTypeface = typeface; }
}
