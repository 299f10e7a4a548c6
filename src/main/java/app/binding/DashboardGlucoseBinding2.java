/*
 * Wraps the view tree of the glucose dashboard layout (R.layout.fragment_dashboard_glucose) so
 * callers reach its charts, filters, legends and counters through typed final fields instead of
 * repeated findViewById calls. Callers either use inflate, which builds the tree and hands it to
 * bind, or call bind directly on a tree that already exists. bind looks up each required child by
 * ID in a fixed order and wraps three included sub-layouts in their own binding objects before
 * running the private constructor. If any lookup returns null, no instance is made and bind throws
 * with the resource name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.DistributionChart;
import com.h2.dashboard.chart.GlucoseCompareChart;
import com.h2.dashboard.chart.GlucoseTrendChart;
import com.h2.dashboard.chart.H2PieChart;
import com.h2.dashboard.chart.widget.LegendView;
import com.h2.dashboard.filter.H2Spinner;
import com.h2.dashboard.widget.DashboardInfoView;
import com.h2.dashboard.widget.DashboardShortcutCard;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

/**
 * Every field is final and set once in the constructor, so a different view tree needs a new
 * binding rather than reassigned fields.
 */
public final class DashboardGlucoseBinding2 implements ViewBinding {
  /**
   * Top of the tree, kept private and exposed through getRoot. bind casts the passed view to
   * ConstraintLayout to fill it, so the layout's root must be that type.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button buttonInsulinVisibility;

  @NonNull
  public final GlucoseCompareChart chartCompare;

  @NonNull
  public final DistributionChart chartDistribution;

  @NonNull
  public final H2PieChart chartGlucose;

  @NonNull
  public final GlucoseTrendChart chartTrend;

  /**
   * Filled from the view whose ID is compose_ad_section. The field name and the ID differ, so
   * search for the ID, not the field name, when editing the layout XML.
   */
  @NonNull
  public final ComposeView composeJaldaDor;

  /**
   * A ConstraintLayout helper rather than a drawing view, yet it is looked up and required exactly
   * like the others.
   */
  @NonNull
  public final Flow flowTrendLegend;

  @NonNull
  public final ConstraintLayout layoutCompareHeader;

  @NonNull
  public final LinearLayout layoutDistributionLegendContainer;

  @NonNull
  public final ConstraintLayout layoutGlucoseHeader;

  @NonNull
  public final FrameLayout layoutInsulinVisibility;

  /**
   * Swipe-to-refresh container taken from the layout. Nothing in this class attaches listeners to
   * it.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final ConstraintLayout layoutTrendHeader;

  @NonNull
  public final LinearLayout layoutValue;

  @NonNull
  public final LegendView legendViewDistributionRange;

  @NonNull
  public final LegendView legendViewGlucoseTargetRange;

  @NonNull
  public final LegendView legendViewLong;

  @NonNull
  public final LegendView legendViewLongGplCombined;

  @NonNull
  public final LegendView legendViewMediate;

  @NonNull
  public final LegendView legendViewMixed;

  @NonNull
  public final LegendView legendViewRapid;

  @NonNull
  public final LegendView legendViewShort;

  @NonNull
  public final LegendView legendViewTrendGlucose;

  @NonNull
  public final AppCompatSpinner spinnerCompareFilter;

  /**
   * Only the date filter uses the H2Spinner type; the other three filters are AppCompatSpinner, so
   * code handling them together must respect this split.
   */
  @NonNull
  public final H2Spinner spinnerDateFilter;

  @NonNull
  public final AppCompatSpinner spinnerGlucoseFilter;

  @NonNull
  public final AppCompatSpinner spinnerTrendFilter;

  @NonNull
  public final TextView textCompareTitle;

  @NonNull
  public final TextView textDistributed;

  @NonNull
  public final TextView textDistributionTitle;

  @NonNull
  public final TextView textGlucoseTitle;

  @NonNull
  public final TextView textGoodCount;

  @NonNull
  public final TextView textHighCount;

  @NonNull
  public final TextView textLowCount;

  @NonNull
  public final TextView textMedicineUnit;

  @NonNull
  public final TextView textTotalCount;

  @NonNull
  public final TextView textTrendTitle;

  @NonNull
  public final TextView textTrendUnit;

  @NonNull
  public final DashboardInfoView viewDashboardInfo;

  @NonNull
  public final DashboardShortcutCard viewDiaryShortcutCard;

  /**
   * Not a view but a binding for an included sub-layout. bind creates it with TextRowBinding.bind
   * on the view found under view_table_glucose_title, and that inner layout's views are reached
   * through this object.
   */
  @NonNull
  public final TextRowBinding viewTableGlucoseTitle;

  /**
   * Binding for the included sub-layout under view_table_glucose_value, built by
   * SegmentTextBinding.bind.
   */
  @NonNull
  public final SegmentTextBinding viewTableGlucoseValue;

  /**
   * Binding for the included toolbar under view_toolbar, built by AppBarToolbarBinding.bind. The
   * toolbar's own view is reached through this object and is not stored here as a View.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Typed as plain View, so any view class carrying this ID in the layout satisfies bind.
   */
  @NonNull
  public final View viewTopShadow;

  /**
   * Only called from bind after every lookup has succeeded, so each argument is non-null. The
   * parameter order must match the argument list at the end of bind exactly: there are nine
   * LegendView, eleven TextView and three AppCompatSpinner parameters, and swapping two of the
   * same type would still compile.
   */
  private DashboardGlucoseBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonInsulinVisibility, @NonNull GlucoseCompareChart chartCompare,
      @NonNull DistributionChart chartDistribution, @NonNull H2PieChart chartGlucose,
      @NonNull GlucoseTrendChart chartTrend, @NonNull ComposeView composeJaldaDor,
      @NonNull Flow flowTrendLegend, @NonNull ConstraintLayout layoutCompareHeader,
      @NonNull LinearLayout layoutDistributionLegendContainer,
      @NonNull ConstraintLayout layoutGlucoseHeader, @NonNull FrameLayout layoutInsulinVisibility,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout layoutTitle,
      @NonNull ConstraintLayout layoutTrendHeader, @NonNull LinearLayout layoutValue,
      @NonNull LegendView legendViewDistributionRange,
      @NonNull LegendView legendViewGlucoseTargetRange, @NonNull LegendView legendViewLong,
      @NonNull LegendView legendViewLongGplCombined, @NonNull LegendView legendViewMediate,
      @NonNull LegendView legendViewMixed, @NonNull LegendView legendViewRapid,
      @NonNull LegendView legendViewShort, @NonNull LegendView legendViewTrendGlucose,
      @NonNull AppCompatSpinner spinnerCompareFilter, @NonNull H2Spinner spinnerDateFilter,
      @NonNull AppCompatSpinner spinnerGlucoseFilter, @NonNull AppCompatSpinner spinnerTrendFilter,
      @NonNull TextView textCompareTitle, @NonNull TextView textDistributed,
      @NonNull TextView textDistributionTitle, @NonNull TextView textGlucoseTitle,
      @NonNull TextView textGoodCount, @NonNull TextView textHighCount,
      @NonNull TextView textLowCount, @NonNull TextView textMedicineUnit,
      @NonNull TextView textTotalCount, @NonNull TextView textTrendTitle,
      @NonNull TextView textTrendUnit, @NonNull DashboardInfoView viewDashboardInfo,
      @NonNull DashboardShortcutCard viewDiaryShortcutCard,
      @NonNull TextRowBinding viewTableGlucoseTitle,
      @NonNull SegmentTextBinding viewTableGlucoseValue, @NonNull AppBarToolbarBinding viewToolbar,
      @NonNull View viewTopShadow) {
    this.root = rootView;
    this.buttonInsulinVisibility = buttonInsulinVisibility;
    this.chartCompare = chartCompare;
    this.chartDistribution = chartDistribution;
    this.chartGlucose = chartGlucose;
    this.chartTrend = chartTrend;
    this.composeJaldaDor = composeJaldaDor;
    this.flowTrendLegend = flowTrendLegend;
    this.layoutCompareHeader = layoutCompareHeader;
    this.layoutDistributionLegendContainer = layoutDistributionLegendContainer;
    this.layoutGlucoseHeader = layoutGlucoseHeader;
    this.layoutInsulinVisibility = layoutInsulinVisibility;
    this.layoutRefresh = layoutRefresh;
    this.layoutTitle = layoutTitle;
    this.layoutTrendHeader = layoutTrendHeader;
    this.layoutValue = layoutValue;
    this.legendViewDistributionRange = legendViewDistributionRange;
    this.legendViewGlucoseTargetRange = legendViewGlucoseTargetRange;
    this.legendViewLong = legendViewLong;
    this.legendViewLongGplCombined = legendViewLongGplCombined;
    this.legendViewMediate = legendViewMediate;
    this.legendViewMixed = legendViewMixed;
    this.legendViewRapid = legendViewRapid;
    this.legendViewShort = legendViewShort;
    this.legendViewTrendGlucose = legendViewTrendGlucose;
    this.spinnerCompareFilter = spinnerCompareFilter;
    this.spinnerDateFilter = spinnerDateFilter;
    this.spinnerGlucoseFilter = spinnerGlucoseFilter;
    this.spinnerTrendFilter = spinnerTrendFilter;
    this.textCompareTitle = textCompareTitle;
    this.textDistributed = textDistributed;
    this.textDistributionTitle = textDistributionTitle;
    this.textGlucoseTitle = textGlucoseTitle;
    this.textGoodCount = textGoodCount;
    this.textHighCount = textHighCount;
    this.textLowCount = textLowCount;
    this.textMedicineUnit = textMedicineUnit;
    this.textTotalCount = textTotalCount;
    this.textTrendTitle = textTrendTitle;
    this.textTrendUnit = textTrendUnit;
    this.viewDashboardInfo = viewDashboardInfo;
    this.viewDiaryShortcutCard = viewDiaryShortcutCard;
    this.viewTableGlucoseTitle = viewTableGlucoseTitle;
    this.viewTableGlucoseValue = viewTableGlucoseValue;
    this.viewToolbar = viewToolbar;
    this.viewTopShadow = viewTopShadow;
  }

  /**
   * Returns the ConstraintLayout given to the constructor, which is the top view of the bound
   * layout and the view to hand to whatever hosts it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Builds the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null because it is dereferenced to add the new view.
   */
  @NonNull
  public static DashboardGlucoseBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false for attaching, so the inflater can use parent to build layout params
    // for the root without adding it yet. The add is done explicitly below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_dashboard_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required ID is missing the exception is thrown after
    // the view may already sit in parent.
    return bind(root);
  }

  /**
   * Works on any already-built tree whose root is a ConstraintLayout containing every required ID.
   * It does no inflation itself.
   */
  @NonNull
  public static DashboardGlucoseBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed. The code after the block turns that ID into the error message.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call. The block ends
    // in a return, so execution only continues past it on a failure.
    missingId: {
      // Each step sets id before its lookup, so the order of steps decides which ID is reported.
      // For example, if both chart_compare and view_top_shadow are missing, only chart_compare is
      // named, because its lookup comes first and ends the search.
      id = R.id.button_insulin_visibility;
      // ViewBindings.findChildViewById searches the children of rootView for the ID and returns
      // null when none matches. Its generic return is cast to the local's type on assignment, so a
      // view of the wrong class fails here with ClassCastException rather than through the
      // missing-ID path.
      Button buttonInsulinVisibility = ViewBindings.findChildViewById(rootView, id);
      if (buttonInsulinVisibility == null) {
        break missingId;
      }

      id = R.id.chart_compare;
      GlucoseCompareChart chartCompare = ViewBindings.findChildViewById(rootView, id);
      if (chartCompare == null) {
        break missingId;
      }

      id = R.id.chart_distribution;
      DistributionChart chartDistribution = ViewBindings.findChildViewById(rootView, id);
      if (chartDistribution == null) {
        break missingId;
      }

      id = R.id.chart_glucose;
      H2PieChart chartGlucose = ViewBindings.findChildViewById(rootView, id);
      if (chartGlucose == null) {
        break missingId;
      }

      id = R.id.chart_trend;
      GlucoseTrendChart chartTrend = ViewBindings.findChildViewById(rootView, id);
      if (chartTrend == null) {
        break missingId;
      }

      // The ID here is compose_ad_section while the local is named composeJaldaDor; a failure
      // message reports the ID.
      id = R.id.compose_ad_section;
      ComposeView composeJaldaDor = ViewBindings.findChildViewById(rootView, id);
      if (composeJaldaDor == null) {
        break missingId;
      }

      id = R.id.flow_trend_legend;
      Flow flowTrendLegend = ViewBindings.findChildViewById(rootView, id);
      if (flowTrendLegend == null) {
        break missingId;
      }

      id = R.id.layout_compare_header;
      ConstraintLayout layoutCompareHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompareHeader == null) {
        break missingId;
      }

      id = R.id.layout_distribution_legend_container;
      LinearLayout layoutDistributionLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistributionLegendContainer == null) {
        break missingId;
      }

      id = R.id.layout_glucose_header;
      ConstraintLayout layoutGlucoseHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlucoseHeader == null) {
        break missingId;
      }

      id = R.id.layout_insulin_visibility;
      FrameLayout layoutInsulinVisibility = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsulinVisibility == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_trend_header;
      ConstraintLayout layoutTrendHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrendHeader == null) {
        break missingId;
      }

      id = R.id.layout_value;
      LinearLayout layoutValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutValue == null) {
        break missingId;
      }

      id = R.id.legend_view_distribution_range;
      LegendView legendViewDistributionRange = ViewBindings.findChildViewById(rootView, id);
      if (legendViewDistributionRange == null) {
        break missingId;
      }

      id = R.id.legend_view_glucose_target_range;
      LegendView legendViewGlucoseTargetRange = ViewBindings.findChildViewById(rootView, id);
      if (legendViewGlucoseTargetRange == null) {
        break missingId;
      }

      id = R.id.legend_view_long;
      LegendView legendViewLong = ViewBindings.findChildViewById(rootView, id);
      if (legendViewLong == null) {
        break missingId;
      }

      id = R.id.legend_view_long_gpl_combined;
      LegendView legendViewLongGplCombined = ViewBindings.findChildViewById(rootView, id);
      if (legendViewLongGplCombined == null) {
        break missingId;
      }

      id = R.id.legend_view_mediate;
      LegendView legendViewMediate = ViewBindings.findChildViewById(rootView, id);
      if (legendViewMediate == null) {
        break missingId;
      }

      id = R.id.legend_view_mixed;
      LegendView legendViewMixed = ViewBindings.findChildViewById(rootView, id);
      if (legendViewMixed == null) {
        break missingId;
      }

      id = R.id.legend_view_rapid;
      LegendView legendViewRapid = ViewBindings.findChildViewById(rootView, id);
      if (legendViewRapid == null) {
        break missingId;
      }

      id = R.id.legend_view_short;
      LegendView legendViewShort = ViewBindings.findChildViewById(rootView, id);
      if (legendViewShort == null) {
        break missingId;
      }

      id = R.id.legend_view_trend_glucose;
      LegendView legendViewTrendGlucose = ViewBindings.findChildViewById(rootView, id);
      if (legendViewTrendGlucose == null) {
        break missingId;
      }

      id = R.id.spinner_compare_filter;
      AppCompatSpinner spinnerCompareFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompareFilter == null) {
        break missingId;
      }

      id = R.id.spinner_date_filter;
      // Assigned as H2Spinner through the generic lookup's cast, so the layout must declare that
      // class for this ID.
      H2Spinner spinnerDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDateFilter == null) {
        break missingId;
      }

      id = R.id.spinner_glucose_filter;
      AppCompatSpinner spinnerGlucoseFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGlucoseFilter == null) {
        break missingId;
      }

      id = R.id.spinner_trend_filter;
      AppCompatSpinner spinnerTrendFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTrendFilter == null) {
        break missingId;
      }

      id = R.id.text_compare_title;
      TextView textCompareTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCompareTitle == null) {
        break missingId;
      }

      id = R.id.text_distributed;
      TextView textDistributed = ViewBindings.findChildViewById(rootView, id);
      if (textDistributed == null) {
        break missingId;
      }

      id = R.id.text_distribution_title;
      TextView textDistributionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionTitle == null) {
        break missingId;
      }

      id = R.id.text_glucose_title;
      TextView textGlucoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGlucoseTitle == null) {
        break missingId;
      }

      id = R.id.text_good_count;
      TextView textGoodCount = ViewBindings.findChildViewById(rootView, id);
      if (textGoodCount == null) {
        break missingId;
      }

      id = R.id.text_high_count;
      TextView textHighCount = ViewBindings.findChildViewById(rootView, id);
      if (textHighCount == null) {
        break missingId;
      }

      id = R.id.text_low_count;
      TextView textLowCount = ViewBindings.findChildViewById(rootView, id);
      if (textLowCount == null) {
        break missingId;
      }

      id = R.id.text_medicine_unit;
      TextView textMedicineUnit = ViewBindings.findChildViewById(rootView, id);
      if (textMedicineUnit == null) {
        break missingId;
      }

      id = R.id.text_total_count;
      TextView textTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (textTotalCount == null) {
        break missingId;
      }

      id = R.id.text_trend_title;
      TextView textTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTrendTitle == null) {
        break missingId;
      }

      id = R.id.text_trend_unit;
      TextView textTrendUnit = ViewBindings.findChildViewById(rootView, id);
      if (textTrendUnit == null) {
        break missingId;
      }

      id = R.id.view_dashboard_info;
      DashboardInfoView viewDashboardInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardInfo == null) {
        break missingId;
      }

      id = R.id.view_diary_shortcut_card;
      DashboardShortcutCard viewDiaryShortcutCard = ViewBindings.findChildViewById(rootView, id);
      if (viewDiaryShortcutCard == null) {
        break missingId;
      }

      id = R.id.view_table_glucose_title;
      // Found as a plain View because what gets stored is not this view but the binding built from
      // it below.
      View viewTableGlucoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTableGlucoseTitle == null) {
        break missingId;
      }
      // The nested binding is built only after its included root was found. Any exception from
      // TextRowBinding.bind propagates from that call instead of producing this method's
      // missing-ID message.
      TextRowBinding binding_viewTableGlucoseTitle = TextRowBinding.bind(viewTableGlucoseTitle);

      id = R.id.view_table_glucose_value;
      View viewTableGlucoseValue = ViewBindings.findChildViewById(rootView, id);
      if (viewTableGlucoseValue == null) {
        break missingId;
      }
      SegmentTextBinding binding_viewTableGlucoseValue = SegmentTextBinding.bind(viewTableGlucoseValue);

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Same pattern as the two included table rows: the toolbar include is found, then wrapped,
      // and the wrapper is what the constructor receives.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      id = R.id.view_top_shadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      // Reached only when all 45 lookups succeeded. Casting rootView to ConstraintLayout throws
      // ClassCastException if the layout root is some other type.
      return new DashboardGlucoseBinding2((ConstraintLayout) rootView, buttonInsulinVisibility,
          chartCompare, chartDistribution, chartGlucose, chartTrend, composeJaldaDor, flowTrendLegend,
          layoutCompareHeader, layoutDistributionLegendContainer, layoutGlucoseHeader,
          layoutInsulinVisibility, layoutRefresh, layoutTitle, layoutTrendHeader, layoutValue,
          legendViewDistributionRange, legendViewGlucoseTargetRange, legendViewLong,
          legendViewLongGplCombined, legendViewMediate, legendViewMixed, legendViewRapid,
          legendViewShort, legendViewTrendGlucose, spinnerCompareFilter, spinnerDateFilter,
          spinnerGlucoseFilter, spinnerTrendFilter, textCompareTitle, textDistributed,
          textDistributionTitle, textGlucoseTitle, textGoodCount, textHighCount, textLowCount,
          textMedicineUnit, textTotalCount, textTrendTitle, textTrendUnit, viewDashboardInfo,
          viewDiaryShortcutCard, binding_viewTableGlucoseTitle, binding_viewTableGlucoseValue,
          binding_viewToolbar, viewTopShadow);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/entry, so the message shows something like ...:id/chart_trend rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException, so a caller catching some other
    // exception type will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
