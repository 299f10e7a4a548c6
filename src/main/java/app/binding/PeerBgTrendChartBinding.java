/*
 * Binds the view_peer_bg_trend_chart layout, a LinearLayout holding a divider, a charting
 * library's LineChart, a no-data TextView and a title TextView. bind resolves divider, line_chart,
 * no_data_text_view and tv_title in that order. It builds the binding only when all four exist;
 * otherwise the thrown NullPointerException names the first missing id. inflate creates the tree
 * detached and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.evvezo.android.h2syncapp.R;

/**
 * LinearLayout: (root)
 * - View: divider
 * - LineChart: line_chart
 * - TextView: no_data_text_view
 * - TextView: tv_title
 */
public final class PeerBgTrendChartBinding implements ViewBinding {
    /**
     * Typed as plain View because bind only requires its presence. A view of any class with the
     * divider id satisfies bind.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final LineChart lineChart;
    @NonNull
    public final TextView noDataTextView;
    /**
     * Filled from the tv_title id.
     */
    @NonNull
    public final TextView titleView;
    @NonNull
    private final LinearLayout root;

    private PeerBgTrendChartBinding(@NonNull LinearLayout root,
                                    @NonNull View divider,
                                    @NonNull LineChart lineChart,
                                    @NonNull TextView noDataTextView,
                                    @NonNull TextView titleView) {
        this.root = root;
        this.divider = divider;
        this.lineChart = lineChart;
        this.noDataTextView = noDataTextView;
        this.titleView = titleView;
    }

    @NonNull
    public static PeerBgTrendChartBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.line_chart;
            // findChildViewById is generic, so the declared LineChart type drives an unchecked
            // cast at this assignment. A view with this id but of another class fails here with
            // ClassCastException, not with the missing-id exception.
            LineChart lineChart = ViewBindings.findChildViewById(view, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.no_data_text_view;
            TextView noDataTextView = ViewBindings.findChildViewById(view, id);
            if (noDataTextView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            return new PeerBgTrendChartBinding((LinearLayout) view, divider, lineChart,
                    noDataTextView, titleView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PeerBgTrendChartBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_peer_bg_trend_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
