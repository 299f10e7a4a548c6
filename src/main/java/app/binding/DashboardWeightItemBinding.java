/*
 * Binds the R.layout.item_dashboard_weight layout into typed public fields: a FrameLayout root
 * holding a WeightChart, two images, a text container, eight text views and a divider. inflate
 * creates the tree and passes it to bind. bind resolves all thirteen children one after another
 * and only then builds the instance. If any child is absent, binding aborts with a
 * NullPointerException naming that child, so a layout change that drops or renames an id fails at
 * bind time for every caller rather than at first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.WeightChart;
import com.evvezo.android.h2syncapp.R;

public final class DashboardWeightItemBinding implements ViewBinding {
    /**
     * Root of the inflated card, kept private and returned by getRoot with its concrete
     * FrameLayout type.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Typed as WeightChart, so the view found under R.id.chart_weight must be that class or a
     * subclass; a view of another class under that id makes the assignment in bind fail with
     * ClassCastException.
     */
    @NonNull
    public final WeightChart chartWeight;

    @NonNull
    public final ImageView imageNext;

    @NonNull
    public final ImageView imageWeight;

    /**
     * A nested ConstraintLayout; the text views below are looked up from rootView, not from this
     * container, so they are found wherever they sit in the tree.
     */
    @NonNull
    public final ConstraintLayout layoutTextContainer;

    @NonNull
    public final TextView textCompare;

    @NonNull
    public final TextView textCompareRatio;

    @NonNull
    public final TextView textCompareRatioUnit;

    @NonNull
    public final TextView textLastRecordTime;

    @NonNull
    public final TextView textLastWeight;

    @NonNull
    public final TextView textPeriod;

    @NonNull
    public final TextView textUnit;

    @NonNull
    public final TextView textWeight;

    @NonNull
    public final View viewDivider;

    private DashboardWeightItemBinding(
            @NonNull
            FrameLayout rootLayout,
            @NonNull
            WeightChart chartWeight,
            @NonNull
            ImageView imageNext,
            @NonNull
            ImageView imageWeight,
            @NonNull
            ConstraintLayout layoutTextContainer,
            @NonNull
            TextView textCompare,
            @NonNull
            TextView textCompareRatio,
            @NonNull
            TextView textCompareRatioUnit,
            @NonNull
            TextView textLastRecordTime,
            @NonNull
            TextView textLastWeight,
            @NonNull
            TextView textPeriod,
            @NonNull
            TextView textUnit,
            @NonNull
            TextView textWeight,
            @NonNull
            View viewDivider
    ) {
        this.rootLayout = rootLayout;
        this.chartWeight = chartWeight;
        this.imageNext = imageNext;
        this.imageWeight = imageWeight;
        this.layoutTextContainer = layoutTextContainer;
        this.textCompare = textCompare;
        this.textCompareRatio = textCompareRatio;
        this.textCompareRatioUnit = textCompareRatioUnit;
        this.textLastRecordTime = textLastRecordTime;
        this.textLastWeight = textLastWeight;
        this.textPeriod = textPeriod;
        this.textUnit = textUnit;
        this.textWeight = textWeight;
        this.viewDivider = viewDivider;
    }

    /**
     * Checks the children in declaration order, nesting one if per lookup. The first null skips
     * all deeper lookups and falls through to the throw with id still set to that child's
     * resource.
     */
    @NonNull
    public static DashboardWeightItemBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if chart_weight is found but image_next is missing, id was just set to
        // R.id.image_next and the if on imageNext fails. None of the later eleven lookups run, and
        // the message names image_next.
        id = R.id.chart_weight;
        WeightChart chartWeight = ViewBindings.findChildViewById(rootView, id);
        if (chartWeight != null) {
            id = R.id.image_next;
            ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
            if (imageNext != null) {
                id = R.id.image_weight;
                ImageView imageWeight = ViewBindings.findChildViewById(rootView, id);
                if (imageWeight != null) {
                    id = R.id.layout_text_container;
                    ConstraintLayout layoutTextContainer = ViewBindings.findChildViewById(rootView, id);
                    if (layoutTextContainer != null) {
                        id = R.id.text_compare;
                        TextView textCompare = ViewBindings.findChildViewById(rootView, id);
                        if (textCompare != null) {
                            id = R.id.text_compare_ratio;
                            TextView textCompareRatio = ViewBindings.findChildViewById(rootView, id);
                            if (textCompareRatio != null) {
                                id = R.id.text_compare_ratio_unit;
                                TextView textCompareRatioUnit = ViewBindings.findChildViewById(rootView, id);
                                if (textCompareRatioUnit != null) {
                                    id = R.id.text_last_record_time;
                                    TextView textLastRecordTime = ViewBindings.findChildViewById(rootView, id);
                                    if (textLastRecordTime != null) {
                                        id = R.id.text_last_weight;
                                        TextView textLastWeight = ViewBindings.findChildViewById(rootView, id);
                                        if (textLastWeight != null) {
                                            id = R.id.text_period;
                                            TextView textPeriod = ViewBindings.findChildViewById(rootView, id);
                                            if (textPeriod != null) {
                                                id = R.id.text_unit;
                                                TextView textUnit = ViewBindings.findChildViewById(rootView, id);
                                                if (textUnit != null) {
                                                    id = R.id.text_weight;
                                                    TextView textWeight = ViewBindings.findChildViewById(rootView, id);
                                                    if (textWeight != null) {
                                                        id = R.id.view_divider;
                                                        View viewDivider = ViewBindings.findChildViewById(rootView, id);
                                                        if (viewDivider != null) {
                                                            // The cast to FrameLayout assumes the layout's root
                                                            // element is one; any other root fails here with
                                                            // ClassCastException, only after all children were
                                                            // found.
                                                            return new DashboardWeightItemBinding((FrameLayout) rootView, chartWeight, imageNext, imageWeight, layoutTextContainer, textCompare, textCompareRatio, textCompareRatioUnit, textLastRecordTime, textLastWeight, textPeriod, textUnit, textWeight, viewDivider);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message joins the fixed prefix with the
        // resource name of the id left from the last attempted lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static DashboardWeightItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToParent false but a real parent gives the root layout params
        // suited to parent, leaving the add to the explicit addView below.
        View root = inflater.inflate(R.layout.item_dashboard_weight, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
