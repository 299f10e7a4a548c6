/*
 * Holds typed references to the steps card inflated from R.layout.item_dashboard_steps: a
 * StepsPieChart, two images and five text views under a FrameLayout root. inflate creates the tree
 * and delegates to bind. bind looks up every child once, in a fixed order, and either passes all
 * of them to the private constructor or throws naming the first one absent. Callers keep the
 * returned object and read its public final fields, which are set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.StepsPieChart;
import com.evvezo.android.h2syncapp.R;

public final class DashboardStepsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StepsPieChart chartSteps;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ImageView imageSteps;

  @NonNull
  public final TextView textCurrentSteps;

  @NonNull
  public final TextView textSteps;

  @NonNull
  public final TextView textTargetSteps;

  @NonNull
  public final TextView textTodaySummary;

  @NonNull
  public final TextView textUnit;

  private DashboardStepsBinding(@NonNull FrameLayout rootView, @NonNull StepsPieChart chartSteps,
      @NonNull ImageView imageNext, @NonNull ImageView imageSteps,
      @NonNull TextView textCurrentSteps, @NonNull TextView textSteps,
      @NonNull TextView textTargetSteps, @NonNull TextView textTodaySummary,
      @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.chartSteps = chartSteps;
    this.imageNext = imageNext;
    this.imageSteps = imageSteps;
    this.textCurrentSteps = textCurrentSteps;
    this.textSteps = textSteps;
    this.textTargetSteps = textTargetSteps;
    this.textTodaySummary = textTodaySummary;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the binding for a freshly inflated tree. With attachToParent true the root is added as
   * the last child of parent, so parent must not be null in that case.
   */
  @NonNull
  public static DashboardStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, so the root itself never satisfies a lookup. A view
   * found under an id but of a class other than the declared local fails with ClassCastException
   * at the assignment, before the null check runs.
   */
  @NonNull
  public static DashboardStepsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart_steps;
      StepsPieChart chartSteps = ViewBindings.findChildViewById(rootView, id);
      if (chartSteps == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_steps;
      ImageView imageSteps = ViewBindings.findChildViewById(rootView, id);
      if (imageSteps == null) {
        break missingId;
      }

      id = R.id.text_current_steps;
      TextView textCurrentSteps = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentSteps == null) {
        break missingId;
      }

      id = R.id.text_steps;
      TextView textSteps = ViewBindings.findChildViewById(rootView, id);
      if (textSteps == null) {
        break missingId;
      }

      id = R.id.text_target_steps;
      TextView textTargetSteps = ViewBindings.findChildViewById(rootView, id);
      if (textTargetSteps == null) {
        break missingId;
      }

      id = R.id.text_today_summary;
      TextView textTodaySummary = ViewBindings.findChildViewById(rootView, id);
      if (textTodaySummary == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      // The root cast requires the top of the bound tree to be a FrameLayout; binding a different
      // root fails here even when every id matched.
      return new DashboardStepsBinding((FrameLayout) rootView, chartSteps, imageNext, imageSteps,
          textCurrentSteps, textSteps, textTargetSteps, textTodaySummary, textUnit);
    }
    // getResourceName turns the remembered int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
