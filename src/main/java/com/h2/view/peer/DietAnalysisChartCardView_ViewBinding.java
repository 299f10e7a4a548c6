/*
 * Binds a DietAnalysisChartCardView to its switch title, switch icon, bar chart and no-data label,
 * and routes taps on the title and the icon to the view's OnClick. The two tapped views are also
 * kept in this binding so that unbind can detach their listeners after it nulls the target's
 * fields. Unbind may run only once.
 */
package com.h2.view.peer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.evvezo.android.h2syncapp.R;

public class DietAnalysisChartCardView_ViewBinding implements Unbinder {
  private DietAnalysisChartCardView target;

  /**
   * Kept only so unbind can remove the click listener, because the target's own field is nulled
   * earlier in unbind.
   */
  private View viewSwitchTitle;

  private View viewSwitchIcon;

  @UiThread
  public DietAnalysisChartCardView_ViewBinding(DietAnalysisChartCardView target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same reference can be cast into the typed field and also
    // given the click listener; the message names the field and method for the error text if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.textview_switch_title, "field 'mSwitchTitleTextView' and method 'OnClick'");
    target.mSwitchTitleTextView = Utils.castView(view, R.id.textview_switch_title, "field 'mSwitchTitleTextView'", TextView.class);
    viewSwitchTitle = view;
    // ButterKnife's debouncing listener ignores further taps until a reset posted after the first
    // tap runs, so a quick double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch_icon, "field 'mSwitchIconImageView' and method 'OnClick'");
    target.mSwitchIconImageView = Utils.castView(view, R.id.img_switch_icon, "field 'mSwitchIconImageView'", ImageView.class);
    viewSwitchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart_diet_analysis, "field 'mBarChart'", BarChart.class);
    target.mNoDataTextView = Utils.findRequiredViewAsType(source, R.id.textview_no_data, "field 'mNoDataTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DietAnalysisChartCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchTitleTextView = null;
    target.mSwitchIconImageView = null;
    target.mBarChart = null;
    target.mNoDataTextView = null;

    // Removing the listeners stops the views from calling OnClick on the released target.
    viewSwitchTitle.setOnClickListener(null);
    viewSwitchTitle = null;
    viewSwitchIcon.setOnClickListener(null);
    viewSwitchIcon = null;
  }
}
