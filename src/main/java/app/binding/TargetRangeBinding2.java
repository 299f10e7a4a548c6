/*
 * Binds the fragment_target_range layout, a ConstraintLayout screen with a ScrollView, a confirm
 * button in a container, a toolbar, several section layouts, a diet suggestion row and many
 * ItemTargetRangeView entries. inflate builds the tree and hands it to bind. bind checks each
 * required id in alphabetical order of the id names, wraps the toolbar in ToolbarBinding, and only
 * then calls the private constructor. The first missing id ends bind with a NullPointerException,
 * so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.targetrange.view.ItemTargetRangeView;
import com.evvezo.android.h2syncapp.R;

public final class TargetRangeBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, found by searching below the root rather than inside
   * layoutButtonContainer, so moving it within the layout needs no change as long as it keeps its
   * id.
   */
  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ImageView imageDietGoalSuggestionArrow;

  @NonNull
  public final FrameLayout layoutButtonContainer;

  /**
   * Each section container is typed LinearLayout. Changing one to another ViewGroup in the layout
   * means changing this field and its lookup in bind together, or the typed assignment throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutDiet;

  /**
   * The suggestion row is a ConstraintLayout, unlike the LinearLayout sections beside it, so it
   * needs its own type here and in bind.
   */
  @NonNull
  public final ConstraintLayout layoutDietSuggestion;

  @NonNull
  public final LinearLayout layoutExercise;

  @NonNull
  public final LinearLayout layoutGlucose;

  @NonNull
  public final LinearLayout layoutPressure;

  @NonNull
  public final LinearLayout layoutWeight;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textDietGoalSuggestion;

  @NonNull
  public final TextView textMoreInfo;

  /**
   * Each ItemTargetRangeView field has its own id, and bind resolves them in name order. Body fat,
   * diastolic, diet, exercise, glucose, pulse, systolic and weight entries are therefore checked
   * in that sequence, and the first absent one is the one reported.
   */
  @NonNull
  public final ItemTargetRangeView viewBodyFatGoal;

  @NonNull
  public final ItemTargetRangeView viewBodyFatRange;

  @NonNull
  public final ItemTargetRangeView viewDiastolic;

  @NonNull
  public final ItemTargetRangeView viewDietCalories;

  @NonNull
  public final ItemTargetRangeView viewDietCarbs;

  @NonNull
  public final ItemTargetRangeView viewDietFat;

  @NonNull
  public final ItemTargetRangeView viewDietFiber;

  @NonNull
  public final ItemTargetRangeView viewDietProtein;

  @NonNull
  public final ItemTargetRangeView viewDietSodium;

  @NonNull
  public final ItemTargetRangeView viewExerciseMinutes;

  @NonNull
  public final ItemTargetRangeView viewExerciseSteps;

  @NonNull
  public final ItemTargetRangeView viewGlucoseAfterMeal;

  @NonNull
  public final ItemTargetRangeView viewGlucoseBedtime;

  @NonNull
  public final ItemTargetRangeView viewGlucoseBeforeMeal;

  @NonNull
  public final ItemTargetRangeView viewPulse;

  @NonNull
  public final ItemTargetRangeView viewSystolic;

  /**
   * Unlike the other fields, this is a nested binding made by ToolbarBinding.bind from the view
   * with id view_toolbar, so the toolbar's children are reached through it.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  @NonNull
  public final ItemTargetRangeView viewWeightGoal;

  @NonNull
  public final ItemTargetRangeView viewWeightRange;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Many parameters share the
   * type ItemTargetRangeView, so the argument list in bind must keep this exact order; two swapped
   * entries would still compile and would put views in the wrong fields.
   */
  private TargetRangeBinding2(@NonNull ConstraintLayout rootView, @NonNull Button buttonConfirm,
      @NonNull ImageView imageDietGoalSuggestionArrow, @NonNull FrameLayout layoutButtonContainer,
      @NonNull LinearLayout layoutDiet, @NonNull ConstraintLayout layoutDietSuggestion,
      @NonNull LinearLayout layoutExercise, @NonNull LinearLayout layoutGlucose,
      @NonNull LinearLayout layoutPressure, @NonNull LinearLayout layoutWeight,
      @NonNull ScrollView scrollView, @NonNull TextView textDietGoalSuggestion,
      @NonNull TextView textMoreInfo, @NonNull ItemTargetRangeView viewBodyFatGoal,
      @NonNull ItemTargetRangeView viewBodyFatRange, @NonNull ItemTargetRangeView viewDiastolic,
      @NonNull ItemTargetRangeView viewDietCalories, @NonNull ItemTargetRangeView viewDietCarbs,
      @NonNull ItemTargetRangeView viewDietFat, @NonNull ItemTargetRangeView viewDietFiber,
      @NonNull ItemTargetRangeView viewDietProtein, @NonNull ItemTargetRangeView viewDietSodium,
      @NonNull ItemTargetRangeView viewExerciseMinutes,
      @NonNull ItemTargetRangeView viewExerciseSteps,
      @NonNull ItemTargetRangeView viewGlucoseAfterMeal,
      @NonNull ItemTargetRangeView viewGlucoseBedtime,
      @NonNull ItemTargetRangeView viewGlucoseBeforeMeal, @NonNull ItemTargetRangeView viewPulse,
      @NonNull ItemTargetRangeView viewSystolic, @NonNull ToolbarBinding viewToolbar,
      @NonNull ItemTargetRangeView viewWeightGoal, @NonNull ItemTargetRangeView viewWeightRange) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.imageDietGoalSuggestionArrow = imageDietGoalSuggestionArrow;
    this.layoutButtonContainer = layoutButtonContainer;
    this.layoutDiet = layoutDiet;
    this.layoutDietSuggestion = layoutDietSuggestion;
    this.layoutExercise = layoutExercise;
    this.layoutGlucose = layoutGlucose;
    this.layoutPressure = layoutPressure;
    this.layoutWeight = layoutWeight;
    this.scrollView = scrollView;
    this.textDietGoalSuggestion = textDietGoalSuggestion;
    this.textMoreInfo = textMoreInfo;
    this.viewBodyFatGoal = viewBodyFatGoal;
    this.viewBodyFatRange = viewBodyFatRange;
    this.viewDiastolic = viewDiastolic;
    this.viewDietCalories = viewDietCalories;
    this.viewDietCarbs = viewDietCarbs;
    this.viewDietFat = viewDietFat;
    this.viewDietFiber = viewDietFiber;
    this.viewDietProtein = viewDietProtein;
    this.viewDietSodium = viewDietSodium;
    this.viewExerciseMinutes = viewExerciseMinutes;
    this.viewExerciseSteps = viewExerciseSteps;
    this.viewGlucoseAfterMeal = viewGlucoseAfterMeal;
    this.viewGlucoseBedtime = viewGlucoseBedtime;
    this.viewGlucoseBeforeMeal = viewGlucoseBeforeMeal;
    this.viewPulse = viewPulse;
    this.viewSystolic = viewSystolic;
    this.viewToolbar = viewToolbar;
    this.viewWeightGoal = viewWeightGoal;
    this.viewWeightRange = viewWeightRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetRangeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent provide layout params without adding the view. addView
    // attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_target_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetRangeBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_confirm;
      // findChildViewById returns null when no view below rootView has this id. The assignment to
      // Button adds a runtime cast, so a view of another class under this id throws
      // ClassCastException rather than leading to the break.
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.image_diet_goal_suggestion_arrow;
      // Each lookup overwrites id before searching, which is how the code after the block knows
      // which view was absent.
      ImageView imageDietGoalSuggestionArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageDietGoalSuggestionArrow == null) {
        break missingId;
      }

      id = R.id.layout_button_container;
      FrameLayout layoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.layout_diet;
      LinearLayout layoutDiet = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiet == null) {
        break missingId;
      }

      id = R.id.layout_diet_suggestion;
      // Found from rootView like layout_diet, so whether one layout is nested inside the other
      // makes no difference to the lookup.
      ConstraintLayout layoutDietSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutDietSuggestion == null) {
        break missingId;
      }

      id = R.id.layout_exercise;
      LinearLayout layoutExercise = ViewBindings.findChildViewById(rootView, id);
      if (layoutExercise == null) {
        break missingId;
      }

      id = R.id.layout_glucose;
      LinearLayout layoutGlucose = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlucose == null) {
        break missingId;
      }

      id = R.id.layout_pressure;
      LinearLayout layoutPressure = ViewBindings.findChildViewById(rootView, id);
      if (layoutPressure == null) {
        break missingId;
      }

      id = R.id.layout_weight;
      LinearLayout layoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeight == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The ScrollView is looked up like any other child, and views inside it are still found by
      // the same search from rootView.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_diet_goal_suggestion;
      TextView textDietGoalSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textDietGoalSuggestion == null) {
        break missingId;
      }

      id = R.id.text_more_info;
      TextView textMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (textMoreInfo == null) {
        break missingId;
      }

      id = R.id.view_body_fat_goal;
      // The run of ItemTargetRangeView lookups starts here. Each one casts to that view class, so
      // a layout that swaps one entry for a different widget fails at that entry's assignment.
      ItemTargetRangeView viewBodyFatGoal = ViewBindings.findChildViewById(rootView, id);
      if (viewBodyFatGoal == null) {
        break missingId;
      }

      id = R.id.view_body_fat_range;
      ItemTargetRangeView viewBodyFatRange = ViewBindings.findChildViewById(rootView, id);
      if (viewBodyFatRange == null) {
        break missingId;
      }

      id = R.id.view_diastolic;
      ItemTargetRangeView viewDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (viewDiastolic == null) {
        break missingId;
      }

      id = R.id.view_diet_calories;
      ItemTargetRangeView viewDietCalories = ViewBindings.findChildViewById(rootView, id);
      if (viewDietCalories == null) {
        break missingId;
      }

      id = R.id.view_diet_carbs;
      ItemTargetRangeView viewDietCarbs = ViewBindings.findChildViewById(rootView, id);
      if (viewDietCarbs == null) {
        break missingId;
      }

      id = R.id.view_diet_fat;
      ItemTargetRangeView viewDietFat = ViewBindings.findChildViewById(rootView, id);
      if (viewDietFat == null) {
        break missingId;
      }

      id = R.id.view_diet_fiber;
      ItemTargetRangeView viewDietFiber = ViewBindings.findChildViewById(rootView, id);
      if (viewDietFiber == null) {
        break missingId;
      }

      id = R.id.view_diet_protein;
      ItemTargetRangeView viewDietProtein = ViewBindings.findChildViewById(rootView, id);
      if (viewDietProtein == null) {
        break missingId;
      }

      id = R.id.view_diet_sodium;
      // The diet entries are checked in name order: calories, carbs, fat, fiber, protein, sodium.
      // With carbs and sodium both missing, the report names view_diet_carbs.
      ItemTargetRangeView viewDietSodium = ViewBindings.findChildViewById(rootView, id);
      if (viewDietSodium == null) {
        break missingId;
      }

      id = R.id.view_exercise_minutes;
      ItemTargetRangeView viewExerciseMinutes = ViewBindings.findChildViewById(rootView, id);
      if (viewExerciseMinutes == null) {
        break missingId;
      }

      id = R.id.view_exercise_steps;
      ItemTargetRangeView viewExerciseSteps = ViewBindings.findChildViewById(rootView, id);
      if (viewExerciseSteps == null) {
        break missingId;
      }

      id = R.id.view_glucose_after_meal;
      // The glucose entries are checked as after_meal, bedtime, before_meal, following the id
      // names rather than the order of meals.
      ItemTargetRangeView viewGlucoseAfterMeal = ViewBindings.findChildViewById(rootView, id);
      if (viewGlucoseAfterMeal == null) {
        break missingId;
      }

      id = R.id.view_glucose_bedtime;
      ItemTargetRangeView viewGlucoseBedtime = ViewBindings.findChildViewById(rootView, id);
      if (viewGlucoseBedtime == null) {
        break missingId;
      }

      id = R.id.view_glucose_before_meal;
      ItemTargetRangeView viewGlucoseBeforeMeal = ViewBindings.findChildViewById(rootView, id);
      if (viewGlucoseBeforeMeal == null) {
        break missingId;
      }

      id = R.id.view_pulse;
      ItemTargetRangeView viewPulse = ViewBindings.findChildViewById(rootView, id);
      if (viewPulse == null) {
        break missingId;
      }

      id = R.id.view_systolic;
      ItemTargetRangeView viewSystolic = ViewBindings.findChildViewById(rootView, id);
      if (viewSystolic == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // This is the only lookup kept as a plain View, because the view is wrapped in
      // ToolbarBinding instead of being stored directly.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Binding the toolbar here, before view_weight_goal is looked up, means anything
      // ToolbarBinding.bind throws surfaces ahead of missing weight views.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      id = R.id.view_weight_goal;
      ItemTargetRangeView viewWeightGoal = ViewBindings.findChildViewById(rootView, id);
      if (viewWeightGoal == null) {
        break missingId;
      }

      id = R.id.view_weight_range;
      ItemTargetRangeView viewWeightRange = ViewBindings.findChildViewById(rootView, id);
      if (viewWeightRange == null) {
        break missingId;
      }

      // binding_viewToolbar fills the viewToolbar field, and the cast ties rootView to
      // ConstraintLayout. The arguments must follow the constructor's parameter order exactly.
      return new TargetRangeBinding2((ConstraintLayout) rootView, buttonConfirm,
          imageDietGoalSuggestionArrow, layoutButtonContainer, layoutDiet, layoutDietSuggestion,
          layoutExercise, layoutGlucose, layoutPressure, layoutWeight, scrollView,
          textDietGoalSuggestion, textMoreInfo, viewBodyFatGoal, viewBodyFatRange, viewDiastolic,
          viewDietCalories, viewDietCarbs, viewDietFat, viewDietFiber, viewDietProtein,
          viewDietSodium, viewExerciseMinutes, viewExerciseSteps, viewGlucoseAfterMeal,
          viewGlucoseBedtime, viewGlucoseBeforeMeal, viewPulse, viewSystolic, binding_viewToolbar,
          viewWeightGoal, viewWeightRange);
    }
    // Reached only by a break. For example, if view_pulse and view_weight_range are both absent,
    // id holds R.id.view_pulse, and the message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
