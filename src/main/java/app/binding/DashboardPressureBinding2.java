/*
 * Binds the views of the fragment_dashboard_pressure layout to typed fields, so callers reach
 * charts, spinners, legends, text views and nested row bindings without their own lookups. inflate
 * builds the layout and hands its root to bind. bind finds each required view by id in a fixed
 * order, and at the first missing one it stops and throws with that view's resource name. Only a
 * fully resolved set of views reaches the private constructor, so every public field is non-null
 * once an instance exists. The three title rows, three value rows and the toolbar are held as
 * their own binding objects rather than raw views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.H2PieChart;
import com.h2.dashboard.chart.PressureChart;
import com.h2.dashboard.chart.PulseChart;
import com.h2.dashboard.chart.widget.LegendView;
import com.h2.dashboard.filter.H2Spinner;
import com.h2.dashboard.widget.DashboardInfoView;
import com.h2.dashboard.widget.DashboardShortcutCard;
import com.evvezo.android.h2syncapp.R;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, so a
 * binding describes one inflated view tree and must be rebuilt through bind or inflate for another
 * tree.
 */
public final class DashboardPressureBinding2 implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root view to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * An H2PieChart found under chart_pressure, distinct from the PressureChart trend chart below;
   * the names are close but the types are not interchangeable.
   */
  @NonNull
  public final H2PieChart pressureChart;

  @NonNull
  public final PressureChart pressureTrendChart;

  @NonNull
  public final PulseChart pulseTrendChart;

  /**
   * Holds the ComposeView found under the compose_ad_section id; the field name and the id differ,
   * so a search for one will not turn up the other.
   */
  @NonNull
  public final ComposeView jaldaDor;

  @NonNull
  public final ConstraintLayout pressureHeader;

  @NonNull
  public final LinearLayout pressureLegendContainer;

  @NonNull
  public final ConstraintLayout pressureTrendHeader;

  @NonNull
  public final ConstraintLayout pulseHeader;

  @NonNull
  public final ConstraintLayout pulseTrendHeader;

  /**
   * The SwipeRefreshLayout under layout_refresh; the binding only stores it, and any refresh
   * listener has to be attached by the caller.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout valueLayout;

  @NonNull
  public final LegendView diastolicLegend;

  @NonNull
  public final LegendView pulseNormalRangeLegend;

  @NonNull
  public final LegendView systolicLegend;

  /**
   * Typed as H2Spinner, unlike the four AppCompatSpinner filters below, so the layout must declare
   * spinner_date_filter with that class or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final H2Spinner dateFilter;

  @NonNull
  public final AppCompatSpinner pressureFilter;

  @NonNull
  public final AppCompatSpinner pressureTrendFilter;

  @NonNull
  public final AppCompatSpinner pulseFilter;

  @NonNull
  public final AppCompatSpinner pulseTrendFilter;

  @NonNull
  public final TextView diastolicTitle;

  @NonNull
  public final TextView distributionText;

  /**
   * The count text views are plain TextViews; the binding sets no text on them, so their contents
   * come from whatever code updates them later.
   */
  @NonNull
  public final TextView goodCountText;

  @NonNull
  public final TextView highCountText;

  @NonNull
  public final TextView lowCountText;

  @NonNull
  public final TextView pressureTrendTitle;

  @NonNull
  public final TextView pressureUnit;

  @NonNull
  public final TextView pulseTitle;

  @NonNull
  public final TextView pulseTrendTitle;

  @NonNull
  public final TextView pulseUnit;

  @NonNull
  public final TextView systolicTitle;

  @NonNull
  public final TextView totalCountText;

  @NonNull
  public final DashboardInfoView dashboardInfo;

  @NonNull
  public final DashboardShortcutCard diaryShortcutCard;

  /**
   * The six row fields and the toolbar hold binding objects for included layouts, not views; each
   * was built by passing the include's root view to that binding's own bind method.
   */
  @NonNull
  public final TextRowBinding diastolicTitleRow;

  @NonNull
  public final SegmentTextBinding diastolicValueRow;

  @NonNull
  public final TextRowBinding pulseTitleRow;

  @NonNull
  public final SegmentTextBinding pulseValueRow;

  @NonNull
  public final TextRowBinding systolicTitleRow;

  @NonNull
  public final SegmentTextBinding systolicValueRow;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * Stored only as a plain View, so any view class declared under view_top_shadow satisfies bind.
   */
  @NonNull
  public final View topShadow;

  /**
   * Private so that only bind can create instances, and bind calls it only after every lookup has
   * returned a view; the constructor itself does no checks and just copies its arguments.
   */
  private DashboardPressureBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull H2PieChart pressureChart, @NonNull PressureChart pressureTrendChart,
      @NonNull PulseChart pulseTrendChart, @NonNull ComposeView jaldaDor,
      @NonNull ConstraintLayout pressureHeader, @NonNull LinearLayout pressureLegendContainer,
      @NonNull ConstraintLayout pressureTrendHeader, @NonNull ConstraintLayout pulseHeader,
      @NonNull ConstraintLayout pulseTrendHeader, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull LinearLayout titleLayout, @NonNull LinearLayout valueLayout,
      @NonNull LegendView diastolicLegend, @NonNull LegendView pulseNormalRangeLegend,
      @NonNull LegendView systolicLegend, @NonNull H2Spinner dateFilter,
      @NonNull AppCompatSpinner pressureFilter, @NonNull AppCompatSpinner pressureTrendFilter,
      @NonNull AppCompatSpinner pulseFilter, @NonNull AppCompatSpinner pulseTrendFilter,
      @NonNull TextView diastolicTitle, @NonNull TextView distributionText,
      @NonNull TextView goodCountText, @NonNull TextView highCountText,
      @NonNull TextView lowCountText, @NonNull TextView pressureTrendTitle,
      @NonNull TextView pressureUnit, @NonNull TextView pulseTitle,
      @NonNull TextView pulseTrendTitle, @NonNull TextView pulseUnit,
      @NonNull TextView systolicTitle, @NonNull TextView totalCountText,
      @NonNull DashboardInfoView dashboardInfo, @NonNull DashboardShortcutCard diaryShortcutCard,
      @NonNull TextRowBinding diastolicTitleRow, @NonNull SegmentTextBinding diastolicValueRow,
      @NonNull TextRowBinding pulseTitleRow, @NonNull SegmentTextBinding pulseValueRow,
      @NonNull TextRowBinding systolicTitleRow, @NonNull SegmentTextBinding systolicValueRow,
      @NonNull AppBarToolbarBinding toolbar, @NonNull View topShadow) {
    this.rootLayout = rootLayout;
    this.pressureChart = pressureChart;
    this.pressureTrendChart = pressureTrendChart;
    this.pulseTrendChart = pulseTrendChart;
    this.jaldaDor = jaldaDor;
    this.pressureHeader = pressureHeader;
    this.pressureLegendContainer = pressureLegendContainer;
    this.pressureTrendHeader = pressureTrendHeader;
    this.pulseHeader = pulseHeader;
    this.pulseTrendHeader = pulseTrendHeader;
    this.layoutRefresh = layoutRefresh;
    this.titleLayout = titleLayout;
    this.valueLayout = valueLayout;
    this.diastolicLegend = diastolicLegend;
    this.pulseNormalRangeLegend = pulseNormalRangeLegend;
    this.systolicLegend = systolicLegend;
    this.dateFilter = dateFilter;
    this.pressureFilter = pressureFilter;
    this.pressureTrendFilter = pressureTrendFilter;
    this.pulseFilter = pulseFilter;
    this.pulseTrendFilter = pulseTrendFilter;
    this.diastolicTitle = diastolicTitle;
    this.distributionText = distributionText;
    this.goodCountText = goodCountText;
    this.highCountText = highCountText;
    this.lowCountText = lowCountText;
    this.pressureTrendTitle = pressureTrendTitle;
    this.pressureUnit = pressureUnit;
    this.pulseTitle = pulseTitle;
    this.pulseTrendTitle = pulseTrendTitle;
    this.pulseUnit = pulseUnit;
    this.systolicTitle = systolicTitle;
    this.totalCountText = totalCountText;
    this.dashboardInfo = dashboardInfo;
    this.diaryShortcutCard = diaryShortcutCard;
    this.diastolicTitleRow = diastolicTitleRow;
    this.diastolicValueRow = diastolicValueRow;
    this.pulseTitleRow = pulseTitleRow;
    this.pulseValueRow = pulseValueRow;
    this.systolicTitleRow = systolicTitleRow;
    this.systolicValueRow = systolicValueRow;
    this.toolbar = toolbar;
    this.topShadow = topShadow;
  }

  /**
   * Returns the same ConstraintLayout that bind received, the top of the bound view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates fragment_dashboard_pressure and binds it; when attachToParent is true, parent must be
   * non-null because it receives the new root through addView.
   */
  @NonNull
  public static DashboardPressureBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout parameters
    // for the root's layout_ attributes, while still returning the layout's own root rather than
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_dashboard_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw here, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView in a fixed order and builds the binding; rootView
   * must be a ConstraintLayout, and the first id that cannot be found ends the search with a
   * NullPointerException naming that id.
   */
  @NonNull
  public static DashboardPressureBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return, so control falls
    // through to the throw below with id still holding the id that failed. For example, if
    // chart_pressure_trend is absent, the block exits with id equal to R.id.chart_pressure_trend
    // and no later ids are checked.
    missingId: {
      id = R.id.chart_pressure;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the id; the result is cast to the declared type on assignment, so a view of the wrong
      // class throws ClassCastException rather than taking the null path.
      H2PieChart pressureChart = ViewBindings.findChildViewById(rootView, id);
      if (pressureChart == null) {
        break missingId;
      }

      id = R.id.chart_pressure_trend;
      PressureChart pressureTrendChart = ViewBindings.findChildViewById(rootView, id);
      if (pressureTrendChart == null) {
        break missingId;
      }

      id = R.id.chart_pulse_trend;
      PulseChart pulseTrendChart = ViewBindings.findChildViewById(rootView, id);
      if (pulseTrendChart == null) {
        break missingId;
      }

      id = R.id.compose_ad_section;
      ComposeView jaldaDor = ViewBindings.findChildViewById(rootView, id);
      if (jaldaDor == null) {
        break missingId;
      }

      id = R.id.layout_pressure_header;
      ConstraintLayout pressureHeader = ViewBindings.findChildViewById(rootView, id);
      if (pressureHeader == null) {
        break missingId;
      }

      id = R.id.layout_pressure_legend_container;
      LinearLayout pressureLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (pressureLegendContainer == null) {
        break missingId;
      }

      id = R.id.layout_pressure_trend_header;
      ConstraintLayout pressureTrendHeader = ViewBindings.findChildViewById(rootView, id);
      if (pressureTrendHeader == null) {
        break missingId;
      }

      id = R.id.layout_pulse_header;
      ConstraintLayout pulseHeader = ViewBindings.findChildViewById(rootView, id);
      if (pulseHeader == null) {
        break missingId;
      }

      id = R.id.layout_pulse_trend_header;
      ConstraintLayout pulseTrendHeader = ViewBindings.findChildViewById(rootView, id);
      if (pulseTrendHeader == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.layout_value;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      id = R.id.legend_view_diastolic;
      LegendView diastolicLegend = ViewBindings.findChildViewById(rootView, id);
      if (diastolicLegend == null) {
        break missingId;
      }

      id = R.id.legend_view_pulse_normal_range;
      LegendView pulseNormalRangeLegend = ViewBindings.findChildViewById(rootView, id);
      if (pulseNormalRangeLegend == null) {
        break missingId;
      }

      id = R.id.legend_view_systolic;
      LegendView systolicLegend = ViewBindings.findChildViewById(rootView, id);
      if (systolicLegend == null) {
        break missingId;
      }

      id = R.id.spinner_date_filter;
      H2Spinner dateFilter = ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }

      id = R.id.spinner_pressure_filter;
      AppCompatSpinner pressureFilter = ViewBindings.findChildViewById(rootView, id);
      if (pressureFilter == null) {
        break missingId;
      }

      id = R.id.spinner_pressure_trend_filter;
      AppCompatSpinner pressureTrendFilter = ViewBindings.findChildViewById(rootView, id);
      if (pressureTrendFilter == null) {
        break missingId;
      }

      id = R.id.spinner_pulse_filter;
      AppCompatSpinner pulseFilter = ViewBindings.findChildViewById(rootView, id);
      if (pulseFilter == null) {
        break missingId;
      }

      id = R.id.spinner_pulse_trend_filter;
      AppCompatSpinner pulseTrendFilter = ViewBindings.findChildViewById(rootView, id);
      if (pulseTrendFilter == null) {
        break missingId;
      }

      id = R.id.text_diastolic_title;
      TextView diastolicTitle = ViewBindings.findChildViewById(rootView, id);
      if (diastolicTitle == null) {
        break missingId;
      }

      id = R.id.text_distribution;
      TextView distributionText = ViewBindings.findChildViewById(rootView, id);
      if (distributionText == null) {
        break missingId;
      }

      id = R.id.text_good_count;
      TextView goodCountText = ViewBindings.findChildViewById(rootView, id);
      if (goodCountText == null) {
        break missingId;
      }

      id = R.id.text_high_count;
      TextView highCountText = ViewBindings.findChildViewById(rootView, id);
      if (highCountText == null) {
        break missingId;
      }

      id = R.id.text_low_count;
      TextView lowCountText = ViewBindings.findChildViewById(rootView, id);
      if (lowCountText == null) {
        break missingId;
      }

      id = R.id.text_pressure_trend_title;
      TextView pressureTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (pressureTrendTitle == null) {
        break missingId;
      }

      id = R.id.text_pressure_unit;
      TextView pressureUnit = ViewBindings.findChildViewById(rootView, id);
      if (pressureUnit == null) {
        break missingId;
      }

      id = R.id.text_pulse_title;
      TextView pulseTitle = ViewBindings.findChildViewById(rootView, id);
      if (pulseTitle == null) {
        break missingId;
      }

      id = R.id.text_pulse_trend_title;
      TextView pulseTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (pulseTrendTitle == null) {
        break missingId;
      }

      id = R.id.text_pulse_unit;
      TextView pulseUnit = ViewBindings.findChildViewById(rootView, id);
      if (pulseUnit == null) {
        break missingId;
      }

      id = R.id.text_systolic_title;
      TextView systolicTitle = ViewBindings.findChildViewById(rootView, id);
      if (systolicTitle == null) {
        break missingId;
      }

      id = R.id.text_total_count;
      TextView totalCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalCountText == null) {
        break missingId;
      }

      id = R.id.view_dashboard_info;
      DashboardInfoView dashboardInfo = ViewBindings.findChildViewById(rootView, id);
      if (dashboardInfo == null) {
        break missingId;
      }

      id = R.id.view_diary_shortcut_card;
      DashboardShortcutCard diaryShortcutCard = ViewBindings.findChildViewById(rootView, id);
      if (diaryShortcutCard == null) {
        break missingId;
      }

      id = R.id.view_table_diastolic_title;
      // Included layouts are found as plain Views by the include's id, checked for null like any
      // other lookup, and only then passed on to the nested binding.
      View viewTableDiastolicTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTableDiastolicTitle == null) {
        break missingId;
      }
      // The nested binding replaces the raw view in the result; TextRowBinding is used for the
      // title rows and SegmentTextBinding for the value rows below.
      TextRowBinding diastolicTitleRow = TextRowBinding.bind(viewTableDiastolicTitle);

      id = R.id.view_table_diastolic_value;
      View viewTableDiastolicValue = ViewBindings.findChildViewById(rootView, id);
      if (viewTableDiastolicValue == null) {
        break missingId;
      }
      SegmentTextBinding diastolicValueRow = SegmentTextBinding.bind(viewTableDiastolicValue);

      id = R.id.view_table_pulse_title;
      View viewTablePulseTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTablePulseTitle == null) {
        break missingId;
      }
      TextRowBinding pulseTitleRow = TextRowBinding.bind(viewTablePulseTitle);

      id = R.id.view_table_pulse_value;
      View viewTablePulseValue = ViewBindings.findChildViewById(rootView, id);
      if (viewTablePulseValue == null) {
        break missingId;
      }
      SegmentTextBinding pulseValueRow = SegmentTextBinding.bind(viewTablePulseValue);

      id = R.id.view_table_systolic_title;
      View viewTableSystolicTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTableSystolicTitle == null) {
        break missingId;
      }
      TextRowBinding systolicTitleRow = TextRowBinding.bind(viewTableSystolicTitle);

      id = R.id.view_table_systolic_value;
      View viewTableSystolicValue = ViewBindings.findChildViewById(rootView, id);
      if (viewTableSystolicValue == null) {
        break missingId;
      }
      SegmentTextBinding systolicValueRow = SegmentTextBinding.bind(viewTableSystolicValue);

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar include is wrapped the same way, so callers reach its inner views through
      // toolbar rather than through this class.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      id = R.id.view_top_shadow;
      // The last lookup; reaching the return below means every earlier id was found.
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // None of the lookups above checks the root's own type, so a root that is not a
      // ConstraintLayout fails here with ClassCastException even though every child was found.
      return new DashboardPressureBinding2((ConstraintLayout) rootView, pressureChart,
          pressureTrendChart, pulseTrendChart, jaldaDor, pressureHeader, pressureLegendContainer,
          pressureTrendHeader, pulseHeader, pulseTrendHeader, layoutRefresh, titleLayout,
          valueLayout, diastolicLegend, pulseNormalRangeLegend, systolicLegend, dateFilter,
          pressureFilter, pressureTrendFilter, pulseFilter, pulseTrendFilter, diastolicTitle,
          distributionText, goodCountText, highCountText, lowCountText, pressureTrendTitle,
          pressureUnit, pulseTitle, pulseTrendTitle, pulseUnit, systolicTitle, totalCountText,
          dashboardInfo, diaryShortcutCard, diastolicTitleRow, diastolicValueRow, pulseTitleRow,
          pulseValueRow, systolicTitleRow, systolicValueRow, toolbar, topShadow);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example a name
    // ending in id/layout_refresh when layout_refresh was the missing view, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which is what lets the return
    // type and every field be marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
