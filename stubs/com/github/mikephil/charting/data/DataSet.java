// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only what the app calls.
// The entries of one series, kept sorted by x as the callers add them, with their x/y bounds and
// the lookups by index and by x value.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mEntries;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    /** Which neighbour to take when no entry sits exactly at the x value asked for. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    public DataSet(List<T> entries, String label) {
        super(label);
        mEntries = entries == null ? new ArrayList<T>() : entries;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mEntries == null) {
            return;
        }
        for (T e : mEntries) {
            calcMinMax(e);
        }
    }

    protected void calcMinMax(T e) {
        if (e == null) {
            return;
        }
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    public List<T> getValues() {
        return mEntries;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public void setValues(List<T> values) {
        mEntries = values;
        notifyDataSetChanged();
    }

    public void setEntries(List<T> entries) {
        setValues(entries);
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        calcMinMax(e);
        return mEntries.add(e);
    }

    @Override
    public boolean removeEntry(T e) {
        boolean removed = mEntries.remove(e);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    @Override
    public void clear() {
        mEntries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getEntryIndex(T e) {
        return mEntries.indexOf(e);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? mEntries.get(index) : null;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> found = new ArrayList<>();
        for (T e : mEntries) {
            if (e.getX() == xValue) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * The entry at xValue, or its neighbour below (DOWN), above (UP) or nearest (CLOSEST), the
     * entries being sorted by x; among entries sharing that x, the one nearest closestToY unless
     * that is NaN. -1 when there are no entries.
     */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        int n = mEntries == null ? 0 : mEntries.size();
        if (n == 0) {
            return -1;
        }
        int below = -1;
        int above = -1;
        for (int i = 0; i < n; i++) {
            float x = mEntries.get(i).getX();
            if (x <= xValue) {
                below = i;
            }
            if (x >= xValue && above == -1) {
                above = i;
            }
        }
        int index;
        if (rounding == Rounding.DOWN) {
            index = below != -1 ? below : 0;
        } else if (rounding == Rounding.UP) {
            index = above != -1 ? above : n - 1;
        } else if (below == -1) {
            index = above;
        } else if (above == -1) {
            index = below;
        } else {
            float dBelow = xValue - mEntries.get(below).getX();
            float dAbove = mEntries.get(above).getX() - xValue;
            index = dAbove < dBelow ? above : below;
        }
        if (Float.isNaN(closestToY)) {
            return index;
        }
        float x = mEntries.get(index).getX();
        int best = index;
        for (int i = 0; i < n; i++) {
            Entry e = mEntries.get(i);
            if (e.getX() == x && Math.abs(e.getY() - closestToY) < Math.abs(mEntries.get(best).getY() - closestToY)) {
                best = i;
            }
        }
        return best;
    }
}
