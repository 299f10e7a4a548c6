/*
 * Holds typed references to every view of the weight and body-fat dashboard layout, so callers
 * reach them without repeated lookups. Callers get an instance from inflate, which inflates the
 * layout and hands its root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up each required child by id in a fixed order and throws as soon as one is
 * absent, so a returned instance has every field set. The four table rows and the toolbar are
 * included sub-layouts, and each is kept as its own binding object rather than as a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.BodyFatChart;
import com.h2.dashboard.chart.WeightChart;
import com.h2.dashboard.chart.widget.LegendView;
import com.h2.dashboard.filter.H2Spinner;
import com.h2.dashboard.widget.DashboardInfoView;
import com.h2.dashboard.widget.DashboardShortcutCard;
import com.evvezo.android.h2syncapp.R;

/**
 * Immutable once built: every field is final and is assigned only by the private constructor,
 * which only bind calls after all lookups have succeeded.
 */
public final class DashboardWeightBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed through getRoot so the ViewBinding contract
   * returns the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodyFatChart bodyFatChart;

  @NonNull
  public final WeightChart weightChart;

  /**
   * Found under the compose_ad_section id, which differs from this field's name, so search the
   * layout by that id when tracing this view.
   */
  @NonNull
  public final ComposeView composeJaldaDor;

  @NonNull
  public final ConstraintLayout layoutBodyFatHeader;

  @NonNull
  public final ConstraintLayout layoutBodyFatTrendHeader;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ConstraintLayout layoutWeightHeader;

  @NonNull
  public final ConstraintLayout layoutWeightTrendHeader;

  @NonNull
  public final LegendView legendBodyFatGoal;

  @NonNull
  public final LegendView legendBodyFatRange;

  @NonNull
  public final LegendView legendWeightGoal;

  @NonNull
  public final LegendView legendWeightRange;

  @NonNull
  public final AppCompatSpinner spinnerBodyFatFilter;

  @NonNull
  public final AppCompatSpinner spinnerBodyFatTrendFilter;

  /**
   * Unlike the other four filter spinners, which are AppCompatSpinner, this one is typed
   * H2Spinner, so the view under its id must be of that type.
   */
  @NonNull
  public final H2Spinner spinnerDateFilter;

  @NonNull
  public final AppCompatSpinner spinnerWeightFilter;

  @NonNull
  public final AppCompatSpinner spinnerWeightTrendFilter;

  @NonNull
  public final TextView textBodyFatCompare;

  @NonNull
  public final TextView textBodyFatCompareUnit;

  @NonNull
  public final TextView textBodyFatTitle;

  @NonNull
  public final TextView textBodyFatTrendTitle;

  @NonNull
  public final TextView textBodyFatUnit;

  @NonNull
  public final TextView textWeightCompare;

  @NonNull
  public final TextView textWeightCompareUnit;

  @NonNull
  public final TextView textWeightTitle;

  @NonNull
  public final TextView textWeightTrendTitle;

  @NonNull
  public final TextView textWeightUnit;

  @NonNull
  public final DashboardInfoView dashboardInfoView;

  @NonNull
  public final DashboardShortcutCard diaryShortcutCard;

  /**
   * Holds a binding over an included row rather than the row view; the row's own children are
   * resolved by TableTitleRowBinding.bind while this class's bind runs.
   */
  @NonNull
  public final TableTitleRowBinding tableBodyFatTitle;

  @NonNull
  public final TableValueRowBinding tableBodyFatValue;

  @NonNull
  public final TableTitleRowBinding tableWeightTitle;

  @NonNull
  public final TableValueRowBinding tableWeightValue;

  /**
   * Also a sub-binding over an included layout; the exercise screen binds a toolbar from the same
   * view_toolbar id the same way.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Kept as a plain View because bind only checks that it is present and needs no narrower type.
   */
  @NonNull
  public final View topShadow;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; each
   * argument is stored unchanged in its matching field.
   */
  private DashboardWeightBinding(@NonNull ConstraintLayout rootView, @NonNull BodyFatChart bodyFatChart,
      @NonNull WeightChart weightChart, @NonNull ComposeView composeJaldaDor,
      @NonNull ConstraintLayout layoutBodyFatHeader,
      @NonNull ConstraintLayout layoutBodyFatTrendHeader,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull ConstraintLayout layoutWeightHeader,
      @NonNull ConstraintLayout layoutWeightTrendHeader, @NonNull LegendView legendBodyFatGoal,
      @NonNull LegendView legendBodyFatRange, @NonNull LegendView legendWeightGoal,
      @NonNull LegendView legendWeightRange, @NonNull AppCompatSpinner spinnerBodyFatFilter,
      @NonNull AppCompatSpinner spinnerBodyFatTrendFilter, @NonNull H2Spinner spinnerDateFilter,
      @NonNull AppCompatSpinner spinnerWeightFilter,
      @NonNull AppCompatSpinner spinnerWeightTrendFilter, @NonNull TextView textBodyFatCompare,
      @NonNull TextView textBodyFatCompareUnit, @NonNull TextView textBodyFatTitle,
      @NonNull TextView textBodyFatTrendTitle, @NonNull TextView textBodyFatUnit,
      @NonNull TextView textWeightCompare, @NonNull TextView textWeightCompareUnit,
      @NonNull TextView textWeightTitle, @NonNull TextView textWeightTrendTitle,
      @NonNull TextView textWeightUnit, @NonNull DashboardInfoView dashboardInfoView,
      @NonNull DashboardShortcutCard diaryShortcutCard,
      @NonNull TableTitleRowBinding tableBodyFatTitle,
      @NonNull TableValueRowBinding tableBodyFatValue,
      @NonNull TableTitleRowBinding tableWeightTitle,
      @NonNull TableValueRowBinding tableWeightValue, @NonNull ToolbarBinding toolbar,
      @NonNull View topShadow) {
    this.rootView = rootView;
    this.bodyFatChart = bodyFatChart;
    this.weightChart = weightChart;
    this.composeJaldaDor = composeJaldaDor;
    this.layoutBodyFatHeader = layoutBodyFatHeader;
    this.layoutBodyFatTrendHeader = layoutBodyFatTrendHeader;
    this.layoutRefresh = layoutRefresh;
    this.layoutWeightHeader = layoutWeightHeader;
    this.layoutWeightTrendHeader = layoutWeightTrendHeader;
    this.legendBodyFatGoal = legendBodyFatGoal;
    this.legendBodyFatRange = legendBodyFatRange;
    this.legendWeightGoal = legendWeightGoal;
    this.legendWeightRange = legendWeightRange;
    this.spinnerBodyFatFilter = spinnerBodyFatFilter;
    this.spinnerBodyFatTrendFilter = spinnerBodyFatTrendFilter;
    this.spinnerDateFilter = spinnerDateFilter;
    this.spinnerWeightFilter = spinnerWeightFilter;
    this.spinnerWeightTrendFilter = spinnerWeightTrendFilter;
    this.textBodyFatCompare = textBodyFatCompare;
    this.textBodyFatCompareUnit = textBodyFatCompareUnit;
    this.textBodyFatTitle = textBodyFatTitle;
    this.textBodyFatTrendTitle = textBodyFatTrendTitle;
    this.textBodyFatUnit = textBodyFatUnit;
    this.textWeightCompare = textWeightCompare;
    this.textWeightCompareUnit = textWeightCompareUnit;
    this.textWeightTitle = textWeightTitle;
    this.textWeightTrendTitle = textWeightTrendTitle;
    this.textWeightUnit = textWeightUnit;
    this.dashboardInfoView = dashboardInfoView;
    this.diaryShortcutCard = diaryShortcutCard;
    this.tableBodyFatTitle = tableBodyFatTitle;
    this.tableBodyFatValue = tableBodyFatValue;
    this.tableWeightTitle = tableWeightTitle;
    this.tableWeightValue = tableWeightValue;
    this.toolbar = toolbar;
    this.topShadow = topShadow;
  }

  /**
   * Returns the same object that was passed to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_dashboard_weight and binds it. When attachToParent is true, parent is
   * dereferenced, so it must be non-null in that case.
   */
  @NonNull
  public static DashboardWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so parent only supplies layout parameters for the
    // root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_dashboard_weight, parent, false);
    // The root is added before bind runs, so if bind throws, the root stays attached to parent
    // when attachToParent was true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id, in the order the fields are declared, and
   * builds the binding. The labeled block lets any failed lookup jump straight to the shared error
   * path after it, with id still holding the id that failed.
   */
  @NonNull
  public static DashboardWeightBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names exactly the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.chart_body_fat_trend;
      // findChildViewById searches rootView's descendants, and a null result ends binding at once.
      // Later ids are never checked, so only the first missing view is reported.
      BodyFatChart bodyFatChart = ViewBindings.findChildViewById(rootView, id);
      if (bodyFatChart == null) {
        break missingId;
      }

      // For example, if the body-fat chart is found but this lookup returns null, the block exits
      // with id equal to R.id.chart_weight_trend, and the exception message ends with that id's
      // resource name.
      id = R.id.chart_weight_trend;
      WeightChart weightChart = ViewBindings.findChildViewById(rootView, id);
      if (weightChart == null) {
        break missingId;
      }

      id = R.id.compose_ad_section;
      ComposeView composeJaldaDor = ViewBindings.findChildViewById(rootView, id);
      if (composeJaldaDor == null) {
        break missingId;
      }

      id = R.id.layout_body_fat_header;
      ConstraintLayout layoutBodyFatHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodyFatHeader == null) {
        break missingId;
      }

      id = R.id.layout_body_fat_trend_header;
      ConstraintLayout layoutBodyFatTrendHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodyFatTrendHeader == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_weight_header;
      ConstraintLayout layoutWeightHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeightHeader == null) {
        break missingId;
      }

      id = R.id.layout_weight_trend_header;
      ConstraintLayout layoutWeightTrendHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeightTrendHeader == null) {
        break missingId;
      }

      id = R.id.legend_view_body_fat_goal;
      LegendView legendBodyFatGoal = ViewBindings.findChildViewById(rootView, id);
      if (legendBodyFatGoal == null) {
        break missingId;
      }

      id = R.id.legend_view_body_fat_range;
      LegendView legendBodyFatRange = ViewBindings.findChildViewById(rootView, id);
      if (legendBodyFatRange == null) {
        break missingId;
      }

      id = R.id.legend_view_weight_goal;
      LegendView legendWeightGoal = ViewBindings.findChildViewById(rootView, id);
      if (legendWeightGoal == null) {
        break missingId;
      }

      id = R.id.legend_view_weight_range;
      LegendView legendWeightRange = ViewBindings.findChildViewById(rootView, id);
      if (legendWeightRange == null) {
        break missingId;
      }

      id = R.id.spinner_body_fat_filter;
      AppCompatSpinner spinnerBodyFatFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBodyFatFilter == null) {
        break missingId;
      }

      id = R.id.spinner_body_fat_trend_filter;
      AppCompatSpinner spinnerBodyFatTrendFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBodyFatTrendFilter == null) {
        break missingId;
      }

      id = R.id.spinner_date_filter;
      // The result is assigned to an H2Spinner variable, so a view of another type under this id
      // throws ClassCastException here rather than yielding null.
      H2Spinner spinnerDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDateFilter == null) {
        break missingId;
      }

      id = R.id.spinner_weight_filter;
      AppCompatSpinner spinnerWeightFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWeightFilter == null) {
        break missingId;
      }

      id = R.id.spinner_weight_trend_filter;
      AppCompatSpinner spinnerWeightTrendFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWeightTrendFilter == null) {
        break missingId;
      }

      id = R.id.text_body_fat_compare;
      TextView textBodyFatCompare = ViewBindings.findChildViewById(rootView, id);
      if (textBodyFatCompare == null) {
        break missingId;
      }

      id = R.id.text_body_fat_compare_unit;
      TextView textBodyFatCompareUnit = ViewBindings.findChildViewById(rootView, id);
      if (textBodyFatCompareUnit == null) {
        break missingId;
      }

      id = R.id.text_body_fat_title;
      TextView textBodyFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBodyFatTitle == null) {
        break missingId;
      }

      id = R.id.text_body_fat_trend_title;
      TextView textBodyFatTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBodyFatTrendTitle == null) {
        break missingId;
      }

      id = R.id.text_body_fat_unit;
      TextView textBodyFatUnit = ViewBindings.findChildViewById(rootView, id);
      if (textBodyFatUnit == null) {
        break missingId;
      }

      id = R.id.text_weight_compare;
      TextView textWeightCompare = ViewBindings.findChildViewById(rootView, id);
      if (textWeightCompare == null) {
        break missingId;
      }

      id = R.id.text_weight_compare_unit;
      TextView textWeightCompareUnit = ViewBindings.findChildViewById(rootView, id);
      if (textWeightCompareUnit == null) {
        break missingId;
      }

      id = R.id.text_weight_title;
      TextView textWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWeightTitle == null) {
        break missingId;
      }

      id = R.id.text_weight_trend_title;
      TextView textWeightTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWeightTrendTitle == null) {
        break missingId;
      }

      id = R.id.text_weight_unit;
      TextView textWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (textWeightUnit == null) {
        break missingId;
      }

      id = R.id.view_dashboard_info;
      DashboardInfoView dashboardInfoView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardInfoView == null) {
        break missingId;
      }

      id = R.id.view_diary_shortcut_card;
      DashboardShortcutCard diaryShortcutCard = ViewBindings.findChildViewById(rootView, id);
      if (diaryShortcutCard == null) {
        break missingId;
      }

      id = R.id.view_table_body_fat_title;
      // Included layouts are looked up as plain Views and then wrapped. The null check must come
      // first because the nested bind takes a non-null root.
      View viewTableBodyFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTableBodyFatTitle == null) {
        break missingId;
      }
      // Any exception thrown while the row's own children are bound propagates from this call and
      // bypasses the error path at the end of this method.
      TableTitleRowBinding tableBodyFatTitle = TableTitleRowBinding.bind(viewTableBodyFatTitle);

      id = R.id.view_table_body_fat_value;
      View viewTableBodyFatValue = ViewBindings.findChildViewById(rootView, id);
      if (viewTableBodyFatValue == null) {
        break missingId;
      }
      // Value rows follow the same two-step pattern of a plain lookup followed by a nested bind,
      // using TableValueRowBinding.
      TableValueRowBinding tableBodyFatValue = TableValueRowBinding.bind(viewTableBodyFatValue);

      id = R.id.view_table_weight_title;
      View viewTableWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTableWeightTitle == null) {
        break missingId;
      }
      // The weight rows repeat the body-fat rows with their own ids, so each table binding wraps a
      // different included view.
      TableTitleRowBinding tableWeightTitle = TableTitleRowBinding.bind(viewTableWeightTitle);

      id = R.id.view_table_weight_value;
      View viewTableWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (viewTableWeightValue == null) {
        break missingId;
      }
      TableValueRowBinding tableWeightValue = TableValueRowBinding.bind(viewTableWeightValue);

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped only after its null check, for the same reason as the table rows.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      id = R.id.view_top_shadow;
      // This is the last of the 35 lookups; getting past it means every required child was found.
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because it is the layout's top ConstraintLayout
      // and not a child; a root of another type throws ClassCastException here.
      return new DashboardWeightBinding((ConstraintLayout) rootView, bodyFatChart, weightChart,
          composeJaldaDor, layoutBodyFatHeader, layoutBodyFatTrendHeader, layoutRefresh,
          layoutWeightHeader, layoutWeightTrendHeader, legendBodyFatGoal, legendBodyFatRange,
          legendWeightGoal, legendWeightRange, spinnerBodyFatFilter, spinnerBodyFatTrendFilter,
          spinnerDateFilter, spinnerWeightFilter, spinnerWeightTrendFilter, textBodyFatCompare,
          textBodyFatCompareUnit, textBodyFatTitle, textBodyFatTrendTitle, textBodyFatUnit,
          textWeightCompare, textWeightCompareUnit, textWeightTitle, textWeightTrendTitle,
          textWeightUnit, dashboardInfoView, diaryShortcutCard, tableBodyFatTitle, tableBodyFatValue,
          tableWeightTitle, tableWeightValue, toolbar, topShadow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch only other exception types will not
    // intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
