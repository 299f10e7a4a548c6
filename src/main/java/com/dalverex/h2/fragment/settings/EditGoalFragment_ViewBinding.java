/*
 * Connects EditGoalFragment's view fields to views in an inflated layout and later releases them.
 * The constructor assigns each field, and unbind sets the same fields back to null.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public class EditGoalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private EditGoalFragment target;

  @UiThread
  public EditGoalFragment_ViewBinding(EditGoalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds each view by id under source and casts it, throwing
    // IllegalStateException when a required id is missing, so the layout must contain all eleven
    // views.
    target.weightTitleTextView = Utils.findRequiredViewAsType(source, R.id.weight_title, "field 'weightTitleTextView'", TextView.class);
    target.weightEditText = Utils.findRequiredViewAsType(source, R.id.weight_value_edit_text, "field 'weightEditText'", CustomEditText.class);
    target.weightLayout = Utils.findRequiredViewAsType(source, R.id.weight_value_layout, "field 'weightLayout'", LinearLayout.class);
    target.weightUnitText = Utils.findRequiredViewAsType(source, R.id.weight_unit, "field 'weightUnitText'", TextView.class);
    target.bodyFatTitleTextView = Utils.findRequiredViewAsType(source, R.id.body_fat_title, "field 'bodyFatTitleTextView'", TextView.class);
    target.bodyFatEditText = Utils.findRequiredViewAsType(source, R.id.body_fat_value_edit_text, "field 'bodyFatEditText'", CustomEditText.class);
    target.bodyFatLayout = Utils.findRequiredViewAsType(source, R.id.body_fat_value_layout, "field 'bodyFatLayout'", LinearLayout.class);
    target.mDailyStepsValueLayout = Utils.findRequiredViewAsType(source, R.id.daily_steps_value_layout, "field 'mDailyStepsValueLayout'", LinearLayout.class);
    target.mDailyStepsEditText = Utils.findRequiredViewAsType(source, R.id.daily_steps_value_edit_text, "field 'mDailyStepsEditText'", CustomEditText.class);
    target.mWeeklyExerciseTimeValueLayout = Utils.findRequiredViewAsType(source, R.id.weekly_exercise_time_value_layout, "field 'mWeeklyExerciseTimeValueLayout'", LinearLayout.class);
    target.mWeeklyExerciseTimeEditText = Utils.findRequiredViewAsType(source, R.id.weekly_exercise_time_value_edit_text, "field 'mWeeklyExerciseTimeEditText'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGoalFragment target = this.target;
    // A second unbind fails at once rather than clearing a fragment that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.weightTitleTextView = null;
    target.weightEditText = null;
    target.weightLayout = null;
    target.weightUnitText = null;
    target.bodyFatTitleTextView = null;
    target.bodyFatEditText = null;
    target.bodyFatLayout = null;
    target.mDailyStepsValueLayout = null;
    target.mDailyStepsEditText = null;
    target.mWeeklyExerciseTimeValueLayout = null;
    target.mWeeklyExerciseTimeEditText = null;
  }
}
