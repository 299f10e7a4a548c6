/*
 * Holds typed references to the views of the fragment_cgm_daily layout: a recycler view, a
 * day-range view, a comparison bottom sheet and two shadow views under a ConstraintLayout root.
 * inflate builds the layout and hands its root to bind. bind looks up each child in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that names its
 * resource. All fields are final and set once in the constructor, so callers read them directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.view.custom.ComparisonBottomSheetView;
import com.h2.view.calendar.H2DayRangeView;
import com.evvezo.android.h2syncapp.R;

public final class CgmDailyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewCgmDaily;

    @NonNull
    public final ComparisonBottomSheetView viewComparisonDiaries;

    @NonNull
    public final H2DayRangeView viewDayRange;

    @NonNull
    public final View viewBottomDialogShadow;

    @NonNull
    public final View viewTopShadow;

    /**
     * Parameter order differs from field order, and bind passes the bottom shadow view second to
     * match this signature.
     */
    private CgmDailyBinding(@NonNull ConstraintLayout rootView,
                            @NonNull RecyclerView recyclerViewCgmDaily, @NonNull View viewBottomDialogShadow,
                            @NonNull ComparisonBottomSheetView viewComparisonDiaries,
                            @NonNull H2DayRangeView viewDayRange, @NonNull View viewTopShadow) {
        this.rootView = rootView;
        this.recyclerViewCgmDaily = recyclerViewCgmDaily;
        this.viewComparisonDiaries = viewComparisonDiaries;
        this.viewDayRange = viewDayRange;
        this.viewBottomDialogShadow = viewBottomDialogShadow;
        this.viewTopShadow = viewTopShadow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CgmDailyBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so after a break it names the first child not
        // found. With five lookups, a layout without view_day_range fails on the fourth and
        // reports that name.
        missingId:
        {
            id = R.id.recycler_view_cgm_daily;
            RecyclerView recyclerViewCgmDaily = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCgmDaily == null) {
                break missingId;
            }

            id = R.id.view_bottom_dialog_shadow;
            View viewBottomDialogShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomDialogShadow == null) {
                break missingId;
            }

            id = R.id.view_comparison_diaries;
            ComparisonBottomSheetView viewComparisonDiaries = ViewBindings.findChildViewById(rootView, id);
            if (viewComparisonDiaries == null) {
                break missingId;
            }

            id = R.id.view_day_range;
            H2DayRangeView viewDayRange = ViewBindings.findChildViewById(rootView, id);
            if (viewDayRange == null) {
                break missingId;
            }

            id = R.id.view_top_shadow;
            View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewTopShadow == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new CgmDailyBinding((ConstraintLayout) rootView, recyclerViewCgmDaily, viewBottomDialogShadow,
                    viewComparisonDiaries, viewDayRange, viewTopShadow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CgmDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than parent, which is
        // what bind expects, while parent still supplies layout params. The addView below attaches
        // the root when asked, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_cgm_daily, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
