/*
 * Binds the fragment_dashboard_week layout, whose root must be a ConstraintLayout, to twenty-two
 * typed fields. These cover the weekly exercise card, its bar and pie charts, four legend views,
 * the week selector, the refresh and scroll containers, and a nested step chart binding. bind runs
 * its lookups in the same order as the fields and stops at the first absent id, so a layout
 * missing several views reports only the earliest one. inflate builds the tree and then calls
 * bind, so an inflated layout and a view supplied by the caller go through the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.h2.dashboard.chart.ExerciseChart;
import com.h2.dashboard.chart.ExercisePieChart;
import com.h2.dashboard.chart.widget.LegendView;
import com.h2.dashboard.widget.DashboardShortcutCard;
import com.evvezo.android.h2syncapp.R;

public final class DashboardWeekBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout and returned by getRoot; layoutWeek is a
     * separate lookup by id beneath it.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageButton buttonExerciseInfo;

    @NonNull
    public final ExerciseChart chartExercise;

    @NonNull
    public final ExercisePieChart chartPieExercise;

    /**
     * Looked up under R.id.compose_ad_section, so searching the layout for this field's name will
     * not find the view it holds.
     */
    @NonNull
    public final ComposeView composeJaldaDor;

    @NonNull
    public final ImageView imageExercise;

    @NonNull
    public final MaterialCardView layoutExercise;

    @NonNull
    public final FrameLayout layoutPie;

    @NonNull
    public final SwipeRefreshLayout layoutRefresh;

    @NonNull
    public final FrameLayout layoutSelectWeek;

    /**
     * A nested binding over the included step chart view rather than a plain view, so that chart's
     * own children are reached through layoutStep's fields.
     */
    @NonNull
    public final StepChartBinding layoutStep;

    @NonNull
    public final ConstraintLayout layoutWeek;

    @NonNull
    public final LegendView legendHighIntensity;

    @NonNull
    public final LegendView legendLowIntensity;

    @NonNull
    public final LegendView legendModerateIntensity;

    @NonNull
    public final LegendView legendText;

    @NonNull
    public final TextView textExercise;

    @NonNull
    public final TextView textReach;

    @NonNull
    public final TextView textSelectWeek;

    @NonNull
    public final DashboardShortcutCard viewConnectCard;

    @NonNull
    public final View viewExerciseDivider;

    @NonNull
    public final ScrollView viewScroll;

    @NonNull
    public final View viewTopShadow;

    /**
     * Private, so an instance can only come from bind, which has already found every argument
     * before calling this.
     */
    private DashboardWeekBinding(@NonNull ConstraintLayout root, @NonNull ImageButton buttonExerciseInfo,
                                 @NonNull ExerciseChart chartExercise, @NonNull ExercisePieChart chartPieExercise,
                                 @NonNull ComposeView composeJaldaDor, @NonNull ImageView imageExercise,
                                 @NonNull MaterialCardView layoutExercise, @NonNull FrameLayout layoutPie,
                                 @NonNull SwipeRefreshLayout layoutRefresh, @NonNull FrameLayout layoutSelectWeek,
                                 @NonNull StepChartBinding layoutStep, @NonNull ConstraintLayout layoutWeek,
                                 @NonNull LegendView legendHighIntensity, @NonNull LegendView legendLowIntensity,
                                 @NonNull LegendView legendModerateIntensity, @NonNull LegendView legendText,
                                 @NonNull TextView textExercise, @NonNull TextView textReach,
                                 @NonNull TextView textSelectWeek, @NonNull DashboardShortcutCard viewConnectCard,
                                 @NonNull View viewExerciseDivider, @NonNull ScrollView viewScroll,
                                 @NonNull View viewTopShadow) {
        this.root = root;
        this.buttonExerciseInfo = buttonExerciseInfo;
        this.chartExercise = chartExercise;
        this.chartPieExercise = chartPieExercise;
        this.composeJaldaDor = composeJaldaDor;
        this.imageExercise = imageExercise;
        this.layoutExercise = layoutExercise;
        this.layoutPie = layoutPie;
        this.layoutRefresh = layoutRefresh;
        this.layoutSelectWeek = layoutSelectWeek;
        this.layoutStep = layoutStep;
        this.layoutWeek = layoutWeek;
        this.legendHighIntensity = legendHighIntensity;
        this.legendLowIntensity = legendLowIntensity;
        this.legendModerateIntensity = legendModerateIntensity;
        this.legendText = legendText;
        this.textExercise = textExercise;
        this.textReach = textReach;
        this.textSelectWeek = textSelectWeek;
        this.viewConnectCard = viewConnectCard;
        this.viewExerciseDivider = viewExerciseDivider;
        this.viewScroll = viewScroll;
        this.viewTopShadow = viewTopShadow;
    }

    /**
     * view must be the layout's root ConstraintLayout; children are searched for beneath it.
     */
    @NonNull
    public static DashboardWeekBinding bind(@NonNull View view) {
        // Only feeds the exception message of whichever lookup fails; it is set inside each
        // failure branch, except for layout_step, where it is set before the lookup.
        int id;
        // Each lookup below follows the same rule: search beneath view for the id and, if nothing
        // is found, throw NullPointerException with the full resource name in the
        // package:type/entry form that getResourceName returns. A layout without text_reach, for
        // example, passes the first sixteen checks and throws at the seventeenth.
        ImageButton buttonExerciseInfo = ViewBindings.findChildViewById(view, R.id.button_exercise_info);
        if (buttonExerciseInfo == null) {
            id = R.id.button_exercise_info;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // findChildViewById is generic, so the cast to ExerciseChart happens at this assignment; a
        // view of another class under chart_exercise throws ClassCastException instead of reaching
        // the null check.
        ExerciseChart chartExercise = ViewBindings.findChildViewById(view, R.id.chart_exercise);
        if (chartExercise == null) {
            id = R.id.chart_exercise;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        ExercisePieChart chartPieExercise = ViewBindings.findChildViewById(view, R.id.chart_pie_exercise);
        if (chartPieExercise == null) {
            id = R.id.chart_pie_exercise;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        ComposeView composeJaldaDor = ViewBindings.findChildViewById(view, R.id.compose_ad_section);
        if (composeJaldaDor == null) {
            id = R.id.compose_ad_section;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        ImageView imageExercise = ViewBindings.findChildViewById(view, R.id.image_exercise);
        if (imageExercise == null) {
            id = R.id.image_exercise;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        MaterialCardView layoutExercise = ViewBindings.findChildViewById(view, R.id.layout_exercise);
        if (layoutExercise == null) {
            id = R.id.layout_exercise;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        FrameLayout layoutPie = ViewBindings.findChildViewById(view, R.id.layout_pie);
        if (layoutPie == null) {
            id = R.id.layout_pie;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(view, R.id.layout_refresh);
        if (layoutRefresh == null) {
            id = R.id.layout_refresh;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        FrameLayout layoutSelectWeek = ViewBindings.findChildViewById(view, R.id.layout_select_week);
        if (layoutSelectWeek == null) {
            id = R.id.layout_select_week;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The step chart is checked as a plain View first and only then wrapped, so a missing
        // include yields this method's message naming layout_step.
        id = R.id.layout_step;
        View layoutStepView = ViewBindings.findChildViewById(view, R.id.layout_step);
        if (layoutStepView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // StepChartBinding.bind runs before the remaining lookups, so if it throws, layout_week
        // and every check after it are never reached.
        StepChartBinding layoutStep = StepChartBinding.bind(layoutStepView);
        // Resumes the plain lookups after the nested binding; the order from here to
        // view_top_shadow decides which missing view is reported first.
        ConstraintLayout layoutWeek = ViewBindings.findChildViewById(view, R.id.layout_week);
        if (layoutWeek == null) {
            id = R.id.layout_week;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        LegendView legendHighIntensity = ViewBindings.findChildViewById(view, R.id.legend_high_intensity);
        if (legendHighIntensity == null) {
            id = R.id.legend_high_intensity;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        LegendView legendLowIntensity = ViewBindings.findChildViewById(view, R.id.legend_low_intensity);
        if (legendLowIntensity == null) {
            id = R.id.legend_low_intensity;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        LegendView legendModerateIntensity = ViewBindings.findChildViewById(view, R.id.legend_moderate_intensity);
        if (legendModerateIntensity == null) {
            id = R.id.legend_moderate_intensity;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        LegendView legendText = ViewBindings.findChildViewById(view, R.id.legend_text);
        if (legendText == null) {
            id = R.id.legend_text;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextView textExercise = ViewBindings.findChildViewById(view, R.id.text_exercise);
        if (textExercise == null) {
            id = R.id.text_exercise;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextView textReach = ViewBindings.findChildViewById(view, R.id.text_reach);
        if (textReach == null) {
            id = R.id.text_reach;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextView textSelectWeek = ViewBindings.findChildViewById(view, R.id.text_select_week);
        if (textSelectWeek == null) {
            id = R.id.text_select_week;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        DashboardShortcutCard viewConnectCard = ViewBindings.findChildViewById(view, R.id.view_connect_card);
        if (viewConnectCard == null) {
            id = R.id.view_connect_card;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        View viewExerciseDivider = ViewBindings.findChildViewById(view, R.id.view_exercise_divider);
        if (viewExerciseDivider == null) {
            id = R.id.view_exercise_divider;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        ScrollView viewScroll = ViewBindings.findChildViewById(view, R.id.view_scroll);
        if (viewScroll == null) {
            id = R.id.view_scroll;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        View viewTopShadow = ViewBindings.findChildViewById(view, R.id.view_top_shadow);
        if (viewTopShadow == null) {
            id = R.id.view_top_shadow;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The cast of the root to ConstraintLayout comes last, so a root of another type throws
        // ClassCastException only after every child lookup and the step binding have succeeded.
        return new DashboardWeekBinding((ConstraintLayout) view, buttonExerciseInfo, chartExercise,
                chartPieExercise, composeJaldaDor, imageExercise, layoutExercise, layoutPie,
                layoutRefresh, layoutSelectWeek, layoutStep, layoutWeek,
                legendHighIntensity, legendLowIntensity, legendModerateIntensity, legendText,
                textExercise, textReach, textSelectWeek, viewConnectCard, viewExerciseDivider,
                viewScroll, viewTopShadow);
    }

    @NonNull
    public static DashboardWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only with attachToRoot false, letting it supply
        // layout params while attaching stays under this method's control.
        View root = inflater.inflate(R.layout.fragment_dashboard_week, parent, false);
        // With attachToParent true, a null parent fails at addView, so callers that pass null must
        // also pass false.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a required child is absent the exception is
        // thrown with the new root already added to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
