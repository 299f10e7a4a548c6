/*
 * Looks up the line chart and the no-data label inside a BGTrendChartCardView's layout and stores
 * them in the view's fields, then clears those fields on unbind. Each lookup throws if its id is
 * missing or the view has another type, and unbind works only once.
 */
package com.h2.view.peer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evvezo.android.h2syncapp.R;

public class BGTrendChartCardView_ViewBinding implements Unbinder {
  private BGTrendChartCardView target;

  @UiThread
  public BGTrendChartCardView_ViewBinding(BGTrendChartCardView target, View source) {
    this.target = target;

    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mNoDataTextView = Utils.findRequiredViewAsType(source, R.id.no_data_text_view, "field 'mNoDataTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BGTrendChartCardView target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
    target.mNoDataTextView = null;
  }
}
