// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only what the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /** The width one group of bars (one bar of each data set) takes, with the spaces given. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /**
     * Moves the bars so that the data sets stand side by side in groups starting at fromX, each
     * group groupSpace apart and each bar barSpace apart.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mDataSets.size() <= 1) {
            return;
        }
        int maxEntryCount = getMaxEntryCountSet().getEntryCount();
        float groupSpaceHalf = groupSpace / 2f;
        float barSpaceHalf = barSpace / 2f;
        float barWidthHalf = mBarWidth / 2f;
        float interval = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < maxEntryCount; i++) {
            float start = fromX;
            fromX += groupSpaceHalf;
            for (IBarDataSet set : mDataSets) {
                fromX += barSpaceHalf + barWidthHalf;
                if (i < set.getEntryCount()) {
                    BarEntry entry = set.getEntryForIndex(i);
                    if (entry != null) {
                        entry.setX(fromX);
                    }
                }
                fromX += barWidthHalf + barSpaceHalf;
            }
            fromX += groupSpaceHalf;
            float innerInterval = interval - (fromX - start);
            if (innerInterval > 0 || innerInterval < 0) {
                fromX += innerInterval;
            }
        }
        notifyDataChanged();
    }
}
