/*
 * Binds a screen whose LinearLayout root holds six option texts for diet, exercise, glucose,
 * pressure, steps and weight, plus an included toolbar. bind checks the seven children in
 * declaration order, wraps the toolbar through AppBarToolbarBinding.bind and throws a
 * NullPointerException naming the first missing ID. inflate is the usual entry point and ends in
 * the same bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TargetRangeInfoOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDiet;

  @NonNull
  public final TextView textExercise;

  @NonNull
  public final TextView textGlucose;

  @NonNull
  public final TextView textPressure;

  @NonNull
  public final TextView textSteps;

  @NonNull
  public final TextView textWeight;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Private constructor; instances come only from bind, which has checked each argument, so
   * callers can use every field without null checks.
   */
  private TargetRangeInfoOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView textDiet,
      @NonNull TextView textExercise, @NonNull TextView textGlucose, @NonNull TextView textPressure,
      @NonNull TextView textSteps, @NonNull TextView textWeight,
      @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.textDiet = textDiet;
    this.textExercise = textExercise;
    this.textGlucose = textGlucose;
    this.textPressure = textPressure;
    this.textSteps = textSteps;
    this.textWeight = textWeight;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetRangeInfoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; if attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_target_range_info_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetRangeInfoOptionsBinding bind(@NonNull View rootView) {
    int id;
    // For example, if text_steps is absent, id equals R.id.text_steps at the break, and the
    // message names that resource even when text_weight is also missing.
    missingId: {
      id = R.id.text_diet;
      TextView textDiet = ViewBindings.findChildViewById(rootView, id);
      if (textDiet == null) {
        break missingId;
      }

      id = R.id.text_exercise;
      TextView textExercise = ViewBindings.findChildViewById(rootView, id);
      if (textExercise == null) {
        break missingId;
      }

      id = R.id.text_glucose;
      TextView textGlucose = ViewBindings.findChildViewById(rootView, id);
      if (textGlucose == null) {
        break missingId;
      }

      id = R.id.text_pressure;
      TextView textPressure = ViewBindings.findChildViewById(rootView, id);
      if (textPressure == null) {
        break missingId;
      }

      id = R.id.text_steps;
      TextView textSteps = ViewBindings.findChildViewById(rootView, id);
      if (textSteps == null) {
        break missingId;
      }

      id = R.id.text_weight;
      TextView textWeight = ViewBindings.findChildViewById(rootView, id);
      if (textWeight == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after all six texts and the toolbar view were found.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TargetRangeInfoOptionsBinding((LinearLayout) rootView, textDiet, textExercise,
          textGlucose, textPressure, textSteps, textWeight, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
