/*
 * Binds the view_dashboard_info layout to final fields: a ConstraintLayout holding a legend
 * container, three LegendView entries and a last-record time TextView. inflate creates the tree
 * detached and hands its root to bind. bind checks the five ids in a fixed order and builds the
 * binding only when all are present. The first absent id stops the search and becomes the subject
 * of the thrown NullPointerException, so later ids are never looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.widget.LegendView;
import com.evvezo.android.h2syncapp.R;

/**
 * ConstraintLayout: (root)
 * - LinearLayout: layout_legend_container
 * - LegendView: legend_view_good
 * - LegendView: legend_view_high
 * - LegendView: legend_view_low
 * - TextView: text_last_record_time
 */
public final class DashboardInfoViewBinding implements ViewBinding {
    /**
     * Found by its own id. The three legend views are each looked up from the root, so bind does
     * not depend on them sitting inside this container.
     */
    @NonNull
    public final LinearLayout layoutLegendContainer;
    @NonNull
    public final LegendView legendViewGood;
    @NonNull
    public final LegendView legendViewHigh;
    @NonNull
    public final LegendView legendViewLow;
    @NonNull
    public final TextView textLastRecordTime;
    @NonNull
    private final ConstraintLayout root;

    private DashboardInfoViewBinding(@NonNull ConstraintLayout root,
                                     @NonNull LinearLayout layoutLegendContainer,
                                     @NonNull LegendView legendViewGood,
                                     @NonNull LegendView legendViewHigh,
                                     @NonNull LegendView legendViewLow,
                                     @NonNull TextView textLastRecordTime) {
        this.root = root;
        this.layoutLegendContainer = layoutLegendContainer;
        this.legendViewGood = legendViewGood;
        this.legendViewHigh = legendViewHigh;
        this.legendViewLow = legendViewLow;
        this.textLastRecordTime = textLastRecordTime;
    }

    @NonNull
    public static DashboardInfoViewBinding bind(@NonNull View view) {
        int id;
        // Worked case: layout_legend_container and legend_view_good are found but legend_view_high
        // is missing. At the break, id holds R.id.legend_view_high, legend_view_low and
        // text_last_record_time are never searched, and the message ends with legend_view_high's
        // resource name.
        missingId:
        {
            id = R.id.layout_legend_container;
            LinearLayout layoutLegendContainer = ViewBindings.findChildViewById(view, id);
            if (layoutLegendContainer == null) {
                break missingId;
            }

            id = R.id.legend_view_good;
            LegendView legendViewGood = ViewBindings.findChildViewById(view, id);
            if (legendViewGood == null) {
                break missingId;
            }

            id = R.id.legend_view_high;
            LegendView legendViewHigh = ViewBindings.findChildViewById(view, id);
            if (legendViewHigh == null) {
                break missingId;
            }

            id = R.id.legend_view_low;
            LegendView legendViewLow = ViewBindings.findChildViewById(view, id);
            if (legendViewLow == null) {
                break missingId;
            }

            id = R.id.text_last_record_time;
            TextView textLastRecordTime = ViewBindings.findChildViewById(view, id);
            if (textLastRecordTime == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a ConstraintLayout. Any other root
            // type raises ClassCastException, even though every lookup succeeded.
            return new DashboardInfoViewBinding((ConstraintLayout) view, layoutLegendContainer,
                    legendViewGood, legendViewHigh, legendViewLow, textLastRecordTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DashboardInfoViewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root. The addView call afterwards gives
        // the same attachment without changing what bind receives.
        View root = inflater.inflate(R.layout.view_dashboard_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
