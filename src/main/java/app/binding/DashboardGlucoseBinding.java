/*
 * Gives typed access to the views of the glucose summary card, including the pie chart, value
 * texts, comparison texts, icons and containers. inflate creates the card from its layout and
 * hands the root to bind. bind looks up every child by ID in a fixed order, and the first one it
 * cannot find aborts the process with a NullPointerException carrying that resource's name. The
 * returned object holds the root, which must be a FrameLayout, together with every child
 * reference.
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

import com.h2.dashboard.chart.H2PieChart;
import com.evvezo.android.h2syncapp.R;

public final class DashboardGlucoseBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the card; getRoot returns it, and it is the view that was passed
   * to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final H2PieChart chartGlucose;

  @NonNull
  public final ImageView imageGlucose;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ConstraintLayout layoutChartContainer;

  @NonNull
  public final ConstraintLayout layoutTextContainer;

  @NonNull
  public final LinearLayout layoutTitleContainer;

  @NonNull
  public final LinearLayout layoutValueContainer;

  @NonNull
  public final TextView textAverage;

  @NonNull
  public final TextView textCompare;

  @NonNull
  public final TextView textCompareRatio;

  @NonNull
  public final TextView textCompareRatioUnit;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textGlucose;

  @NonNull
  public final TextView textGoodGlucose;

  @NonNull
  public final TextView textHighGlucose;

  @NonNull
  public final TextView textLowGlucose;

  @NonNull
  public final TextView textPeriod;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView textUnitHint;

  @NonNull
  public final View viewDivider;

  /**
   * The constructor is private and only bind calls it, after every lookup has succeeded, so no
   * field is null in a returned instance.
   */
  private DashboardGlucoseBinding(@NonNull FrameLayout rootView,
      @NonNull H2PieChart chartGlucose, @NonNull ImageView imageGlucose,
      @NonNull ImageView imageNext, @NonNull ConstraintLayout layoutChartContainer,
      @NonNull ConstraintLayout layoutTextContainer,
      @NonNull LinearLayout layoutTitleContainer, @NonNull LinearLayout layoutValueContainer,
      @NonNull TextView textAverage, @NonNull TextView textCompare,
      @NonNull TextView textCompareRatio, @NonNull TextView textCompareRatioUnit,
      @NonNull TextView textDuration, @NonNull TextView textGlucose,
      @NonNull TextView textGoodGlucose, @NonNull TextView textHighGlucose,
      @NonNull TextView textLowGlucose, @NonNull TextView textPeriod, @NonNull TextView textTotal,
      @NonNull TextView textUnit, @NonNull TextView textUnitHint, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.chartGlucose = chartGlucose;
    this.imageGlucose = imageGlucose;
    this.imageNext = imageNext;
    this.layoutChartContainer = layoutChartContainer;
    this.layoutTextContainer = layoutTextContainer;
    this.layoutTitleContainer = layoutTitleContainer;
    this.layoutValueContainer = layoutValueContainer;
    this.textAverage = textAverage;
    this.textCompare = textCompare;
    this.textCompareRatio = textCompareRatio;
    this.textCompareRatioUnit = textCompareRatioUnit;
    this.textDuration = textDuration;
    this.textGlucose = textGlucose;
    this.textGoodGlucose = textGoodGlucose;
    this.textHighGlucose = textHighGlucose;
    this.textLowGlucose = textLowGlucose;
    this.textPeriod = textPeriod;
    this.textTotal = textTotal;
    this.textUnit = textUnit;
    this.textUnitHint = textUnitHint;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is told not to attach so that it returns the card's own root; if it attached, it
   * would return parent instead, and bind would search the wrong view. The parent argument still
   * supplies layout params for the root. With attachToParent set to true and a null parent,
   * addView is called on null.
   */
  @NonNull
  public static DashboardGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the card's children one by one and returns a binding only when all of them are found.
   */
  @NonNull
  public static DashboardGlucoseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id left
    // at the ID that failed. Lookups run in the order written, so if both text_average and
    // text_total are absent, text_average is hit first and is the only one reported.
    missingId: {
      id = R.id.chart_glucose;
      // ViewBindings.findChildViewById searches beneath rootView and does not test rootView
      // itself; it returns null when no view has the ID.
      H2PieChart chartGlucose = ViewBindings.findChildViewById(rootView, id);
      if (chartGlucose == null) {
        break missingId;
      }

      id = R.id.image_glucose;
      ImageView imageGlucose = ViewBindings.findChildViewById(rootView, id);
      if (imageGlucose == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.layout_chart_container;
      ConstraintLayout layoutChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartContainer == null) {
        break missingId;
      }

      id = R.id.layout_text_container;
      ConstraintLayout layoutTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextContainer == null) {
        break missingId;
      }

      id = R.id.layout_title_container;
      LinearLayout layoutTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleContainer == null) {
        break missingId;
      }

      id = R.id.layout_value_container;
      LinearLayout layoutValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutValueContainer == null) {
        break missingId;
      }

      id = R.id.text_average;
      TextView textAverage = ViewBindings.findChildViewById(rootView, id);
      if (textAverage == null) {
        break missingId;
      }

      id = R.id.text_compare;
      TextView textCompare = ViewBindings.findChildViewById(rootView, id);
      if (textCompare == null) {
        break missingId;
      }

      id = R.id.text_compare_ratio;
      TextView textCompareRatio = ViewBindings.findChildViewById(rootView, id);
      if (textCompareRatio == null) {
        break missingId;
      }

      id = R.id.text_compare_ratio_unit;
      TextView textCompareRatioUnit = ViewBindings.findChildViewById(rootView, id);
      if (textCompareRatioUnit == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_glucose;
      TextView textGlucose = ViewBindings.findChildViewById(rootView, id);
      if (textGlucose == null) {
        break missingId;
      }

      id = R.id.text_good_glucose;
      TextView textGoodGlucose = ViewBindings.findChildViewById(rootView, id);
      if (textGoodGlucose == null) {
        break missingId;
      }

      id = R.id.text_high_glucose;
      TextView textHighGlucose = ViewBindings.findChildViewById(rootView, id);
      if (textHighGlucose == null) {
        break missingId;
      }

      id = R.id.text_low_glucose;
      TextView textLowGlucose = ViewBindings.findChildViewById(rootView, id);
      if (textLowGlucose == null) {
        break missingId;
      }

      id = R.id.text_period;
      TextView textPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textPeriod == null) {
        break missingId;
      }

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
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

      // This is the last lookup. If every earlier view is present and this one is not, the error
      // names view_divider.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the card's root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new DashboardGlucoseBinding((FrameLayout) rootView, chartGlucose, imageGlucose,
          imageNext, layoutChartContainer, layoutTextContainer, layoutTitleContainer,
          layoutValueContainer, textAverage, textCompare, textCompareRatio, textCompareRatioUnit,
          textDuration, textGlucose, textGoodGlucose, textHighGlucose, textLowGlucose, textPeriod,
          textTotal, textUnit, textUnitHint, viewDivider);
    }
    // This point is reached only from a break. The resource ID is turned into its
    // package:type/entry name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
