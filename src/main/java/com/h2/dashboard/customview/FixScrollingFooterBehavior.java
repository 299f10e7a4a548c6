/*
 * Pads the bottom of a view laid out under an app bar by how far that bar is from fully collapsed;
 * on each app bar change the inherited behavior positions the view first, then the padding is
 * reset.
 */
package com.h2.dashboard.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Range 200 with top -50 gives 150; a fully collapsed bar (top -200) gives 0.
     */
    private int calculateScrollOffset(AppBarLayout appBarLayout) {
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean dependentViewChanged = super.onDependentViewChanged(parent, child, dependency);
        int scrollOffset = calculateScrollOffset(appBarLayout);
        boolean shouldResizeFooter = scrollOffset != child.getPaddingBottom();
        // only update the padding when the offset really changed
        if (shouldResizeFooter) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), scrollOffset);
            child.requestLayout();
        }
        // Reports a change if either the parent behavior moved the view or the padding changed.
        return shouldResizeFooter || dependentViewChanged;
    }
}
