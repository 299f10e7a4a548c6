/*
 * Wraps the item_dashboard_pressure layout, a FrameLayout root holding a PressureChart, its
 * containers, icons, a divider and a set of text views for values, units and comparison figures.
 * inflate builds the view tree and always routes it through bind, which is also the entry point
 * for a root inflated elsewhere. bind resolves each of the eighteen children once, in a fixed
 * sequence, and the private constructor only stores them. Because every field is final and checked
 * for null before construction, a bound instance never holds a null view. A missing child stops
 * binding with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.PressureChart;
import com.evvezo.android.h2syncapp.R;

public final class DashboardPressureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final PressureChart chart;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final TextView textCompareDiastolic;

  @NonNull
  public final TextView textCompareRatioUnit;

  @NonNull
  public final TextView textCompareSeparator;

  @NonNull
  public final TextView textCompareSystolic;

  @NonNull
  public final TextView textCompare;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final ImageView pressureIcon;

  @NonNull
  public final TextView pressureText;

  @NonNull
  public final LinearLayout layoutLegendContainer;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView textUnitHint;

  @NonNull
  public final TextView textUnit;

  /**
   * Only bind calls this private constructor, so every argument has already passed its null check.
   * Parameters follow the field order, not the lookup order.
   */
  private DashboardPressureBinding(@NonNull FrameLayout rootView, @NonNull TextView averageText,
      @NonNull PressureChart chart, @NonNull LinearLayout chartContainer,
      @NonNull TextView textCompareDiastolic, @NonNull TextView textCompareRatioUnit,
      @NonNull TextView textCompareSeparator, @NonNull TextView textCompareSystolic,
      @NonNull TextView textCompare, @NonNull View divider, @NonNull TextView durationText,
      @NonNull ImageView nextIcon, @NonNull TextView periodText, @NonNull ImageView pressureIcon,
      @NonNull TextView pressureText, @NonNull LinearLayout layoutLegendContainer,
      @NonNull ConstraintLayout textContainer, @NonNull TextView textUnitHint,
      @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.averageText = averageText;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.textCompareDiastolic = textCompareDiastolic;
    this.textCompareRatioUnit = textCompareRatioUnit;
    this.textCompareSeparator = textCompareSeparator;
    this.textCompareSystolic = textCompareSystolic;
    this.textCompare = textCompare;
    this.divider = divider;
    this.durationText = durationText;
    this.nextIcon = nextIcon;
    this.periodText = periodText;
    this.pressureIcon = pressureIcon;
    this.pressureText = pressureText;
    this.layoutLegendContainer = layoutLegendContainer;
    this.textContainer = textContainer;
    this.textUnitHint = textUnitHint;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself rather than the
    // parent. Attaching is then done explicitly, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dashboard_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardPressureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and the first null one ends the search. If
      // both chart_pressure and image_next are absent, only chart_pressure is reported.
      id = R.id.chart_pressure;
      // findChildViewById is generic and searches below the root. A view that has the right id but
      // another class fails here with ClassCastException instead of the missing-view message.
      PressureChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.image_pressure;
      ImageView pressureIcon = ViewBindings.findChildViewById(rootView, id);
      if (pressureIcon == null) {
        break missingId;
      }

      id = R.id.layout_chart_container;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.layout_legend_container;
      LinearLayout layoutLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLegendContainer == null) {
        break missingId;
      }

      id = R.id.layout_text_container;
      // The text container is itself a ConstraintLayout inside the FrameLayout root. The text
      // views found later are searched from the root, not from this container.
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.text_average;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.text_compare;
      TextView textCompare = ViewBindings.findChildViewById(rootView, id);
      if (textCompare == null) {
        break missingId;
      }

      id = R.id.text_compare_diastolic;
      TextView textCompareDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (textCompareDiastolic == null) {
        break missingId;
      }

      id = R.id.text_compare_ratio_unit;
      TextView textCompareRatioUnit = ViewBindings.findChildViewById(rootView, id);
      if (textCompareRatioUnit == null) {
        break missingId;
      }

      id = R.id.text_compare_separator;
      TextView textCompareSeparator = ViewBindings.findChildViewById(rootView, id);
      if (textCompareSeparator == null) {
        break missingId;
      }

      id = R.id.text_compare_systolic;
      TextView textCompareSystolic = ViewBindings.findChildViewById(rootView, id);
      if (textCompareSystolic == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.text_period;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.text_pressure;
      TextView pressureText = ViewBindings.findChildViewById(rootView, id);
      if (pressureText == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.text_unit_hint;
      TextView textUnitHint = ViewBindings.findChildViewById(rootView, id);
      if (textUnitHint == null) {
        break missingId;
      }

      // The divider is kept as a plain View, so any view class bound to view_divider passes this
      // step.
      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Many are TextViews, so swapping
      // two of them still compiles and would bind one field to the wrong view. The root cast
      // throws if the layout's root is not a FrameLayout.
      return new DashboardPressureBinding((FrameLayout) rootView, averageText, chart,
          chartContainer, textCompareDiastolic, textCompareRatioUnit, textCompareSeparator,
          textCompareSystolic, textCompare, divider, durationText, nextIcon, periodText,
          pressureIcon, pressureText, layoutLegendContainer, textContainer, textUnitHint, textUnit);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a full name such as
    // package:id/text_unit for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
