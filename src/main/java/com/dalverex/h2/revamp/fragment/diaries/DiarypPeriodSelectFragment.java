/*
 * A diary-entry screen where the user picks a period and, for periods that need one, a meal, next
 * to a read-only summary of the entry's measurements and record time. A DiaryEntry arrives in a
 * bundle under "DIARY_ENTRY". populateViews fills the summary and pre-selects matching options in
 * two grids built from cloned templates. Grid taps keep the period and meal single-select and
 * toggle the action bar's Next text. Next writes the chosen keys into the entry and returns it.
 * Tapping a measurement row returns the entry and posts an EntryTypeEvent. The time row opens a
 * date-time picker whose result replaces the record date.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.DateTimePickerDialog;
import com.dalverex.h2.customview.ExpandableHeightGridView;
import com.dalverex.h2.event.EntryTypeEvent;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryTemplates;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.adapter.PeriodAdapter;
import com.dalverex.h2.revamp.model.AnswerType;
import com.dalverex.h2.revamp.model.DiaryOption;
import com.dalverex.h2.revamp.model.OptionCategory;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.ConnectivityChecker;
import com.dalverex.h2.util.DateUtils;
import com.dalverex.h2.util.UnitFormatter;
import com.dalverex.h2.util.UserSettingsHelper;
import com.evvezo.android.h2syncapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiarypPeriodSelectFragment extends CommonFragment {

    /**
     * Looked up in onCreateView with findViewById rather than injected, and set to expanded there
     * so each grid shows all its items inside the scroll view.
     */
    private ExpandableHeightGridView periodGridView;

    private ExpandableHeightGridView mealGridView;

    @InjectView(R.id.body_fat_unit)
    TextView bodyFatUnit;

    @InjectView(R.id.body_fat_value)
    TextView bodyFatValue;

    /**
     * One adapter class serves both grids, each backed by its own option list. Selection changes
     * are made on the list items and then pushed with notifyDataSetChanged.
     */
    PeriodAdapter periodAdapter;

    PeriodAdapter mealAdapter;

    @InjectView(R.id.diastolic_value)
    TextView diastolicValue;

    /**
     * Created in setupActionBar. Both item-click listeners toggle its Next text, so they depend on
     * it having been created first.
     */
    CustomActionBar actionBar13;

    @InjectView(R.id.glucose_unit)
    TextView glucoseUnit;

    @InjectView(R.id.glucose_value)
    TextView glucoseValue;

    DateTimePickerDialog timePickerDialog;

    /**
     * The entry being edited. It is replaced from the incoming bundle and returned to the caller
     * on both exits.
     */
    DiaryEntry diaryEntry;

    /**
     * Record time shown in recordTime. It comes from the entry, or from updateRecordTime when the
     * entry has none.
     */
    private Date selectedDate;

    /**
     * Captured in onCreate and reused by buildEntryBundle, so the result bundle carries any other
     * incoming arguments as well.
     */
    private Bundle arguments;

    @InjectView(R.id.period_body_fat_value_layout)
    PercentRelativeLayout periodBodyFatLayout;

    @InjectView(R.id.period_diastolic_layout)
    PercentRelativeLayout periodDiastolicLayout;

    @InjectView(R.id.period_glucose_value_layout)
    PercentRelativeLayout periodGlucoseLayout;

    @InjectView(R.id.period_pulse_layout)
    PercentRelativeLayout periodPulseLayout;

    @InjectView(R.id.period_scroll_view)
    ScrollView periodScrollView;

    @InjectView(R.id.period_select_meal_layout)
    LinearLayout periodSelectMealLayout;

    @InjectView(R.id.period_systolic_layout)
    PercentRelativeLayout periodSystolicLayout;

    @InjectView(R.id.period_weight_layout)
    PercentRelativeLayout periodWeightLayout;

    @InjectView(R.id.pulse_value)
    TextView pulseValue;

    @InjectView(R.id.record_time_text)
    TextView recordTime;

    @InjectView(R.id.systolic_value)
    TextView systolicValue;

    @InjectView(R.id.weight_unit)
    TextView weightUnit;

    @InjectView(R.id.weight_value)
    TextView weightValue;

    /**
     * Filled once by loadTemplates. Items are split by category: PERIOD goes here, and every other
     * category goes to mealOptions.
     */
    final List<DiaryOption> periodOptions = new ArrayList<DiaryOption>();

    final List<DiaryOption> mealOptions = new ArrayList<DiaryOption>();

    /**
     * Set when the fragment is instantiated. It is the fallback record time when no picker has
     * been shown yet.
     */
    private Date currentDate = new Date();

    /**
     * Set true on any user change to period, meal or time. This class only sets it and never reads
     * it.
     */
    boolean changed = false;

    /**
     * Default-locale DecimalFormat with the default pattern. For example 72.5 prints as "72.5" and
     * 120.0 as "120", with locale grouping and decimal separator.
     */
    private DecimalFormat decimalFormat = new DecimalFormat();

    /**
     * Single-select period grid. Choosing a new period clears the meal choice and decides from its
     * answer type whether a meal must still be picked before Next appears.
     */
    private AdapterView.OnItemClickListener periodItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DiaryOption diaryOption = periodOptions.get(position);
            // Re-tapping the chosen period does not deselect it. It only shows Next again.
            if (diaryOption.isSelected()) {
                actionBar13.setRightTextVisible(true, nextClickListener);
            } else {
                changed = true;
                clearSelections(periodOptions);
                diaryOption.setSelected(true);
                periodAdapter.notifyDataSetChanged();
                // An answer type of NO needs no meal, so meals are cleared, the meal section is
                // hidden and Next is enabled. Any other answer type shows the meal section with no
                // meal chosen and hides Next until a meal is tapped.
                if (AnswerType.NO == diaryOption.getAnswerType()) {
                    actionBar13.setRightTextVisible(true, nextClickListener);
                    clearSelections(mealOptions);
                    mealAdapter.notifyDataSetChanged();
                    periodSelectMealLayout.setVisibility(View.GONE);
                } else {
                    clearSelections(mealOptions);
                    mealAdapter.notifyDataSetChanged();
                    periodSelectMealLayout.setVisibility(View.VISIBLE);
                    actionBar13.setRightTextVisible(false, nextClickListener);
                }
            }
        }
    };

    /**
     * Copies the key of the first selected period and the first selected meal into the entry. If a
     * list has nothing selected, the entry keeps its old value for that field. The entry is then
     * returned in the reused arguments bundle.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (DiaryOption option : periodOptions) {
                if (option.isSelected()) {
                    diaryEntry.setPeriod(option.getKey());
                    break;
                }
            }
            for (DiaryOption option : mealOptions) {
                if (option.isSelected()) {
                    diaryEntry.setMeal(option.getKey());
                    break;
                }
            }
            DiarypPeriodSelectFragment.this.goBack(buildEntryBundle());
        }
    };

    /**
     * Toggle with at most one selection. Tapping an unselected meal clears the others and selects
     * it, while tapping the selected meal deselects it and leaves none. Next is shown only while
     * some meal is selected. For example, tapping A, then B, then B leaves nothing selected and
     * hides Next.
     */
    private AdapterView.OnItemClickListener mealItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DiaryOption diaryOption = mealOptions.get(position);
            changed = true;
            if (!diaryOption.isSelected()) {
                clearSelections(mealOptions);
            }
            diaryOption.setSelected(!diaryOption.isSelected());
            boolean hasEnabled = false;
            for (DiaryOption option : mealOptions) {
                if (option.isSelected()) {
                    hasEnabled = true;
                    break;
                }
            }
            if (hasEnabled) {
                actionBar13.setRightTextVisible(true, nextClickListener);
            } else {
                actionBar13.setRightTextVisible(false, nextClickListener);
            }
            mealAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.arguments = this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grids are looked up and expanded before ButterKnife.inject, and the injector then
        // fills the remaining fields from the same root view.
        View rootView = inflater.inflate(R.layout.h2_fragment_diary_period_select, container, false);
        periodGridView = (ExpandableHeightGridView) rootView.findViewById(R.id.period_grid_view);
        mealGridView = (ExpandableHeightGridView) rootView.findViewById(R.id.meal_grid_view);
        periodGridView.setExpanded(true);
        mealGridView.setExpanded(true);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * loadTemplates must run before the adapters are built, because the adapters are created over
     * the lists it fills. populateViews runs last so that its selections and notifyDataSetChanged
     * calls reach adapters that already exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTemplates();
        periodAdapter = new PeriodAdapter(getActivity(), R.layout.h2_fragment_period_item, periodOptions);
        mealAdapter = new PeriodAdapter(getActivity(), R.layout.h2_fragment_period_item, mealOptions);
        periodGridView.setAdapter(periodAdapter);
        mealGridView.setAdapter(mealAdapter);
        periodGridView.setOnItemClickListener(periodItemClickListener);
        mealGridView.setOnItemClickListener(mealItemClickListener);

        // On every global layout pass, the scroll view's height is set to the meal section's
        // current height, so the scroll area follows that section as it changes.
        periodSelectMealLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = periodSelectMealLayout.getHeight();

                ViewGroup.LayoutParams params = periodScrollView.getLayoutParams();
                params.height = height;

                periodScrollView.setLayoutParams(params);
            }
        });

        // Reads the fragment arguments again rather than the copy saved in onCreate. Both come
        // from getArguments.
        populateViews(getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        com.dalverex.h2.Analytics.trackScreen(getActivity(), com.dalverex.h2.Analytics.SCREEN_DIARY_PERIOD_SELECT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Next starts hidden. It is shown when a selected period has answer type NO, or answer type
     * YES with some meal selected. A selected period with any other answer type leaves it hidden.
     * The back arrow returns through goBack().
     */
    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar13 = new CustomActionBar(getActivity());

        actionBar13.setMode(ActionBarMode.CENTER_WITH_LR);
        actionBar13.setCenterTitle(getString(R.string.diary_entry_title));
        actionBar13.hideTitle();
        actionBar13.showBackButton(true);
        actionBar13.setRightText(getString(R.string.next));
        actionBar13.setRightTextVisible(false, nextClickListener);

        for (DiaryOption option : periodOptions) {
            if (option.isSelected() && option.getAnswerType() == AnswerType.NO) {
                actionBar13.setRightTextVisible(true, nextClickListener);
            } else if (option.isSelected() && option.getAnswerType() == AnswerType.YES) {
                // a period that needs a meal choice is only complete once a meal is selected
                boolean found = false;
                for (DiaryOption mealOption : mealOptions) {
                    if (mealOption.isSelected()) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    actionBar13.setRightTextVisible(true, nextClickListener);
                }
            }
        }
        actionBar13.setBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiarypPeriodSelectFragment.this.goBack();
            }
        });
        getActivity().getActionBar().setCustomView(actionBar13);
    }

    /**
     * Returns a fresh bundle holding only the entry. Next instead returns the arguments bundle
     * with other incoming keys kept, and measurement-row taps and the back arrow both come here.
     */
    @Override
    public boolean goBack() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DIARY_ENTRY", diaryEntry);
        return super.goBack(bundle);
    }

    /**
     * Reapplies a saved bundle. A bundle without "DIARY_ENTRY" only refreshes the glucose unit
     * label.
     */
    @Override
    public void onStateRestored(Bundle savedState) {
        populateViews(savedState);
    }

    /**
     * Works only when the bundle holds an entry. Glucose has its own row and its value goes
     * through AppUtils.convertGlucose with the entry's unit type. Systolic, diastolic and pulse
     * share one visibility switch, as do weight and body fat. noValue stays true only if glucose
     * and all three pressure fields are missing; weight and body fat do not affect it.
     */
    private void populateViews(Bundle bundle) {
        if (bundle != null && bundle.containsKey("DIARY_ENTRY")) {
            diaryEntry = (DiaryEntry) bundle.getSerializable("DIARY_ENTRY");
            // -1 marks a measurement that was not entered
            boolean noValue = true;
            if (diaryEntry.getGlucoseValue().floatValue() == -1) {
                glucoseValue.setText("");
                periodGlucoseLayout.setVisibility(View.GONE);
            } else {
                glucoseValue.setText(String.valueOf(AppUtils.convertGlucose(diaryEntry.getGlucoseValue().floatValue(), diaryEntry.getGlucoseUnitType())));
                periodGlucoseLayout.setVisibility(View.VISIBLE);
                noValue = false;
            }
            if (diaryEntry.getSystolic().floatValue() != -1) {
                systolicValue.setText(decimalFormat.format(diaryEntry.getSystolic()));
                noValue = false;
            }
            if (diaryEntry.getDiastolic().floatValue() != -1) {
                diastolicValue.setText(decimalFormat.format(diaryEntry.getDiastolic()));
                noValue = false;
            }
            if (diaryEntry.getPulse().intValue() != -1) {
                pulseValue.setText(decimalFormat.format(diaryEntry.getPulse()));
                noValue = false;
            }
            UserSettings userSettings = UserSettingsHelper.getCurrent();
            if (diaryEntry.getWeight().floatValue() != -1) {
                // Weight is shown through getDisplayWeight with the current settings, so it
                // matches the unit label set just below. The label is set even when no weight is
                // recorded.
                weightValue.setText(decimalFormat.format(diaryEntry.getDisplayWeight(userSettings)));
            }
            String weightUnitText = UnitFormatter.weightUnitText(userSettings.getWeightUnit());
            weightUnit.setText(weightUnitText);
            if (diaryEntry.getBodyFat().floatValue() != -1) {
                bodyFatValue.setText(decimalFormat.format(diaryEntry.getBodyFat()));
            }

            // All three pressure rows are hidden only when systolic, diastolic and pulse are all
            // missing. If any one is present, all three rows show, and the missing ones keep
            // whatever text their views had.
            if (diaryEntry.getSystolic().floatValue() == -1 && diaryEntry.getDiastolic().floatValue() == -1 && diaryEntry.getPulse().intValue() == -1) {
                periodSystolicLayout.setVisibility(View.GONE);
                periodDiastolicLayout.setVisibility(View.GONE);
                periodPulseLayout.setVisibility(View.GONE);
            } else {
                periodSystolicLayout.setVisibility(View.VISIBLE);
                periodDiastolicLayout.setVisibility(View.VISIBLE);
                periodPulseLayout.setVisibility(View.VISIBLE);
            }

            if (diaryEntry.getWeight().floatValue() == -1 && diaryEntry.getBodyFat().floatValue() == -1) {
                periodWeightLayout.setVisibility(View.GONE);
                periodBodyFatLayout.setVisibility(View.GONE);
            } else {
                periodWeightLayout.setVisibility(View.VISIBLE);
                periodBodyFatLayout.setVisibility(View.VISIBLE);
            }

            // With no stored record date, updateRecordTime picks the time, either the picker's
            // date or currentDate, and also writes it back into the entry. Merely opening this
            // screen can therefore stamp the entry with a time.
            if (diaryEntry.getRecordDate() != null) {
                selectedDate = diaryEntry.getRecordDate();
            } else {
                updateRecordTime();
            }
            recordTime.setText(DateUtils.formatDateTime(selectedDate));

            if (diaryEntry.getPeriod() != null && !diaryEntry.getPeriod().isEmpty()) {
                selectMatching(periodOptions, diaryEntry.getPeriod());
            }

            // A stored meal selects its option and shows the meal section. With no meal, the
            // section still shows for the "before_meal" and "after_meal" periods but nothing is
            // selected there. Any other case clears and hides the meal section.
            if (diaryEntry.getMeal() != null && !diaryEntry.getMeal().isEmpty()) {
                selectMatching(mealOptions, diaryEntry.getMeal());
                periodSelectMealLayout.setVisibility(View.VISIBLE);
            } else if (diaryEntry.getPeriod() != null && (diaryEntry.getPeriod().equals("before_meal") || diaryEntry.getPeriod().equals("after_meal"))){
                periodSelectMealLayout.setVisibility(View.VISIBLE);
            } else {
                clearSelections(mealOptions);
                mealAdapter.notifyDataSetChanged();
                periodSelectMealLayout.setVisibility(View.GONE);
            }

            // Widens weight and body fat when they are the only possible measurements. With no
            // glucose or pressure values, value columns take 0.48 and units 0.1, and otherwise
            // 0.38 and 0.2. For example, an entry with only weight 70 gets the 0.48 and 0.1
            // layout.
            if (noValue) {
                AppUtils.setWidthPercent(weightValue, 0.48f);
                AppUtils.setWidthPercent(weightUnit, 0.1f);
                AppUtils.setWidthPercent(bodyFatValue, 0.48f);
                AppUtils.setWidthPercent(bodyFatUnit, 0.1f);
            } else {
                AppUtils.setWidthPercent(weightValue, 0.38f);
                AppUtils.setWidthPercent(weightUnit, 0.2f);
                AppUtils.setWidthPercent(bodyFatValue, 0.38f);
                AppUtils.setWidthPercent(bodyFatUnit, 0.2f);
            }
        }

        // Runs even without an entry, so the glucose unit always reflects the current user
        // settings.
        glucoseUnit.setText(UserSettingsHelper.getCurrent().getGlucoseUnitLabel());
    }

    /**
     * Selects the first option whose key equals the given text and leaves the other options
     * untouched. If no key matches, nothing changes.
     */
    private void selectMatching(List<DiaryOption> options, String templateText) {

        for (DiaryOption option : options) {
            if (option.getKey().equals(templateText)) {
                option.setSelected(true);
                break;
            }
        }
    }

    /**
     * Tapping any measurement row returns the entry through goBack() and then posts an
     * EntryTypeEvent for that row's group. Glucose maps to GLUCOSE, the three pressure rows to
     * PRESSURE, and weight or body fat to WEIGHT. The time row instead opens the picker, records
     * an analytics event and posts nothing.
     */
    @OnClick({R.id.period_glucose_value_layout, R.id.period_time_layout, R.id.period_systolic_layout,
            R.id.period_diastolic_layout, R.id.period_pulse_layout, R.id.period_weight_layout, R.id.period_body_fat_value_layout})
    protected void onClick(View view) {
        MeasureType entryType = null;
    	switch (view.getId()) {
            case R.id.period_glucose_value_layout:
                entryType = MeasureType.GLUCOSE;
                goBack();
                break;
            case R.id.period_systolic_layout:
            case R.id.period_diastolic_layout:
            case R.id.period_pulse_layout:
                entryType = MeasureType.PRESSURE;
                goBack();
                break;
            case R.id.period_weight_layout:
            case R.id.period_body_fat_value_layout:
                entryType = MeasureType.WEIGHT;
                goBack();
                break;
            case R.id.period_time_layout:
                showTimePicker();
                com.dalverex.h2.Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_PERIOD_SELECT, com.dalverex.h2.Analytics.UI_CATEGORY, com.dalverex.h2.Analytics.CLICK_ACTION, "time", null);
                break;
			default:
				break;
        }
        // Posted on greenrobot EventBus's default instance only for measurement rows, since the
        // time row leaves entryType null.
        if (entryType != null) {
        	de.greenrobot.event.EventBus.getDefault().post(new EntryTypeEvent(entryType));
        }
    }

    /**
     * The first picker starts from selectedDate. Later pickers reuse the previous dialog's
     * calendar, so reopening starts from the last value the picker held. A new dialog replaces the
     * field each time, which is what updateRecordTime reads.
     */
    private void showTimePicker() {
        Calendar calendar;
        if (timePickerDialog == null) {
            calendar = Calendar.getInstance(Locale.US);
            calendar.setTime(selectedDate);
        } else {
            calendar = timePickerDialog.getCalendar();
        }
        this.timePickerDialog = new DateTimePickerDialog(getActivity(), calendar,
                new DateTimePickerDialog.PositiveClickListener() {

                    @Override
                    public void positiveClicked(DateTimePickerDialog dialog) {
                        // Only the positive button updates the time. The recordTime text is set
                        // again here because updateRecordTime changes only the field and the
                        // entry.
                        changed = true;
                        updateRecordTime();
                        recordTime.setText(DateUtils.formatDateTime(selectedDate));
                    }
                }, Analytics.SCREEN_DIARY_PERIOD_SELECT);
        timePickerDialog.show();

    }

    /**
     * Uses the last picker's date once any picker has been created, and otherwise currentDate. The
     * chosen date is stored in the entry after passing through ConnectivityChecker.convert.
     */
    final void updateRecordTime() {
        selectedDate = timePickerDialog != null ? timePickerDialog.getDate() : currentDate;
        diaryEntry.setRecordDate(ConnectivityChecker.convert(selectedDate));
    }

    /**
     * Reuses the bundle captured in onCreate and creates one only when there were no arguments.
     * "DIARY_ENTRY" is overwritten with the current entry.
     */
    final Bundle buildEntryBundle() {
        if (this.arguments == null) {
            this.arguments = new Bundle();
        }
        this.arguments.putSerializable("DIARY_ENTRY", diaryEntry);
        return this.arguments;
    }

    private void clearSelections(List<DiaryOption> options) {
        for (DiaryOption option : options) {
            option.setSelected(false);
        }
    }

    /**
     * Fills both lists from clones of DiaryTemplates.OPTIONS, so setSelected calls here act on the
     * clones. An option whose clone throws CloneNotSupportedException is left out of both lists,
     * and only its stack trace is printed.
     */
    private void loadTemplates() {
        for (DiaryOption option : DiaryTemplates.OPTIONS) {
            try {
                DiaryOption tmpDiaryOption = (DiaryOption) option.clone();
                if (tmpDiaryOption.getCategory() == OptionCategory.PERIOD) {
                    periodOptions.add(tmpDiaryOption);
                } else {
                    mealOptions.add(tmpDiaryOption);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }
}
