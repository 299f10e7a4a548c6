/*
 * Lets the user pick exercises and durations for a diary entry, with a sticky-header list and a
 * calorie total. onActivityCreated reads the DiaryEntry from the arguments, builds the preset list
 * and binds the adapter to the shared exercises list. updateExerciseList rebuilds that list on
 * resume and on state restore from presets, custom exercises and the recent list. The picker
 * callbacks edit rows through selectedExercise, refresh the adapter and the calorie text, and
 * write the selected rows back into the entry. goBack saves the recent list to UserSettings and
 * returns the entry in a bundle.
 */
package com.h2.fragment.diary;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.util.UnitFormatter;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.ExerciseItem;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.h2.adapter.diary.DiaryAdapterType;
import com.h2.adapter.diary.ExerciseStickyListHeaderAdapter;
import com.h2.customview.TimePickerDialogFragment;
import com.h2.customview.TimePickerListener;
import com.h2.data.exercise.CalorieFormatter;
import com.h2.entity.exercise.CustomExercise;
import com.h2.util.ExerciseConverter;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements TimePickerListener, and showDurationPicker registers this fragment as the duration
 * dialog's target.
 */
public class ExerciseTypeFragment extends CommonFragment implements TimePickerListener {

    @InjectView(R.id.list_view_exercise)
    StickyListHeadersListView exerciseListView;

    @InjectView(R.id.text_view_calories)
    TextView caloriesTextView;

    private CustomActionBar customActionBar;

    /**
     * Application context, used only to resolve an exercise's name resource for analytics.
     */
    private Context context = H2Application.getInstance().getApplicationContext();
    private DiaryEntry diaryEntry;
    private List<CustomExercise> userExercises;

    /**
     * Passed to the adapter and refilled in place by updateExerciseList, and each change to it is
     * followed by notifyDataSetChanged.
     */
    List<ExerciseItem> exercises = new ArrayList<ExerciseItem>();
    private List<ExerciseItem> presetExercises;
    private ExerciseStickyListHeaderAdapter adapter;
    private List<ExerciseItem> recentExercises;
    private List<ExerciseItem> savedExercises;
    /**
     * Calorie value that UnitFormatter gives for the entry, which may be null; it is passed with
     * the list to CalorieFormatter for the total text.
     */
    private Float calories;

    /**
     * Exercise that the duration picker and the callbacks act on; it must be set before
     * showDurationPicker or any callback runs, because each one dereferences it.
     */
    ExerciseItem selectedExercise;
    /**
     * Exercises selected for the entry, seeded from the DiaryEntry and replaced by each picker
     * callback; null while the entry has none.
     */
    private ExerciseItem[] selectedExercises = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exercise_type, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Analytics.trackScreen(this.getActivity(), "Exercise_Duration_V2");
    }

    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        customActionBar = new CustomActionBar(getActivity());
        customActionBar.setMode(ActionBarMode.CENTER_TITLE);
        customActionBar.setCenterTitle(getString(R.string.exercise_title));
        customActionBar.showBackButton(true);
        customActionBar.setFakeSpace();
        customActionBar.setBackButtonClickListener(new ExerciseBackClickListener(this));
        customActionBar.setRightText(getString(R.string.custom));
        customActionBar.setRightTextVisible(true, new CustomExerciseClickListener(this));
        getActivity().getActionBar().setCustomView(customActionBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // read data
        Bundle b = getArguments();
        // Without this key, diaryEntry stays null.
        if (b.containsKey("DIARY_ENTRY")) {
            diaryEntry = (DiaryEntry) b.getSerializable("DIARY_ENTRY");
        }
        FragmentActivity activity = this.getActivity();

        // Presets are built once here and reused by every refresh.
        this.presetExercises = ExerciseConverter.toExerciseList(new CalorieFormatter().getExerciseTypes());
        this.adapter = new ExerciseStickyListHeaderAdapter(activity, DiaryAdapterType.ALL_EXERCISE_LIST, exercises);
        this.exerciseListView.setAdapter(this.adapter);
        this.exerciseListView.setOnItemClickListener(new ExerciseItemClickListener(this));

        calories = UnitFormatter.getCalories(diaryEntry);
        if (calories != null) {
            diaryEntry.setCalories(calories);
        }
        UserSettings.setExerciseTypeVisited(true);

        if (this.diaryEntry != null && this.diaryEntry.getExercises() != null) {
            selectedExercises = this.diaryEntry.getExercises();
            // Rows with no selected state get an explicit false, so each one carries a selection
            // value.
            for (ExerciseItem exercise : selectedExercises) {
                if (exercise.getSelectedState() == null) {
                    exercise.setSelected(false);
                }
            }
        }
    }

    /**
     * Rebuilds the rows: presets plus filtered custom exercises, sorted, with the recent list
     * inserted in front, so an id in the recent list can appear twice. Durations and selection are
     * then copied across by id, and the adapter and the calorie text are refreshed.
     */
    private void updateExerciseList() {
        // refresh data
        exercises.clear();

        ExerciseItem[] mSelectedExercises = selectedExercises;
        // Custom exercises from UserSettings pass through CustomExerciseFilter, which receives the
        // current selection.
        this.userExercises = Lists.newArrayList(Collections2.filter(UserSettings.getCustomExercises(), new CustomExerciseFilter(this, mSelectedExercises)));

        exercises.addAll(presetExercises);
        exercises.addAll(userExercises);
        // Sorting runs before the recent rows are inserted, so those rows stay on top in their
        // stored order.
        Collections.sort(this.exercises, new ExerciseComparator(this));

        // Always add the recently in front of the list
        this.recentExercises = UserSettings.getRecentExercises();
        // savedExercises drives this refresh, while recentExercises is the list that
        // addRecentExercise edits and goBack saves.
        this.savedExercises = UserSettings.getRecentExercises();
        this.exercises.addAll(0, this.savedExercises);

        // Every row whose id matches a recent one takes the stored duration, recent rows included.
        // For example, a recent id 4 with duration 30 puts 30 on both id-4 rows.
        for (ExerciseItem exercise : this.exercises) {
            for (ExerciseItem saved : this.savedExercises) {
                if (exercise.getId() == saved.getId()) {
                    exercise.setDuration(saved.getDuration());
                }
            }
        }

        // A selected exercise's duration then overwrites the value copied from the recent list.
        if (this.selectedExercises != null) {
            for (ExerciseItem exercise : this.exercises) {
                for (ExerciseItem selected : this.selectedExercises) {
                    if (exercise.getId() == selected.getId()) {
                        exercise.setSelected(true);
                        exercise.setDuration(selected.getDuration());
                        break;
                    }
                }
            }

            // The non-recent duplicate of each recent id is deselected, so only the recent copy
            // keeps its selection.
            for (ExerciseItem exercise : this.exercises) {
                for (ExerciseItem saved : this.savedExercises) {
                    if (exercise.getId() == saved.getId() && !exercise.isRecent()) {
                        exercise.setSelected(false);
                        break;
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
        String caloriesString = CalorieFormatter.formatCalories(calories, this.exercises);
        this.caloriesTextView.setText(caloriesString);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.updateExerciseList();
    }

    @Override
    public boolean goBack() {
        Bundle b = new Bundle();
        b.putSerializable("DIARY_ENTRY", diaryEntry);

        // Persists recentExercises, which addRecentExercise may have changed, before the entry is
        // passed to CommonFragment.goBack.
        UserSettings.setRecentExercises(this.recentExercises);

        Analytics.trackEvent(this.getActivity(), "Exercise_Duration_V2", Analytics.ACTION_CATEGORY,
                Analytics.ACTION_CLICK, Analytics.DIARY_ADVANCED_EXERCISE_LIST_DONE, null);

        return super.goBack(b);
    }

    @Override
    public void onStateRestored(Bundle savedInstanceState) {
        super.onStateRestored(savedInstanceState);

        this.updateExerciseList();
    }

    /**
     * Keeps at most five recent exercises, newest first. A known id with duration 0 leaves the
     * list alone, a known id with the same duration returns early, and a known id with a new
     * duration is updated in place. An unknown id is added at the front only if its duration is
     * non-zero. For example, five recents plus a new id with duration 20 make six, and index 5,
     * the last, is dropped.
     */
    private void addRecentExercise(ExerciseItem item) {
        boolean isKept = false;
        for (ExerciseItem exercise : this.recentExercises) {
            if (item.getId() == exercise.getId()) {
                if (item.getDuration() == 0) {
                    isKept = true;
                    break;
                }
                if (item.getDuration() == exercise.getDuration()) {
                    return;
                }
                exercise.setDuration(item.getDuration());
                isKept = true;
                break;
            }
        }

        if (!isKept && item.getDuration() != 0) {
            this.recentExercises.add(0, item);
            if (this.recentExercises.size() > 5)
                this.recentExercises.remove(5);
        }
    }

    /**
     * Collects the selected rows in display order; the picker callbacks use it to rebuild the
     * entry's exercises.
     */
    private List<ExerciseItem> getSelectedExercises() {
        List<ExerciseItem> list = new ArrayList<ExerciseItem>();

        for (ExerciseItem exercise : exercises) {
            if (exercise.isSelected()) {
                list.add(exercise);
            }
        }

        return list;
    }

    /**
     * Opens the duration dialog for selectedExercise, starting at its current duration.
     */
    final void showDurationPicker() {
        final TimePickerDialogFragment fragment = TimePickerDialogFragment.newInstance(H2Application.getInstance().getString(R.string.select_duration_of_exercise), selectedExercise.getDuration());
        final FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);

        // An existing dialog tagged "dialog" is removed in the same transaction, so only one
        // picker shows at a time.
        final Fragment prev = this.getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets Back dismiss the dialog.
        ft.addToBackStack(null);

        fragment.setTargetFragment(this, 0);
        fragment.show(ft, "dialog");
    }

    /**
     * Applies the chosen duration to every row that shares selectedExercise's id. A zero duration
     * deselects those rows. Otherwise a row is deselected when its isRecent value differs from
     * selectedExercise's, so only the copy in the same section as selectedExercise keeps its
     * selection.
     */
    @Override
    public void onDurationSelected(int duration) {

        for (ExerciseItem exercise : exercises) {
            if (exercise.getId() == selectedExercise.getId()) {
                exercise.setDuration(duration);
                if (duration == 0) {
                    exercise.setSelected(false);
                } else if (!exercise.isRecent() && selectedExercise.isRecent()) {
                    exercise.setSelected(false);
                } else if (exercise.isRecent() && !selectedExercise.isRecent()) {
                    exercise.setSelected(false);
                }
            }
        }

        adapter.notifyDataSetChanged();
        // Records the exercise in the recent list; a zero duration never adds a new entry there.
        addRecentExercise(selectedExercise);

        String caloriesString = CalorieFormatter.formatCalories(calories, exercises);
        caloriesTextView.setText(caloriesString);

        List<ExerciseItem> selectedList = getSelectedExercises();
        // The entry gets only the selected rows, and its separate exercise duration is reset to 0.
        selectedExercises = selectedList.toArray(new ExerciseItem[selectedList.size()]);

        this.diaryEntry.setExercises(selectedExercises);
        this.diaryEntry.setExerciseDuration(Integer.valueOf(0));

        Map<Integer, String> dim = new HashMap<Integer, String>();
        // Analytics dimension 1 holds the exercise name: a custom exercise's own name, or
        // otherwise its string resource.
        if (selectedExercise instanceof CustomExercise) {
            dim.put(1, ((CustomExercise) selectedExercise).getName());
        } else {
            dim.put(1, this.context.getString(selectedExercise.getNameResId()));
        }
        Analytics.trackEventWithDimensions(this.getActivity(), "Exercise_Duration_V2", Analytics.ACTION_CATEGORY,
                Analytics.ACTION_CLICK, "exercise_duration_done", null, dim);
    }

    /**
     * Zeroes the duration and clears the selection of every row that shares selectedExercise's id,
     * then updates the calories and the entry. update and deleted are set together, so the event
     * is "exercise_duration_clear" when a row matched and "exercise_duration_cancel" when none
     * did.
     */
    @Override
    public void onDurationCleared() {
        String value;
        boolean update = false;
        boolean deleted = false;

        for (ExerciseItem exercise : exercises) {
            if (exercise.getId() == selectedExercise.getId()) {
                exercise.setDuration(0);
                exercise.setSelected(false);
                update = true;
                deleted = true;
            }
        }

        adapter.notifyDataSetChanged();

        String caloriesString = CalorieFormatter.formatCalories(calories, exercises);
        caloriesTextView.setText(caloriesString);

        List<ExerciseItem> selectedList = getSelectedExercises();
        // This local array hides the field of the same name until it is assigned to that field on
        // the next line.
        ExerciseItem[] exercises = selectedList.toArray(new ExerciseItem[selectedList.size()]);
        selectedExercises = exercises;
        this.diaryEntry.setExercises(exercises);

        if (update && deleted) {
            value = "exercise_duration_clear";
        } else {
            value = "exercise_duration_cancel";
        }

        Analytics.trackEvent(this.getActivity(), "Exercise_Duration_V2", Analytics.ACTION_CATEGORY,
                Analytics.ACTION_CLICK, value, null);
    }

    /**
     * Flips selection only while the exercise has no duration; once a duration is set, the picker
     * callbacks drive selection.
     */
    @Override
    public void toggleSelected() {
        if (selectedExercise.getDuration() == 0) {
            selectedExercise.setSelected(!selectedExercise.isSelected());
            adapter.notifyDataSetChanged();
        }
    }

}
