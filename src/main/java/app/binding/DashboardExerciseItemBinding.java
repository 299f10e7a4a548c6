/*
 * Gives typed access to the views of the dashboard exercise item layout. inflate creates the view
 * tree and passes its root to bind. bind finds each required child by ID and builds the binding
 * only once all eight are present; otherwise it throws, naming the first missing ID. The root must
 * be a FrameLayout, and every field is final, so a binding stays tied to the one tree it was built
 * from.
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

import com.h2.dashboard.chart.ExercisePieChart;
import com.evvezo.android.h2syncapp.R;

public final class DashboardExerciseItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ExercisePieChart chart;

  @NonNull
  public final ImageView imageExercise;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final TextView textCurrentExercise;

  @NonNull
  public final TextView textExercise;

  @NonNull
  public final TextView textTargetMinutes;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView textWeekSummary;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * reaching it is null.
   */
  private DashboardExerciseItemBinding(@NonNull FrameLayout root, @NonNull ExercisePieChart chart,
      @NonNull ImageView imageExercise, @NonNull ImageView imageNext,
      @NonNull TextView textCurrentExercise, @NonNull TextView textExercise,
      @NonNull TextView textTargetMinutes, @NonNull TextView textUnit,
      @NonNull TextView textWeekSummary) {
    this.root = root;
    this.chart = chart;
    this.imageExercise = imageExercise;
    this.imageNext = imageNext;
    this.textCurrentExercise = textCurrentExercise;
    this.textExercise = textExercise;
    this.textTargetMinutes = textTargetMinutes;
    this.textUnit = textUnit;
    this.textWeekSummary = textWeekSummary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DashboardExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent rather than this layout's root, so
    // attaching is done by hand. When attachToParent is true the parent must be non-null, or
    // addView fails.
    View root = inflater.inflate(R.layout.item_dashboard_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardExerciseItemBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and lands on the
    // throw below with id still set to the failed lookup. For example, if text_unit is absent, the
    // chart through text_target_minutes are found, id stays at R.id.text_unit, and the message
    // names that entry.
    missingId: {
      id = R.id.chart_exercise;
      ExercisePieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.image_exercise;
      ImageView imageExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageExercise == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.text_current_exercise;
      TextView textCurrentExercise = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentExercise == null) {
        break missingId;
      }

      id = R.id.text_exercise;
      TextView textExercise = ViewBindings.findChildViewById(rootView, id);
      if (textExercise == null) {
        break missingId;
      }

      id = R.id.text_target_minutes;
      TextView textTargetMinutes = ViewBindings.findChildViewById(rootView, id);
      if (textTargetMinutes == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.text_week_summary;
      TextView textWeekSummary = ViewBindings.findChildViewById(rootView, id);
      if (textWeekSummary == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout fails here with
      // ClassCastException, after all child lookups have passed.
      return new DashboardExerciseItemBinding((FrameLayout) rootView, chart, imageExercise,
          imageNext, textCurrentExercise, textExercise, textTargetMinutes, textUnit,
          textWeekSummary);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
