/*
 * Lets the user mark exercises from a grid of default templates and pick an exercise duration from
 * a dialog, for a DiaryEntry passed in the fragment arguments. onActivityCreated builds the
 * exercise and duration lists and attaches the grid adapter. Only then does it load the entry,
 * whose saved exercises mark matching grid items selected. Tapping the duration row opens the
 * option dialog once an entry is loaded. goBack collects the selected items into the entry and
 * returns it in a Bundle under DIARY_ENTRY.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.ExpandableHeightGridView;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryTemplates;
import com.dalverex.h2.model.ExerciseItem;
import com.dalverex.h2.revamp.model.DurationOption;
import com.dalverex.h2.revamp.adapter.diaries.DiaryExerciseAdapter;
import com.dalverex.h2.revamp.adapter.diaries.DurationAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class ExerciseTypeFragment extends CommonFragment {

    private CustomActionBar actionBar18;

    DiaryExerciseAdapter exerciseAdapter;

    DurationAdapter durationAdapter;

    @InjectView(R.id.exercise_grid_view)
    ExpandableHeightGridView exerciseGridView;

    @InjectView(R.id.duration_layout)
    LinearLayout exerciseDurationLayout;

    @InjectView(R.id.exercise_scroll_view)
    ScrollView exerciseScrollView;

    @InjectView(R.id.exercise_duration_text)
    TextView durationText;

    DiaryEntry diaryEntry;

    /**
     * Working copies of the templates; their selected flags are the selection state that goBack
     * reads.
     */
    List<ExerciseItem> exercises = new ArrayList<ExerciseItem>();

    /**
     * Duration choices in minutes. The list lives as long as the fragment, so selected flags carry
     * over between dialog openings.
     */
    List<DurationOption> durations = new ArrayList<DurationOption>();

    private AdapterView.OnItemClickListener itemClickListener = new ExerciseItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View source = inflater.inflate(R.layout.h2_fragment_exercise_type, container, false);
        ButterKnife.inject(this, source);
        return source;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both lists must be filled before the adapter is made. loadDiaryEntry then marks items
        // and calls notifyDataSetChanged on that adapter.
        loadExercises();
        loadDurations();

        exerciseGridView.setExpanded(true);
        exerciseAdapter = new DiaryExerciseAdapter(getActivity(),
                R.layout.h2_diary_option_item, exercises);
        exerciseGridView.setAdapter(exerciseAdapter);
        exerciseGridView.setOnItemClickListener(itemClickListener);

        loadDiaryEntry(getArguments());

    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), Analytics.SCREEN_EXERCISE_TYPE);
    }

    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar18 = new CustomActionBar(getActivity());
        actionBar18.setMode(ActionBarMode.CENTER_TITLE);
        actionBar18.setCenterTitle(getString(R.string.exercise_title));
        actionBar18.showBackButton(true);
        actionBar18.setFakeSpace();
        actionBar18.setBackButtonClickListener(new ExerciseBackListener(this));

        getActivity().getActionBar().setCustomView(actionBar18);
    }

    @Override
    public boolean goBack() {
        // No validation happens here: navigation always proceeds with whatever is selected. With
        // nothing selected, an empty array is stored.
        List<ExerciseItem> tmpList = getSelectedExercises();
        ExerciseItem[] selectedExercises = tmpList
                .toArray(new ExerciseItem[tmpList.size()]);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DIARY_ENTRY", diaryEntry);
        diaryEntry.setExercises(selectedExercises);
        return super.goBack(bundle);
    }

    /**
     * Each grid item is selected by the first entry exercise equal to it; items with no equal
     * entry keep their current flag. A duration of null or 0 shows the default duration text. Any
     * other value, e.g. 30, is passed to AppUtils.formatDuration.
     */
    private void loadDiaryEntry(Bundle args) {
        if (args.containsKey("DIARY_ENTRY")) {
            diaryEntry = (DiaryEntry) args.getSerializable("DIARY_ENTRY");
            if (diaryEntry.getExercises() != null) {
                for (ExerciseItem exercise : exercises) {
                    for (ExerciseItem selected : diaryEntry.getExercises()) {
                        if (exercise.equals(selected)) {
                            exercise.setSelected(true);
                            break;
                        }
                    }
                }
                exerciseAdapter.notifyDataSetChanged();
            }

            if (diaryEntry.getDuration() != null
                    && diaryEntry.getDuration() != 0) {
                durationText.setText(AppUtils.formatDuration(getActivity(),
                        diaryEntry.getDuration()));
            } else {
                durationText.setText(R.string.duration_text);
            }
        }
    }

    @OnClick(R.id.duration_layout)
    public void onClick() {
        // Ignores taps until an entry has been loaded, since the dialog's current value comes from
        // it.
        if (diaryEntry != null) {
            showDurationDialog(diaryEntry.getDuration());
            Analytics.trackEvent(getActivity(),
                    Analytics.SCREEN_EXERCISE_TYPE, Analytics.CATEGORY_DIARY,
                    Analytics.ACTION_CLICK, "duration", null);
        }
    }

    /**
     * Keeps grid order and returns an empty list when nothing is selected.
     */
    private List<ExerciseItem> getSelectedExercises() {
        List<ExerciseItem> selectedExercises = new ArrayList<ExerciseItem>();
        for (ExerciseItem item : exercises) {
            if (item.isSelected()) {
                selectedExercises.add(item);
            }
        }
        return selectedExercises;
    }

    /**
     * With a non-null duration, only the option whose minutes equal it is marked and all others
     * are cleared. For example, 60 selects only the 60-minute option and 0 selects the none
     * option; a value matching no option clears every flag. A null duration leaves the flags from
     * the previous opening unchanged. A new adapter wraps the shared list each time.
     */
    private void showDurationDialog(Integer duration) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(getActivity(),
                R.layout.h2_dialog_options_layout, null);

        TextView dialogTitle = (TextView) dialogView
                .findViewById(R.id.option_list_title_text);
        LinearLayout dialogTitleLayout = (LinearLayout) dialogView
                .findViewById(R.id.option_title_layout);
        ListView optionLisView = (ListView) dialogView
                .findViewById(R.id.option_listview);

        dialogTitle
                .setText(getString(R.string.select_duration_of_exercise));
        durationAdapter = new DurationAdapter(getActivity(),
                R.layout.h2_dialog_options_row, durations);
        if (duration != null) {
            for (DurationOption num : durations) {
                if (num.getMinutes() == duration.intValue()) {
                    num.setSelected(true);
                } else {
                    num.setSelected(false);
                }
            }
        }

        optionLisView.setAdapter(durationAdapter);
        // Both this listener and the cancel listener receive this fragment and the dialog they
        // belong to.
        optionLisView.setOnItemClickListener(new DurationItemClickListener(
                this, dialog));

        TextView cancelText = (TextView) dialogView
                .findViewById(R.id.cancel_option_text);
        cancelText.setOnClickListener(new DurationCancelListener(
                this, dialog));

        dialog.setContentView(dialogView);
        // Set after setContentView and before show; the dialog spans the full width, with height
        // fitted to its content.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Clears the selected flag on every option in the given list.
     */
    private void clearSelections(List<DurationOption> list) {
        for (DurationOption item : list) {
            item.setSelected(false);
        }
    }

    private void loadExercises() {
        // Each template is copied into a new ExerciseItem, so selection flags set on this screen
        // never touch DiaryTemplates.DEFAULT_EXERCISES.
        for (ExerciseItem item : DiaryTemplates.DEFAULT_EXERCISES) {
            ExerciseItem ex = new ExerciseItem(item.id, item.name, item.category, item.met);
            exercises.add(ex);
        }
    }

    private void loadDurations() {
        // Eight options from 0 to 180 minutes, labelled with strings fetched from the application.
        // showDurationDialog matches against these minute values.
        durations.add(new DurationOption(0, H2Application.getInstance()
                .getString(R.string.exercise_period_none)));
        durations.add(new DurationOption(15, H2Application.getInstance()
                .getString(R.string.exercise_period_15_mins)));
        durations.add(new DurationOption(30, H2Application.getInstance()
                .getString(R.string.exercise_period_30_mins)));
        durations.add(new DurationOption(60, H2Application.getInstance()
                .getString(R.string.exercise_period_1hr)));
        durations.add(new DurationOption(90, H2Application.getInstance()
                .getString(R.string.exercise_period_1half_hr)));
        durations.add(new DurationOption(120, H2Application.getInstance()
                .getString(R.string.exercise_period_2hr)));
        durations.add(new DurationOption(150, H2Application.getInstance()
                .getString(R.string.exercise_period_2half_hr)));
        durations.add(new DurationOption(180, H2Application.getInstance()
                .getString(R.string.exercise_period_3_plus_hr)));
    }
}
