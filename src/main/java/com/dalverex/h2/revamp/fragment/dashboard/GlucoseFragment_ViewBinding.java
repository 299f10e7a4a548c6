/*
 * Binds the glucose dashboard fragment's views from an inflated layout, wires their click
 * handling, and later undoes both. The constructor lets the base binding run first. It then looks
 * up each required view by resource id, checks it against the type of the matching fragment field,
 * and stores it there. Thirteen views also get a debouncing click listener that forwards to the
 * fragment's single onClick, and those views are also kept in private fields of this class. unbind
 * reverses all of this: it rejects a second call, nulls every bound fragment field, detaches every
 * listener it added, and finally hands over to the base class.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.evvezo.android.h2syncapp.R;

public class GlucoseFragment_ViewBinding extends BaseDashBoardFragment_ViewBinding {
  /**
   * The fragment being bound. It is set in the constructor and nulled at the start of unbind, so a
   * null value means the bindings were already cleared.
   */
  private GlucoseFragment fragment;

  /**
   * This and the following twelve fields hold each view that received a click listener, so unbind
   * can detach exactly those listeners without another lookup.
   */
  private View lowestTextView;

  private View highestTextView;

  private View averageTextView;

  private View frequencyLowLayoutView;

  private View frequencyHighLayoutView;

  private View frequencyNormalLayoutView;

  private View frequencyTotalLayoutView;

  private View lineChartFilterLayoutView;

  private View barChartFilterLayoutView;

  private View bloodGlucosePieChartFilterLayoutView;

  private View pieChartNoDataFilterView;

  private View lineChartNoDataFilterView;

  private View barChartNoDataFilterView;

  /**
   * Must run on the UI thread and only after the layout has been inflated into source. Any missing
   * id or mismatched view class makes the Butter Knife lookups throw, so the layout and the
   * fragment's fields must stay in step.
   */
  @UiThread
  public GlucoseFragment_ViewBinding(final GlucoseFragment fragment, View source) {
    // The base binding is set up before any glucose-specific field is assigned.
    super(fragment, source);

    this.fragment = fragment;

    // Reused for each clickable view so the same instance can be cast, stored and given a
    // listener.
    View view;
    // Plain bindings need only findRequiredViewAsType. The quoted description names the field and
    // is used only in the error message when the view is absent or has the wrong class.
    fragment.dashBoardLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_layout, "field 'dashBoardLayout'", LinearLayout.class);
    fragment.latestReadingText = Utils.findRequiredViewAsType(source, R.id.latest_reading_text, "field 'latestReadingText'", TextView.class);
    // The description mentions both the field and onClick, so an error explains that the click
    // wiring also depends on this id.
    view = Utils.findRequiredView(source, R.id.lowest_diary_text, "field 'lowestText' and method 'onClick'");
    fragment.lowestText = Utils.castView(view, R.id.lowest_diary_text, "field 'lowestText'", TextView.class);
    // Kept raw as a View because unbind only needs it to clear the listener.
    lowestTextView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class routes to the same onClick, so the fragment must tell taps
        // apart by the id of v.
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.highest_diary_text, "field 'highestText' and method 'onClick'");
    fragment.highestText = Utils.castView(view, R.id.highest_diary_text, "field 'highestText'", TextView.class);
    highestTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.average_diary_text, "field 'averageText' and method 'onClick'");
    fragment.averageText = Utils.castView(view, R.id.average_diary_text, "field 'averageText'", TextView.class);
    averageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // The chart fields are bound to the charting library's own view classes. If the layout
    // declares a different class for one of these ids, the cast check fails here at bind time
    // rather than when the chart is first used.
    fragment.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    fragment.pieChartFilterText = Utils.findRequiredViewAsType(source, R.id.pie_chart_filter_text, "field 'pieChartFilterText'", TextView.class);
    fragment.lineChartFilterText = Utils.findRequiredViewAsType(source, R.id.line_chart_filter_text, "field 'lineChartFilterText'", TextView.class);
    fragment.barChartFilterText = Utils.findRequiredViewAsType(source, R.id.bar_chart_filter_text, "field 'barChartFilterText'", TextView.class);
    fragment.lowAmountText = Utils.findRequiredViewAsType(source, R.id.low_amount_text, "field 'lowAmountText'", TextView.class);
    fragment.highAmountText = Utils.findRequiredViewAsType(source, R.id.high_amount_text, "field 'highAmountText'", TextView.class);
    fragment.normalAmountText = Utils.findRequiredViewAsType(source, R.id.normal_amount_text, "field 'normalAmountText'", TextView.class);
    fragment.totalAmountText = Utils.findRequiredViewAsType(source, R.id.total_amount_text, "field 'totalAmountText'", TextView.class);
    fragment.mScatterChart = Utils.findRequiredViewAsType(source, R.id.scatter_chart, "field 'mScatterChart'", ScatterChart.class);
    fragment.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    fragment.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", RadiusBarChart.class);
    // The no-data layouts and empty-state images are bound only as fields, with no listeners, so
    // unbind just nulls them.
    fragment.pieChartNoDataLayout = Utils.findRequiredViewAsType(source, R.id.pie_chart_no_data_layout, "field 'pieChartNoDataLayout'", LinearLayout.class);
    fragment.lineChartNoDataLayout = Utils.findRequiredViewAsType(source, R.id.line_chart_no_data_layout, "field 'lineChartNoDataLayout'", LinearLayout.class);
    fragment.barChartNoDataLayout = Utils.findRequiredViewAsType(source, R.id.bar_chart_no_data_layout, "field 'barChartNoDataLayout'", LinearLayout.class);
    fragment.pieChartEmptyImage = Utils.findRequiredViewAsType(source, R.id.img_pie_chart_empty, "field 'pieChartEmptyImage'", ImageView.class);
    fragment.barChartEmptyImage = Utils.findRequiredViewAsType(source, R.id.img_bar_chart_empty, "field 'barChartEmptyImage'", ImageView.class);
    fragment.lineChartEmptyImage = Utils.findRequiredViewAsType(source, R.id.img_line_chart_empty, "field 'lineChartEmptyImage'", ImageView.class);
    fragment.frequencyLowNoDataLayout = Utils.findRequiredViewAsType(source, R.id.frequency_low_no_data_layout, "field 'frequencyLowNoDataLayout'", LinearLayout.class);
    fragment.frequencyHighNoDataLayout = Utils.findRequiredViewAsType(source, R.id.frequency_high_no_data_layout, "field 'frequencyHighNoDataLayout'", LinearLayout.class);
    fragment.frequencyNormalNoDataLayout = Utils.findRequiredViewAsType(source, R.id.frequency_normal_no_data_layout, "field 'frequencyNormalNoDataLayout'", LinearLayout.class);
    fragment.frequencyTotalNoDataLayout = Utils.findRequiredViewAsType(source, R.id.frequency_total_no_data_layout, "field 'frequencyTotalNoDataLayout'", LinearLayout.class);
    // Unlike the no-data layouts just above, the four frequency tiles are both stored on the
    // fragment and made clickable, and all four send their taps to onClick.
    view = Utils.findRequiredView(source, R.id.frequency_low_layout, "field 'frequencyLowLayout' and method 'onClick'");
    fragment.frequencyLowLayout = Utils.castView(view, R.id.frequency_low_layout, "field 'frequencyLowLayout'", LinearLayout.class);
    frequencyLowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frequency_high_layout, "field 'frequencyHighLayout' and method 'onClick'");
    fragment.frequencyHighLayout = Utils.castView(view, R.id.frequency_high_layout, "field 'frequencyHighLayout'", LinearLayout.class);
    frequencyHighLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frequency_normal_layout, "field 'frequencyNormalLayout' and method 'onClick'");
    fragment.frequencyNormalLayout = Utils.castView(view, R.id.frequency_normal_layout, "field 'frequencyNormalLayout'", LinearLayout.class);
    frequencyNormalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frequency_total_layout, "field 'frequencyTotalLayout' and method 'onClick'");
    fragment.frequencyTotalLayout = Utils.castView(view, R.id.frequency_total_layout, "field 'frequencyTotalLayout'", LinearLayout.class);
    frequencyTotalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // The three filter layouts follow the same pattern of field, stored view and listener as the
    // frequency tiles.
    view = Utils.findRequiredView(source, R.id.line_chart_filter_layout, "field 'lineChartFilterLayout' and method 'onClick'");
    fragment.lineChartFilterLayout = Utils.castView(view, R.id.line_chart_filter_layout, "field 'lineChartFilterLayout'", LinearLayout.class);
    lineChartFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_chart_filter_layout, "field 'barChartFilterLayout' and method 'onClick'");
    fragment.barChartFilterLayout = Utils.castView(view, R.id.bar_chart_filter_layout, "field 'barChartFilterLayout'", LinearLayout.class);
    barChartFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_glucose_pie_chart_filter_layout, "field 'bloodGlucosePieChartFilterLayout' and method 'onClick'");
    fragment.bloodGlucosePieChartFilterLayout = Utils.castView(view, R.id.blood_glucose_pie_chart_filter_layout, "field 'bloodGlucosePieChartFilterLayout'", LinearLayout.class);
    bloodGlucosePieChartFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // This view and the next two get only a listener and no fragment field. Their description
    // therefore names just the method, and the fragment can reach them only through the v passed
    // to onClick.
    view = Utils.findRequiredView(source, R.id.pie_chart_no_data_filter, "method 'onClick'");
    pieChartNoDataFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_chart_no_data_filter, "method 'onClick'");
    lineChartNoDataFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_chart_no_data_filter, "method 'onClick'");
    barChartNoDataFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  /**
   * Can succeed only once per binding. The null check on the stored fragment makes a second call
   * throw instead of silently clearing already-cleared fields.
   */
  @Override
  public void unbind() {
    GlucoseFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other work, so even if a later step throws, a repeated call still reports
    // that the bindings are gone.
    this.fragment = null;

    // Nulling every view field stops the fragment from holding views after its view hierarchy is
    // gone, and makes any later access fail fast with a null reference.
    fragment.dashBoardLayout = null;
    fragment.latestReadingText = null;
    fragment.lowestText = null;
    fragment.highestText = null;
    fragment.averageText = null;
    fragment.mPieChart = null;
    fragment.pieChartFilterText = null;
    fragment.lineChartFilterText = null;
    fragment.barChartFilterText = null;
    fragment.lowAmountText = null;
    fragment.highAmountText = null;
    fragment.normalAmountText = null;
    fragment.totalAmountText = null;
    fragment.mScatterChart = null;
    fragment.mLineChart = null;
    fragment.mBarChart = null;
    fragment.pieChartNoDataLayout = null;
    fragment.lineChartNoDataLayout = null;
    fragment.barChartNoDataLayout = null;
    fragment.pieChartEmptyImage = null;
    fragment.barChartEmptyImage = null;
    fragment.lineChartEmptyImage = null;
    fragment.frequencyLowNoDataLayout = null;
    fragment.frequencyHighNoDataLayout = null;
    fragment.frequencyNormalNoDataLayout = null;
    fragment.frequencyTotalNoDataLayout = null;
    fragment.frequencyLowLayout = null;
    fragment.frequencyHighLayout = null;
    fragment.frequencyNormalLayout = null;
    fragment.frequencyTotalLayout = null;
    fragment.lineChartFilterLayout = null;
    fragment.barChartFilterLayout = null;
    fragment.bloodGlucosePieChartFilterLayout = null;

    // Each listener captures the fragment, so detaching it breaks the link from the view back to
    // the fragment. Each stored view is then nulled so this binding holds no view either.
    lowestTextView.setOnClickListener(null);
    lowestTextView = null;
    highestTextView.setOnClickListener(null);
    highestTextView = null;
    averageTextView.setOnClickListener(null);
    averageTextView = null;
    frequencyLowLayoutView.setOnClickListener(null);
    frequencyLowLayoutView = null;
    frequencyHighLayoutView.setOnClickListener(null);
    frequencyHighLayoutView = null;
    frequencyNormalLayoutView.setOnClickListener(null);
    frequencyNormalLayoutView = null;
    frequencyTotalLayoutView.setOnClickListener(null);
    frequencyTotalLayoutView = null;
    lineChartFilterLayoutView.setOnClickListener(null);
    lineChartFilterLayoutView = null;
    barChartFilterLayoutView.setOnClickListener(null);
    barChartFilterLayoutView = null;
    bloodGlucosePieChartFilterLayoutView.setOnClickListener(null);
    bloodGlucosePieChartFilterLayoutView = null;
    // The three listener-only views are cleared the same way, even though no fragment field points
    // to them.
    pieChartNoDataFilterView.setOnClickListener(null);
    pieChartNoDataFilterView = null;
    lineChartNoDataFilterView.setOnClickListener(null);
    lineChartNoDataFilterView = null;
    barChartNoDataFilterView.setOnClickListener(null);
    barChartNoDataFilterView = null;

    // The base class runs last, so its own teardown happens only after every glucose-specific
    // binding has been released.
    super.unbind();
  }
}
