/*
 * Gives typed access to the fragment_exercise_settings layout. It holds three ConstraintLayout
 * containers for connect, minutes and steps, their title, value and unit TextViews, a description,
 * an arrow image, a ScrollView and a toolbar with its own binding. bind resolves thirteen plain
 * views by ID in a fixed order, then binds the toolbar view through AppBarToolbarBinding. Only
 * when every lookup succeeds does it build the holder; the first absent ID stops the walk and is
 * named in the exception. inflate creates the tree and ends in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ExerciseSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ConstraintLayout layoutExerciseConnect;

  @NonNull
  public final ConstraintLayout layoutExerciseMinutes;

  @NonNull
  public final ConstraintLayout layoutExerciseSteps;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textExerciseConnect;

  @NonNull
  public final TextView textExerciseMinutes;

  @NonNull
  public final TextView textExerciseMinutesTitle;

  @NonNull
  public final TextView textExerciseMinutesUnit;

  @NonNull
  public final TextView textExerciseSteps;

  @NonNull
  public final TextView textExerciseStepsTitle;

  @NonNull
  public final TextView textExerciseStepsUnit;

  /**
   * Nested binding for the view with ID view_toolbar. Reach the toolbar's own children through
   * this object rather than by searching the root.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private ExerciseSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageArrow, @NonNull ConstraintLayout layoutExerciseConnect,
      @NonNull ConstraintLayout layoutExerciseMinutes,
      @NonNull ConstraintLayout layoutExerciseSteps, @NonNull ScrollView scrollView,
      @NonNull TextView textDescription, @NonNull TextView textExerciseConnect,
      @NonNull TextView textExerciseMinutes, @NonNull TextView textExerciseMinutesTitle,
      @NonNull TextView textExerciseMinutesUnit, @NonNull TextView textExerciseSteps,
      @NonNull TextView textExerciseStepsTitle, @NonNull TextView textExerciseStepsUnit,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.layoutExerciseConnect = layoutExerciseConnect;
    this.layoutExerciseMinutes = layoutExerciseMinutes;
    this.layoutExerciseSteps = layoutExerciseSteps;
    this.scrollView = scrollView;
    this.textDescription = textDescription;
    this.textExerciseConnect = textExerciseConnect;
    this.textExerciseMinutes = textExerciseMinutes;
    this.textExerciseMinutesTitle = textExerciseMinutesTitle;
    this.textExerciseMinutesUnit = textExerciseMinutesUnit;
    this.textExerciseSteps = textExerciseSteps;
    this.textExerciseStepsTitle = textExerciseStepsTitle;
    this.textExerciseStepsUnit = textExerciseStepsUnit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root that bind casts.
    // Attachment, when requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exercise_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block. id keeps the last ID tried, which the code
    // after the block uses for the error message.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.layout_exercise_connect;
      ConstraintLayout layoutExerciseConnect = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseConnect == null) {
        break missingId;
      }

      id = R.id.layout_exercise_minutes;
      ConstraintLayout layoutExerciseMinutes = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseMinutes == null) {
        break missingId;
      }

      id = R.id.layout_exercise_steps;
      ConstraintLayout layoutExerciseSteps = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseSteps == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_exercise_connect;
      TextView textExerciseConnect = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseConnect == null) {
        break missingId;
      }

      id = R.id.text_exercise_minutes;
      TextView textExerciseMinutes = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseMinutes == null) {
        break missingId;
      }

      id = R.id.text_exercise_minutes_title;
      TextView textExerciseMinutesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseMinutesTitle == null) {
        break missingId;
      }

      id = R.id.text_exercise_minutes_unit;
      TextView textExerciseMinutesUnit = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseMinutesUnit == null) {
        break missingId;
      }

      id = R.id.text_exercise_steps;
      TextView textExerciseSteps = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseSteps == null) {
        break missingId;
      }

      id = R.id.text_exercise_steps_title;
      TextView textExerciseStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseStepsTitle == null) {
        break missingId;
      }

      id = R.id.text_exercise_steps_unit;
      TextView textExerciseStepsUnit = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseStepsUnit == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View and handed to AppBarToolbarBinding.bind, which
      // binds that view's own children. A missing view_toolbar is reported here like any other ID.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after all thirteen direct lookups have succeeded, so a missing field view is
      // always reported before anything inside the toolbar is checked.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Arguments must follow the constructor's parameter order exactly. Eight parameters share
      // the TextView type, so a swap would still compile but would bind the wrong text views.
      return new ExerciseSettingsBinding((ConstraintLayout) rootView, imageArrow,
          layoutExerciseConnect, layoutExerciseMinutes, layoutExerciseSteps, scrollView,
          textDescription, textExerciseConnect, textExerciseMinutes, textExerciseMinutesTitle,
          textExerciseMinutesUnit, textExerciseSteps, textExerciseStepsTitle, textExerciseStepsUnit,
          binding_toolbar);
    }
    // id is the last ID assigned before the break. For example, if text_exercise_minutes_unit is
    // absent, the walk stops at the tenth lookup and that name is reported; the views after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
