/*
 * A ViewPager that stops a sideways drag from switching pages while a chart under the finger is
 * zoomed in.
 */
package com.h2.dashboard.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalverex.h2.revamp.fragment.dashboard.RadiusBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;

public class DashBoardViewPager extends ViewPager {

    public DashBoardViewPager(@NonNull Context context) {
        super(context);
    }

    public DashBoardViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // A zoomed-in chart keeps the drag for itself instead of letting the pager switch pages
    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // ViewPager's default canScroll walks down through the children under the touch point and
        // calls this method for each one. A zoomed-in chart nested at any depth therefore makes
        // the whole check true, and the pager leaves the drag to that chart. A chart that is fully
        // zoomed out falls through to the default test.
        return (view != this && ((view instanceof ScatterChart && (!((ScatterChart) view).isFullyZoomedOut())) ||
                (view instanceof LineChart && (!((LineChart) view).isFullyZoomedOut())) ||
                (view instanceof RadiusBarChart && (!((RadiusBarChart) view).isFullyZoomedOut())))) ||
                super.canScroll(view, checkV, dx, x, y);
    }

}
