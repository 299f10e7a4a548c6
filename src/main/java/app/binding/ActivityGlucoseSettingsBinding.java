/*
 * Wraps the activity_glucose_settings layout in an object that holds typed references to its eight
 * required children, one of which is wrapped in the toolbar's own binding. The inflate methods
 * build the view tree and hand its root to bind. bind can also be called directly on a tree that
 * is already inflated. bind looks up each child by id in a fixed order and throws on the first one
 * it cannot find, so a returned instance never has a null field. The fields are final and are
 * never re-read from the view tree after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ActivityGlucoseSettingsBinding implements ViewBinding {
  /**
   * Root of the layout. It is kept private and exposed through getRoot, which narrows the return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageGoals;

  @NonNull
  public final ImageView imageGoalsNext;

  @NonNull
  public final ImageView imageMeasurePlan;

  @NonNull
  public final ImageView imageMeasurePlanNext;

  @NonNull
  public final ConstraintLayout layoutGoals;

  @NonNull
  public final ConstraintLayout layoutMeasurePlan;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Nested binding built from the view_toolbar child. Callers reach the toolbar's views through
   * this object, not through fields of this class.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarBinding;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityGlucoseSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageGoals, @NonNull ImageView imageGoalsNext,
      @NonNull ImageView imageMeasurePlan, @NonNull ImageView imageMeasurePlanNext,
      @NonNull ConstraintLayout layoutGoals, @NonNull ConstraintLayout layoutMeasurePlan,
      @NonNull ScrollView scrollView, @NonNull AppBarToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.imageGoals = imageGoals;
    this.imageGoalsNext = imageGoalsNext;
    this.imageMeasurePlan = imageMeasurePlan;
    this.imageMeasurePlanNext = imageMeasurePlanNext;
    this.layoutGoals = layoutGoals;
    this.layoutMeasurePlan = layoutMeasurePlan;
    this.scrollView = scrollView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlucoseSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from any container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlucoseSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root rather than the parent.
    // A given parent still supplies layout params, and attaching is done by hand below. If
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_glucose_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlucoseSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.image_goals;
      // The result is assigned to an ImageView, so a view of another class under image_goals
      // raises ClassCastException here rather than failing the null check.
      ImageView imageGoals = ViewBindings.findChildViewById(rootView, id);
      if (imageGoals == null) {
        break missingId;
      }

      id = R.id.image_goals_next;
      ImageView imageGoalsNext = ViewBindings.findChildViewById(rootView, id);
      if (imageGoalsNext == null) {
        break missingId;
      }

      id = R.id.image_measure_plan;
      ImageView imageMeasurePlan = ViewBindings.findChildViewById(rootView, id);
      if (imageMeasurePlan == null) {
        break missingId;
      }

      id = R.id.image_measure_plan_next;
      ImageView imageMeasurePlanNext = ViewBindings.findChildViewById(rootView, id);
      if (imageMeasurePlanNext == null) {
        break missingId;
      }

      id = R.id.layout_goals;
      ConstraintLayout layoutGoals = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoals == null) {
        break missingId;
      }

      id = R.id.layout_measure_plan;
      ConstraintLayout layoutMeasurePlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeasurePlan == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after view_toolbar is found. Any exception from the nested bind is not caught
      // here and leaves this method as is.
      AppBarToolbarBinding toolbarBinding = AppBarToolbarBinding.bind(viewToolbar);

      // The cast requires the layout root to be a ConstraintLayout. Any other root type raises
      // ClassCastException.
      return new ActivityGlucoseSettingsBinding((ConstraintLayout) rootView, imageGoals,
          imageGoalsNext, imageMeasurePlan, imageMeasurePlanNext, layoutGoals, layoutMeasurePlan,
          scrollView, toolbarBinding);
    }
    // Reached only through a break, so id holds the first id that failed. For example, if
    // image_goals is found but image_goals_next is absent, the message ends in id/image_goals_next
    // even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
