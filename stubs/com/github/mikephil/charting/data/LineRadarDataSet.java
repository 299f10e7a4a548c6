// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineRadarDataSet;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends LineScatterCandleRadarDataSet<T>
        implements ILineRadarDataSet<T> {
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled = false;

    public LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setLineWidth(float width) {
        mLineWidth = Math.max(0f, Math.min(10f, width));
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }
}
