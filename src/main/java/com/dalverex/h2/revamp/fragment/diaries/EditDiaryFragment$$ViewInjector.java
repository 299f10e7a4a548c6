/*
 * Binds the views of an edit-diary layout to fields of an EditDiaryFragment and routes clicks on
 * selected views to that fragment. inject() looks up each view by id in the source, casts it to
 * the field's type and stores it on the target. Clickable views also get a debouncing listener
 * that forwards to the target's single onClick(View). reset() later nulls every field it set, so
 * inject must run before the fragment touches these fields, and reset after the view hierarchy is
 * no longer in use.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

/**
 * Pairs with ButterKnife.inject and ButterKnife.reset for the fragment type T. The fields it
 * writes must be at least package-visible on EditDiaryFragment, because they are assigned directly
 * rather than through setters.
 */
public class EditDiaryFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.EditDiaryFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches, such as the inflated root view. target is final
   * because every anonymous click listener below captures it and calls back into it after inject
   * returns.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the id is not in the source, the finder fails with an error that
    // includes this description, so a layout missing any of these ids stops injection at that
    // point.
    view = finder.findRequiredView(source, R.id.glucose_value_edit_text, "field 'glucoseValueEdit'");
    // castView converts the found View to the declared field type. A type mismatch between layout
    // and field is reported with the same description text.
    target.glucoseValueEdit = finder.castView(view, R.id.glucose_value_edit_text, "field 'glucoseValueEdit'");
    view = finder.findRequiredView(source, R.id.glucose_value_text, "field 'glucoseValueText'");
    target.glucoseValueText = finder.castView(view, R.id.glucose_value_text, "field 'glucoseValueText'");
    view = finder.findRequiredView(source, R.id.systolic_value_edit_text, "field 'systolicValueEdit'");
    target.systolicValueEdit = finder.castView(view, R.id.systolic_value_edit_text, "field 'systolicValueEdit'");
    view = finder.findRequiredView(source, R.id.diastolic_value_edit_text, "field 'diastolicValueEdit'");
    target.diastolicValueEdit = finder.castView(view, R.id.diastolic_value_edit_text, "field 'diastolicValueEdit'");
    view = finder.findRequiredView(source, R.id.pulse_value_edit_text, "field 'pulseValueEdit'");
    target.pulseValueEdit = finder.castView(view, R.id.pulse_value_edit_text, "field 'pulseValueEdit'");
    view = finder.findRequiredView(source, R.id.weight_value_edit_text, "field 'weightValueEdit'");
    target.weightValueEdit = finder.castView(view, R.id.weight_value_edit_text, "field 'weightValueEdit'");
    view = finder.findRequiredView(source, R.id.weight_unit, "field 'weightUnitText'");
    target.weightUnitText = finder.castView(view, R.id.weight_unit, "field 'weightUnitText'");
    view = finder.findRequiredView(source, R.id.body_fat_value_edit_text, "field 'bodyFatValueEdit'");
    target.bodyFatValueEdit = finder.castView(view, R.id.body_fat_value_edit_text, "field 'bodyFatValueEdit'");
    view = finder.findRequiredView(source, R.id.body_fat_unit, "field 'bodyFatUnitText'");
    target.bodyFatUnitText = finder.castView(view, R.id.body_fat_unit, "field 'bodyFatUnitText'");
    // Fields are matched by id, not by name, so glucoseValueLayout is filled from
    // period_glucose_value_layout. Renaming either side alone breaks the binding.
    view = finder.findRequiredView(source, R.id.period_glucose_value_layout, "field 'glucoseValueLayout'");
    target.glucoseValueLayout = finder.castView(view, R.id.period_glucose_value_layout, "field 'glucoseValueLayout'");
    view = finder.findRequiredView(source, R.id.systolic_value_layout, "field 'systolicValueLayout'");
    target.systolicValueLayout = finder.castView(view, R.id.systolic_value_layout, "field 'systolicValueLayout'");
    view = finder.findRequiredView(source, R.id.diastolic_value_layout, "field 'diastolicValueLayout'");
    target.diastolicValueLayout = finder.castView(view, R.id.diastolic_value_layout, "field 'diastolicValueLayout'");
    view = finder.findRequiredView(source, R.id.pulse_value_layout, "field 'pulseValueLayout'");
    target.pulseValueLayout = finder.castView(view, R.id.pulse_value_layout, "field 'pulseValueLayout'");
    view = finder.findRequiredView(source, R.id.weight_value_layout, "field 'weightValueLayout'");
    target.weightValueLayout = finder.castView(view, R.id.weight_value_layout, "field 'weightValueLayout'");
    view = finder.findRequiredView(source, R.id.body_fat_value_layout, "field 'bodyFatValueLayout'");
    target.bodyFatValueLayout = finder.castView(view, R.id.body_fat_value_layout, "field 'bodyFatValueLayout'");
    // The description names both the field and the method, so a missing view is reported as
    // breaking both the binding and the click handler.
    view = finder.findRequiredView(source, R.id.glucose_row_layout, "field 'glucoseRowLayout' and method 'onClick'");
    target.glucoseRowLayout = finder.castView(view, R.id.glucose_row_layout, "field 'glucoseRowLayout'");
    // DebouncingOnClickListener drops clicks that arrive too soon after one it already accepted. A
    // quick double tap on this row therefore reaches onClick once instead of twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // All clickable views in this file forward to the same target.onClick. That method has
          // to branch on the clicked view, for example its id, to tell glucose, blood pressure,
          // weight and the other rows apart.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.blood_pressure_row_layout, "field 'bloodPressureRowLayout' and method 'onClick'");
    target.bloodPressureRowLayout = finder.castView(view, R.id.blood_pressure_row_layout, "field 'bloodPressureRowLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weight_row_layout, "field 'weightRowLayout' and method 'onClick'");
    target.weightRowLayout = finder.castView(view, R.id.weight_row_layout, "field 'weightRowLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.glucose_unit, "field 'glucoseUnit'");
    target.glucoseUnit = finder.castView(view, R.id.glucose_unit, "field 'glucoseUnit'");
    view = finder.findRequiredView(source, R.id.period_text, "field 'periodText'");
    target.periodText = finder.castView(view, R.id.period_text, "field 'periodText'");
    // recordTimeLayout comes from period_time_layout, while recordTime below comes from
    // record_time_text. Field names and ids do not line up one-to-one.
    view = finder.findRequiredView(source, R.id.period_time_layout, "field 'recordTimeLayout' and method 'onClick'");
    target.recordTimeLayout = finder.castView(view, R.id.period_time_layout, "field 'recordTimeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.period_layout, "field 'periodLayout' and method 'onClick'");
    target.periodLayout = finder.castView(view, R.id.period_layout, "field 'periodLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This is a display view only; taps on the time are handled through recordTimeLayout above,
    // not here.
    view = finder.findRequiredView(source, R.id.record_time_text, "field 'recordTime'");
    target.recordTime = finder.castView(view, R.id.record_time_text, "field 'recordTime'");
    view = finder.findRequiredView(source, R.id.camera_icon_layout, "field 'cameraIconLayout'");
    target.cameraIconLayout = finder.castView(view, R.id.camera_icon_layout, "field 'cameraIconLayout'");
    view = finder.findRequiredView(source, R.id.take_photo_layout, "field 'takePhotoLayout' and method 'onClick'");
    target.takePhotoLayout = finder.castView(view, R.id.take_photo_layout, "field 'takePhotoLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.take_photo_text, "field 'takePhotoText'");
    target.takePhotoText = finder.castView(view, R.id.take_photo_text, "field 'takePhotoText'");
    // The photos id fills photoScrollView. Other code refers to it by the field name.
    view = finder.findRequiredView(source, R.id.photos, "field 'photoScrollView'");
    target.photoScrollView = finder.castView(view, R.id.photos, "field 'photoScrollView'");
    view = finder.findRequiredView(source, R.id.layout_add_mood, "field 'addMoodLayout'");
    target.addMoodLayout = finder.castView(view, R.id.layout_add_mood, "field 'addMoodLayout'");
    view = finder.findRequiredView(source, R.id.mood_layout, "field 'moodLayout' and method 'onClick'");
    target.moodLayout = finder.castView(view, R.id.mood_layout, "field 'moodLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mood_scroll_view, "field 'moodScrollView'");
    target.moodScrollView = finder.castView(view, R.id.mood_scroll_view, "field 'moodScrollView'");
    // The mood scroll content is both stored and clickable, so a tap anywhere in it reaches the
    // same onClick as moodLayout.
    view = finder.findRequiredView(source, R.id.moods, "field 'moodScrollLayout' and method 'onClick'");
    target.moodScrollLayout = finder.castView(view, R.id.moods, "field 'moodScrollLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_mood_new_indicator, "field 'moodNewIndicator'");
    target.moodNewIndicator = finder.castView(view, R.id.layout_mood_new_indicator, "field 'moodNewIndicator'");
    view = finder.findRequiredView(source, R.id.title_add_mood, "field 'addMoodText'");
    target.addMoodText = finder.castView(view, R.id.title_add_mood, "field 'addMoodText'");
    view = finder.findRequiredView(source, R.id.layout_add_exercise, "field 'addExerciseLayout'");
    target.addExerciseLayout = finder.castView(view, R.id.layout_add_exercise, "field 'addExerciseLayout'");
    view = finder.findRequiredView(source, R.id.title_add_exercise, "field 'addExerciseText'");
    target.addExerciseText = finder.castView(view, R.id.title_add_exercise, "field 'addExerciseText'");
    view = finder.findRequiredView(source, R.id.layout_exercise_new_indicator, "field 'exerciseNewIndicator'");
    target.exerciseNewIndicator = finder.castView(view, R.id.layout_exercise_new_indicator, "field 'exerciseNewIndicator'");
    // durationText is itself clickable, as is exerciseDurationLayout further down, so either view
    // can start the same handling in onClick.
    view = finder.findRequiredView(source, R.id.duration_text, "field 'durationText' and method 'onClick'");
    target.durationText = finder.castView(view, R.id.duration_text, "field 'durationText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_add_food, "field 'addFoodLayout'");
    target.addFoodLayout = finder.castView(view, R.id.layout_add_food, "field 'addFoodLayout'");
    view = finder.findRequiredView(source, R.id.food_serving_layout, "field 'foodServingLayout' and method 'onClick'");
    target.foodServingLayout = finder.castView(view, R.id.food_serving_layout, "field 'foodServingLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_food_new_indicator, "field 'foodNewIndicator'");
    target.foodNewIndicator = finder.castView(view, R.id.layout_food_new_indicator, "field 'foodNewIndicator'");
    view = finder.findRequiredView(source, R.id.food_grid_view, "field 'foodGridView'");
    target.foodGridView = finder.castView(view, R.id.food_grid_view, "field 'foodGridView'");
    view = finder.findRequiredView(source, R.id.total_food_nutrition_info_text_view, "field 'totalFoodNutritionInfoTextView'");
    target.totalFoodNutritionInfoTextView = finder.castView(view, R.id.total_food_nutrition_info_text_view, "field 'totalFoodNutritionInfoTextView'");
    view = finder.findRequiredView(source, R.id.exercise_duration_layout, "field 'exerciseDurationLayout' and method 'onClick'");
    target.exerciseDurationLayout = finder.castView(view, R.id.exercise_duration_layout, "field 'exerciseDurationLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.exercise_scroll_view, "field 'exerciseScrollView'");
    target.exerciseScrollView = finder.castView(view, R.id.exercise_scroll_view, "field 'exerciseScrollView'");
    view = finder.findRequiredView(source, R.id.border_under_exercise_scroll_view, "field 'borderUnderExerciseScrollView'");
    // No cast is needed here because the field is declared as a plain View. The found view is
    // stored as it is.
    target.borderUnderExerciseScrollView = view;
    view = finder.findRequiredView(source, R.id.list_view_exercises, "field 'exercisesListView'");
    target.exercisesListView = finder.castView(view, R.id.list_view_exercises, "field 'exercisesListView'");
    view = finder.findRequiredView(source, R.id.text_view_calories_burned, "field 'caloriesBurnedTextView'");
    target.caloriesBurnedTextView = finder.castView(view, R.id.text_view_calories_burned, "field 'caloriesBurnedTextView'");
    view = finder.findRequiredView(source, R.id.exercise_scroll_layout, "field 'exerciseScrollLayout' and method 'onClick'");
    target.exerciseScrollLayout = finder.castView(view, R.id.exercise_scroll_layout, "field 'exerciseScrollLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_note_title_text, "field 'addNoteTitleText'");
    target.addNoteTitleText = finder.castView(view, R.id.add_note_title_text, "field 'addNoteTitleText'");
    view = finder.findRequiredView(source, R.id.insulin_layout, "field 'insulinLayout' and method 'onClick'");
    target.insulinLayout = finder.castView(view, R.id.insulin_layout, "field 'insulinLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_medication_title, "field 'addMeidcationTitleText'");
    target.addMeidcationTitleText = finder.castView(view, R.id.add_medication_title, "field 'addMeidcationTitleText'");
    view = finder.findRequiredView(source, R.id.medication_list_text, "field 'medicationListText'");
    target.medicationListText = finder.castView(view, R.id.medication_list_text, "field 'medicationListText'");
    view = finder.findRequiredView(source, R.id.note_layout, "field 'noteLayout' and method 'onClick'");
    target.noteLayout = finder.castView(view, R.id.note_layout, "field 'noteLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.note_text, "field 'noteText'");
    target.noteText = finder.castView(view, R.id.note_text, "field 'noteText'");
    view = finder.findRequiredView(source, R.id.photo_notes_divider, "field 'photoNotesDivider'");
    // photoNotesDivider is also a plain View field and is assigned without castView.
    target.photoNotesDivider = view;
    view = finder.findRequiredView(source, R.id.delete_entry, "field 'deleteButton' and method 'onClick'");
    target.deleteButton = finder.castView(view, R.id.delete_entry, "field 'deleteButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // pickerLayout is only stored. The cancel and done buttons that act on it are wired below
    // without fields.
    view = finder.findRequiredView(source, R.id.picker_area, "field 'pickerLayout'");
    target.pickerLayout = finder.castView(view, R.id.picker_area, "field 'pickerLayout'");
    // btn_cancel gets a click listener but no field, so reset has nothing to clear for it. Its
    // description names only the method.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // btn_done is wired the same way as btn_cancel: it must exist in the layout, and its clicks
    // also go to target.onClick.
    view = finder.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears each field inject assigned, in the same order, so the fragment no longer holds its
   * views. Listeners stay attached to the views, and a call to onClick after reset would see these
   * fields as null.
   */
  @Override public void reset(T target) {
    target.glucoseValueEdit = null;
    target.glucoseValueText = null;
    target.systolicValueEdit = null;
    target.diastolicValueEdit = null;
    target.pulseValueEdit = null;
    target.weightValueEdit = null;
    target.weightUnitText = null;
    target.bodyFatValueEdit = null;
    target.bodyFatUnitText = null;
    target.glucoseValueLayout = null;
    target.systolicValueLayout = null;
    target.diastolicValueLayout = null;
    target.pulseValueLayout = null;
    target.weightValueLayout = null;
    target.bodyFatValueLayout = null;
    target.glucoseRowLayout = null;
    target.bloodPressureRowLayout = null;
    target.weightRowLayout = null;
    target.glucoseUnit = null;
    target.periodText = null;
    target.recordTimeLayout = null;
    target.periodLayout = null;
    target.recordTime = null;
    target.cameraIconLayout = null;
    target.takePhotoLayout = null;
    target.takePhotoText = null;
    target.photoScrollView = null;
    target.addMoodLayout = null;
    target.moodLayout = null;
    target.moodScrollView = null;
    target.moodScrollLayout = null;
    target.moodNewIndicator = null;
    target.addMoodText = null;
    target.addExerciseLayout = null;
    target.addExerciseText = null;
    target.exerciseNewIndicator = null;
    target.durationText = null;
    target.addFoodLayout = null;
    target.foodServingLayout = null;
    target.foodNewIndicator = null;
    target.foodGridView = null;
    target.totalFoodNutritionInfoTextView = null;
    target.exerciseDurationLayout = null;
    target.exerciseScrollView = null;
    target.borderUnderExerciseScrollView = null;
    target.exercisesListView = null;
    target.caloriesBurnedTextView = null;
    target.exerciseScrollLayout = null;
    target.addNoteTitleText = null;
    target.insulinLayout = null;
    target.addMeidcationTitleText = null;
    target.medicationListText = null;
    target.noteLayout = null;
    target.noteText = null;
    target.photoNotesDivider = null;
    target.deleteButton = null;
    // pickerLayout is the last field set by inject. The cancel and done buttons have no fields and
    // so have no lines here.
    target.pickerLayout = null;
  }
}
