// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only what the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {
    public PieData() {
        super();
    }

    public PieData(IPieDataSet dataSet) {
        super(dataSet);
    }

    public void setDataSet(IPieDataSet dataSet) {
        mDataSets.clear();
        mDataSets.add(dataSet);
        notifyDataChanged();
    }

    public IPieDataSet getDataSet() {
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }

    @Override
    public IPieDataSet getDataSetByIndex(int index) {
        return index == 0 ? getDataSet() : null;
    }

    /** The sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        IPieDataSet set = getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                sum += set.getEntryForIndex(i).getY();
            }
        }
        return sum;
    }
}
