/*
 * Binds the fragment_dashboard_month tree, which holds the month selector, exercise chart, chips,
 * legends, step section, connect card and scroll container. inflate creates the tree and passes
 * its root to bind. bind checks seventeen children beneath that root in a fixed order and builds
 * the binding only if all are found. One child, layout_step, is an included layout, so bind wraps
 * it in its own StepChartBinding instead of storing the raw view. Callers then reach every part
 * through final fields, with getRoot giving the ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.h2.dashboard.chart.ExerciseChart;
import com.h2.dashboard.chart.widget.LegendView;
import com.h2.dashboard.widget.DashboardShortcutCard;
import com.evvezo.android.h2syncapp.R;

/**
 * Every field is final and assigned once in the private constructor, so a binding always describes
 * the single tree it was built from. Binding a different tree needs a fresh bind call.
 */
public final class DashboardMonthFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exerciseInfoButton;

  @NonNull
  public final ExerciseChart exerciseChart;

  @NonNull
  public final ChipGroup exerciseChipGroup;

  @NonNull
  public final ConstraintLayout exerciseTitleLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout monthSelector;

  /**
   * A nested binding for the included step layout rather than the included View itself; the
   * section's inner views are reached through this object.
   */
  @NonNull
  public final StepChartBinding stepLayout;

  @NonNull
  public final LegendView highIntensityLegend;

  @NonNull
  public final LegendView lowIntensityLegend;

  @NonNull
  public final LegendView moderateIntensityLegend;

  @NonNull
  public final LegendView targetLegend;

  @NonNull
  public final TextView exerciseText;

  @NonNull
  public final TextView selectMonthText;

  @NonNull
  public final DashboardShortcutCard connectCard;

  @NonNull
  public final View exerciseDivider;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View topShadow;

  /**
   * Private, so instances come only from bind, which has already confirmed that each argument it
   * passes was found.
   */
  private DashboardMonthFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exerciseInfoButton, @NonNull ExerciseChart exerciseChart,
      @NonNull ChipGroup exerciseChipGroup, @NonNull ConstraintLayout exerciseTitleLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull FrameLayout monthSelector,
      @NonNull StepChartBinding stepLayout, @NonNull LegendView highIntensityLegend,
      @NonNull LegendView lowIntensityLegend, @NonNull LegendView moderateIntensityLegend,
      @NonNull LegendView targetLegend, @NonNull TextView exerciseText,
      @NonNull TextView selectMonthText, @NonNull DashboardShortcutCard connectCard,
      @NonNull View exerciseDivider, @NonNull ScrollView scrollView, @NonNull View topShadow) {
    this.rootView = rootView;
    this.exerciseInfoButton = exerciseInfoButton;
    this.exerciseChart = exerciseChart;
    this.exerciseChipGroup = exerciseChipGroup;
    this.exerciseTitleLayout = exerciseTitleLayout;
    this.refreshLayout = refreshLayout;
    this.monthSelector = monthSelector;
    this.stepLayout = stepLayout;
    this.highIntensityLegend = highIntensityLegend;
    this.lowIntensityLegend = lowIntensityLegend;
    this.moderateIntensityLegend = moderateIntensityLegend;
    this.targetLegend = targetLegend;
    this.exerciseText = exerciseText;
    this.selectMonthText = selectMonthText;
    this.connectCard = connectCard;
    this.exerciseDivider = exerciseDivider;
    this.scrollView = scrollView;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardMonthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies parent's layout params and returns the new root.
    // Passing true would return parent itself, and bind would search the wrong view. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_dashboard_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardMonthFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run top to bottom in this order. The first null ends the block, so later children
      // are never searched once one is missing.
      id = R.id.button_exercise_info;
      ImageButton exerciseInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (exerciseInfoButton == null) {
        break missingId;
      }

      id = R.id.chart_exercise;
      ExerciseChart exerciseChart = ViewBindings.findChildViewById(rootView, id);
      if (exerciseChart == null) {
        break missingId;
      }

      id = R.id.chip_group_exercise;
      ChipGroup exerciseChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (exerciseChipGroup == null) {
        break missingId;
      }

      id = R.id.layout_exercise_title;
      ConstraintLayout exerciseTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTitleLayout == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.layout_select_month;
      FrameLayout monthSelector = ViewBindings.findChildViewById(rootView, id);
      if (monthSelector == null) {
        break missingId;
      }

      id = R.id.layout_step;
      // The include is first fetched as a plain View, so its absence is caught by the same
      // break-and-report path as every other child.
      View layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }
      // Any exception StepChartBinding.bind throws is not caught here and passes straight to the
      // caller. The report below covers only lookups made in this method.
      StepChartBinding stepLayout = StepChartBinding.bind(layoutStep);

      // Order decides which id is reported. If both legend_high_intensity and text_exercise are
      // absent, the message names the high-intensity legend, because it is checked first.
      id = R.id.legend_high_intensity;
      LegendView highIntensityLegend = ViewBindings.findChildViewById(rootView, id);
      if (highIntensityLegend == null) {
        break missingId;
      }

      id = R.id.legend_low_intensity;
      LegendView lowIntensityLegend = ViewBindings.findChildViewById(rootView, id);
      if (lowIntensityLegend == null) {
        break missingId;
      }

      id = R.id.legend_moderate_intensity;
      LegendView moderateIntensityLegend = ViewBindings.findChildViewById(rootView, id);
      if (moderateIntensityLegend == null) {
        break missingId;
      }

      id = R.id.legend_target;
      LegendView targetLegend = ViewBindings.findChildViewById(rootView, id);
      if (targetLegend == null) {
        break missingId;
      }

      id = R.id.text_exercise;
      TextView exerciseText = ViewBindings.findChildViewById(rootView, id);
      if (exerciseText == null) {
        break missingId;
      }

      id = R.id.text_select_month;
      TextView selectMonthText = ViewBindings.findChildViewById(rootView, id);
      if (selectMonthText == null) {
        break missingId;
      }

      id = R.id.view_connect_card;
      DashboardShortcutCard connectCard = ViewBindings.findChildViewById(rootView, id);
      if (connectCard == null) {
        break missingId;
      }

      id = R.id.view_exercise_divider;
      View exerciseDivider = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDivider == null) {
        break missingId;
      }

      id = R.id.view_scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child lookup succeeded.
      return new DashboardMonthFragmentBinding((ConstraintLayout) rootView, exerciseInfoButton,
          exerciseChart, exerciseChipGroup, exerciseTitleLayout, refreshLayout, monthSelector,
          stepLayout, highIntensityLegend, lowIntensityLegend, moderateIntensityLegend,
          targetLegend, exerciseText, selectMonthText, connectCard, exerciseDivider, scrollView,
          topShadow);
    }
    // Reached only through a break, so id holds the id of the first child that was absent. For
    // example, if every view up to view_connect_card is present but view_exercise_divider is not,
    // the message names view_exercise_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
