/*
 * Binds the diary options fragment's view fields and click handlers to the views found under a
 * given source, and later clears those fields. inject looks up each id through the Finder, casts
 * the view to the field's type and stores it on the target. Eleven ids also get a listener object
 * built from this injector and the target; these are the same eleven ids the fragment lists in its
 * @OnClick annotation. reset nulls the twenty-six fields that inject assigned but leaves the
 * listeners on the views. The fragment calls ButterKnife.inject in onCreateView, so these fields
 * are set before onActivityCreated reads them.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalverex.h2.customview.ExpandableHeightGridView;
import com.dalverex.h2.customview.ExpandableListView;
import com.evvezo.android.h2syncapp.R;

/**
 * Generic in T, so the same binding code serves the fragment and any subclass of it. Every field
 * written below must be reachable from this package, which is why the fragment's bound fields are
 * package-private.
 */
public class DiaryEntryOptionsFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.DiaryEntryOptionsFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the inflated root view. findRequiredView fails with an error built from the quoted
     * description when an id is absent, so a layout missing any of these ids stops injection at
     * that line and leaves the later fields unset.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found view to the field's declared type. The id and the
        // description are passed again so that a type mismatch can be reported against the right
        // field.
        target.takePhotoText = finder.castView((View) finder.findRequiredView(source, R.id.take_photo_text, "field 'takePhotoText'"), R.id.take_photo_text, "field 'takePhotoText'");
        target.cameraIconLayout = finder.castView((View) finder.findRequiredView(source, R.id.camera_icon_layout, "field 'cameraIconLayout'"), R.id.camera_icon_layout, "field 'cameraIconLayout'");
        target.photoScrollView = finder.castView((View) finder.findRequiredView(source, R.id.photos, "field 'photoScrollView'"), R.id.photos, "field 'photoScrollView'");
        target.moodScrollView = finder.castView((View) finder.findRequiredView(source, R.id.mood_scroll_view, "field 'moodScrollView'"), R.id.mood_scroll_view, "field 'moodScrollView'");
        // view is reused for each id that needs a listener as well as, or instead of, a field, so
        // each of those ids is looked up only once.
        View view;
        view = finder.findRequiredView(source, R.id.moods, "field 'moodScrollLayout' and method 'onClick'");
        target.moodScrollLayout = finder.castView(view, R.id.moods, "field 'moodScrollLayout'");
        // In the fragment's onClick, moods and mood_layout share one branch that opens the mood
        // chooser.
        view.setOnClickListener(new MoodsClickListener(this, target));
        target.addMoodLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_add_mood, "field 'addMoodLayout'"), R.id.layout_add_mood, "field 'addMoodLayout'");
        target.addMoodText = finder.castView((View) finder.findRequiredView(source, R.id.title_add_mood, "field 'addMoodText'"), R.id.title_add_mood, "field 'addMoodText'");
        target.moodNewIndicator = finder.castView((View) finder.findRequiredView(source, R.id.layout_mood_new_indicator, "field 'moodNewIndicator'"), R.id.layout_mood_new_indicator, "field 'moodNewIndicator'");
        target.addExerciseLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_add_exercise, "field 'addExerciseLayout'"), R.id.layout_add_exercise, "field 'addExerciseLayout'");
        target.addExerciseText = finder.castView((View) finder.findRequiredView(source, R.id.title_add_exercise, "field 'addExerciseText'"), R.id.title_add_exercise, "field 'addExerciseText'");
        target.exerciseNewIndicator = finder.castView((View) finder.findRequiredView(source, R.id.layout_exercise_new_indicator, "field 'exerciseNewIndicator'"), R.id.layout_exercise_new_indicator, "field 'exerciseNewIndicator'");
        // duration_text gets both a field and a listener. In the fragment's onClick it shares a
        // branch with the two exercise layouts.
        view = finder.findRequiredView(source, R.id.duration_text, "field 'durationText' and method 'onClick'");
        target.durationText = finder.castView(view, R.id.duration_text, "field 'durationText'");
        view.setOnClickListener(new DurationTextClickListener(this, target));
        target.addFoodLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_add_food, "field 'addFoodLayout'"), R.id.layout_add_food, "field 'addFoodLayout'");
        target.foodNewIndicator = finder.castView((View) finder.findRequiredView(source, R.id.layout_food_new_indicator, "field 'foodNewIndicator'"), R.id.layout_food_new_indicator, "field 'foodNewIndicator'");
        target.foodGridView = finder.castView((View) finder.findRequiredView(source, R.id.food_grid_view, "field 'foodGridView'"), R.id.food_grid_view, "field 'foodGridView'");
        target.totalFoodNutritionInfoTextView = finder.castView((View) finder.findRequiredView(source, R.id.total_food_nutrition_info_text_view, "field 'totalFoodNutritionInfoTextView'"), R.id.total_food_nutrition_info_text_view, "field 'totalFoodNutritionInfoTextView'");
        // This field is declared as a plain View, so no cast is needed.
        target.borderUnderExerciseScrollView = finder.findRequiredView(source, R.id.border_under_exercise_scroll_view, "field 'borderUnderExerciseScrollView'");
        target.exerciseScrollView = finder.castView((View) finder.findRequiredView(source, R.id.exercise_scroll_view, "field 'exerciseScrollView'"), R.id.exercise_scroll_view, "field 'exerciseScrollView'");
        target.exercisesListView = finder.castView((View) finder.findRequiredView(source, R.id.list_view_exercises, "field 'exercisesListView'"), R.id.list_view_exercises, "field 'exercisesListView'");
        target.exerciseScrollLayout = finder.castView((View) finder.findRequiredView(source, R.id.exercise_scroll_layout, "field 'exerciseScrollLayout'"), R.id.exercise_scroll_layout, "field 'exerciseScrollLayout'");
        target.caloriesBurnedTextView = finder.castView((View) finder.findRequiredView(source, R.id.text_view_calories_burned, "field 'caloriesBurnedTextView'"), R.id.text_view_calories_burned, "field 'caloriesBurnedTextView'");
        target.addNoteTitleText = finder.castView((View) finder.findRequiredView(source, R.id.add_note_title_text, "field 'addNoteTitleText'"), R.id.add_note_title_text, "field 'addNoteTitleText'");
        target.addMeidcationTitleText = finder.castView((View) finder.findRequiredView(source, R.id.add_medication_title, "field 'addMeidcationTitleText'"), R.id.add_medication_title, "field 'addMeidcationTitleText'");
        target.medicationListText = finder.castView((View) finder.findRequiredView(source, R.id.medication_list_text, "field 'medicationListText'"), R.id.medication_list_text, "field 'medicationListText'");
        target.noteText = finder.castView((View) finder.findRequiredView(source, R.id.note_text, "field 'noteText'"), R.id.note_text, "field 'noteText'");
        // The complete button is also kept as a field because the fragment marks it selected after
        // completing an entry.
        view = finder.findRequiredView(source, R.id.entry_complete_button, "field 'completeButton' and method 'onClick'");
        target.completeButton = finder.castView(view, R.id.entry_complete_button, "field 'completeButton'");
        view.setOnClickListener(new CompleteButtonClickListener(this, target));
        // From here on each id carries only a click listener and no field receives the view, which
        // is why the description names only the method.
        view = finder.findRequiredView(source, R.id.take_photo_layout, "method 'onClick'");
        view.setOnClickListener(new TakePhotoLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.food_serving_layout, "method 'onClick'");
        view.setOnClickListener(new FoodServingLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.exercise_duration_layout, "method 'onClick'");
        view.setOnClickListener(new ExerciseDurationLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.mood_layout, "method 'onClick'");
        view.setOnClickListener(new MoodLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.insulin_layout, "method 'onClick'");
        view.setOnClickListener(new InsulinLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.note_layout, "method 'onClick'");
        view.setOnClickListener(new NoteLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.exercise_layout, "method 'onClick'");
        view.setOnClickListener(new ExerciseLayoutClickListener(this, target));
        view = finder.findRequiredView(source, R.id.cance_new_entry, "method 'onClick'");
        view.setOnClickListener(new CancelNewEntryClickListener(this, target));
    }

    /**
     * Nulls exactly the fields that inject assigned, so the fragment no longer holds references to
     * those views. The click listeners set in inject stay attached to their views.
     */
    @Override public void reset(T target) {
        target.takePhotoText = null;
        target.cameraIconLayout = null;
        target.photoScrollView = null;
        target.moodScrollView = null;
        target.moodScrollLayout = null;
        target.addMoodLayout = null;
        target.addMoodText = null;
        target.moodNewIndicator = null;
        target.addExerciseLayout = null;
        target.addExerciseText = null;
        target.exerciseNewIndicator = null;
        target.durationText = null;
        target.addFoodLayout = null;
        target.foodNewIndicator = null;
        target.foodGridView = null;
        target.totalFoodNutritionInfoTextView = null;
        target.borderUnderExerciseScrollView = null;
        target.exerciseScrollView = null;
        target.exercisesListView = null;
        target.exerciseScrollLayout = null;
        target.caloriesBurnedTextView = null;
        target.addNoteTitleText = null;
        target.addMeidcationTitleText = null;
        target.medicationListText = null;
        target.noteText = null;
        target.completeButton = null;
    }
}
