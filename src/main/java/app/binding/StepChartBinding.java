/*
 * Gives typed access to the views inside a step-chart card: an info button, the chart, a chip
 * group, two legends, two text views and a divider. Unlike the other bindings shown, it has no
 * inflate method, so the card must already be inflated and is passed straight to bind. bind looks
 * up each child by ID in order and throws on the first one missing. The card itself is exposed
 * twice, as the private root and as the public rootCard.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.h2.dashboard.chart.StepChart;
import com.h2.dashboard.chart.widget.LegendView;
import com.evvezo.android.h2syncapp.R;

public final class StepChartBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton buttonStepInfo;

  @NonNull
  public final StepChart chartStep;

  @NonNull
  public final ChipGroup chipGroupStep;

  /**
   * Both legends share the type LegendView, so the compiler would not catch swapped constructor
   * arguments. Their order must match in the constructor and in bind.
   */
  @NonNull
  public final LegendView legendDailyStepGoal;

  @NonNull
  public final LegendView legendStep;

  @NonNull
  public final TextView textAverageStep;

  @NonNull
  public final TextView textStep;

  /**
   * This holds the same object as rootView, taken from the root passed to bind rather than from an
   * ID lookup, so it is always non-null and never missing.
   */
  @NonNull
  public final MaterialCardView rootCard;

  /**
   * It is a plain View, so the layout may use any view type under view_step_divider.
   */
  @NonNull
  public final View stepDivider;

  private StepChartBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton buttonStepInfo,
      @NonNull StepChart chartStep, @NonNull ChipGroup chipGroupStep,
      @NonNull LegendView legendDailyStepGoal, @NonNull LegendView legendStep,
      @NonNull TextView textAverageStep, @NonNull TextView textStep,
      @NonNull MaterialCardView rootCard, @NonNull View stepDivider) {
    this.rootView = rootView;
    this.buttonStepInfo = buttonStepInfo;
    this.chartStep = chartStep;
    this.chipGroupStep = chipGroupStep;
    this.legendDailyStepGoal = legendDailyStepGoal;
    this.legendStep = legendStep;
    this.textAverageStep = textAverageStep;
    this.textStep = textStep;
    this.rootCard = rootCard;
    this.stepDivider = stepDivider;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no inflate method, this is the only way to build the binding, and it needs a root that is
   * already a MaterialCardView.
   */
  @NonNull
  public static StepChartBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming that view, for use in the message after the block.
    // For example, a missing chip_group_step is reported even if later IDs are also absent.
    missingId: {
      id = R.id.button_step_info;
      ImageButton buttonStepInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonStepInfo == null) {
        break missingId;
      }

      id = R.id.chart_step;
      StepChart chartStep = ViewBindings.findChildViewById(rootView, id);
      if (chartStep == null) {
        break missingId;
      }

      id = R.id.chip_group_step;
      ChipGroup chipGroupStep = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStep == null) {
        break missingId;
      }

      id = R.id.legend_daily_step_goal;
      LegendView legendDailyStepGoal = ViewBindings.findChildViewById(rootView, id);
      if (legendDailyStepGoal == null) {
        break missingId;
      }

      id = R.id.legend_step;
      LegendView legendStep = ViewBindings.findChildViewById(rootView, id);
      if (legendStep == null) {
        break missingId;
      }

      id = R.id.text_average_step;
      TextView textAverageStep = ViewBindings.findChildViewById(rootView, id);
      if (textAverageStep == null) {
        break missingId;
      }

      id = R.id.text_step;
      TextView textStep = ViewBindings.findChildViewById(rootView, id);
      if (textStep == null) {
        break missingId;
      }

      // The cast happens before the divider lookup. A root that is not a MaterialCardView throws
      // ClassCastException here, even when view_step_divider is also missing, so no missing-ID
      // error is raised.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = R.id.view_step_divider;
      View stepDivider = ViewBindings.findChildViewById(rootView, id);
      if (stepDivider == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and, through rootCard, as the same card, so getRoot
      // and rootCard return one object.
      return new StepChartBinding((MaterialCardView) rootView, buttonStepInfo, chartStep,
          chipGroupStep, legendDailyStepGoal, legendStep, textAverageStep, textStep, rootCard,
          stepDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
