/*
 * Hosts three manual entry pages, for blood glucose, blood pressure and weight, in a tabbed pager,
 * and prepares a DiaryEntry with the user's height filled in. onActivityCreated builds the pages
 * and the pager and opens the page matching MainActivity.selectedChartType; a later EntryTypeEvent
 * switches pages. validateEntry checks the stored input strings together and shows every problem
 * in one alert. isWeightValid rejects a weight of 33 or less under mmol/L, or a whole-number
 * weight more than 30% off the latest recorded one under mg/dL. That latest weight is cached in a
 * static field until onDestroy.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.MainActivity;
import com.dalverex.h2.constant.ChartType;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomViewPager;
import com.dalverex.h2.event.EntryTypeEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.ConnectivityChecker;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UnitFormatter;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.util.validation.BodyFatDataHelper;
import com.dalverex.h2.util.validation.DiastolicValidator;
import com.dalverex.h2.util.validation.GlucoseInputValidator;
import com.dalverex.h2.util.validation.PulseValidator;
import com.dalverex.h2.util.validation.SystolicValidator;
import com.dalverex.h2.util.validation.ValidationResult;
import com.dalverex.h2.util.validation.WeightDataHelper;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DiaryEntryWrapperFragment extends CommonFragment {

    /**
     * Static, so every instance shares it; isWeightValid fills it on the first whole-number mg/dL
     * check, and onDestroy clears it.
     */
    private static Float cachedWeight = null;
    @InjectView(R.id.tab_layout)
    TabLayout tabLayout;
    @InjectView(R.id.entry_pager)
    CustomViewPager viewPager;
    com.dalverex.h2.ui.adapter.pager.DashBoardPagerAdapter pagerAdapter;

    private List<BaseFragment> fragments;
    private BloodPressureFragment bpFragment;
    private WeightEntryFragment weightFragment;

    /**
     * Read from the application's resources when the fragment is constructed, in the same order
     * createFragments adds the pages: glucose, blood pressure, weight.
     */
    private String[] tabTitles = {H2Application.getInstance().getResources().getString(R.string.settings_goals_bg),
            H2Application.getInstance().getResources().getString(R.string.new_entry_blood_pressure),
            H2Application.getInstance().getResources().getString(R.string.new_entry_weight)};

    private CustomActionBar actionBar12;
    Bundle arguments;
    DiaryEntry diaryEntry = new DiaryEntry();
    private List<DiaryPhoto> entryItems = new ArrayList<DiaryPhoto>();
    /**
     * Each input starts empty, and validateEntry and isWeightValid read these strings as they
     * stand at call time.
     */
    String glucoseInput = "";
    String systolicInput = "";
    String diastolicInput = "";
    String pulseInput = "";
    String weightInput = "";
    String extraInput = "";
    String noteInput = "";
    private GlucoseInputValidator glucoseInputValidator = new GlucoseInputValidator();
    private SystolicValidator systolicValidator = new SystolicValidator();
    private DiastolicValidator diastolicValidator = new DiastolicValidator();
    private PulseValidator pulseValidator = new PulseValidator();
    private WeightDataHelper weightValidator = new WeightDataHelper();
    private BodyFatDataHelper noteValidator = new BodyFatDataHelper();

    private BloodGlucoseFragment glucoseFragment;
    ChartType tabSelection = MainActivity.selectedChartType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.h2_fragment_diary_entry_wrapper, null);
        ButterKnife.inject(this, v);
        return v;
    }

    private void createFragments() {

        // Builds a fresh list and fresh page fragments on every call, always in the order glucose,
        // blood pressure, weight.
        fragments = new ArrayList<BaseFragment>();
        glucoseFragment = new BloodGlucoseFragment();
        bpFragment = new BloodPressureFragment();
        weightFragment = new WeightEntryFragment();
        fragments.add(glucoseFragment);
        fragments.add(bpFragment);
        fragments.add(weightFragment);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // greenrobot EventBus throws when an already registered subscriber registers again, so
        // this check lets the method run more than once while onDestroy unregisters once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        viewPager.setPagingEnabled(true);
        createFragments();
        // The entry is prepared right after the pages are created and before the pager adapter is
        // built.
        prepareDiaryEntry();

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        pagerAdapter = new com.dalverex.h2.ui.adapter.pager.DashBoardPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        // A limit of 3 covers more than the two neighbours any of the three pages can have, so no
        // page is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        // Runs after setAdapter so the tab strip can read the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);

        // With no selected chart type, the pager stays on its first page.
        ChartType chartType = MainActivity.selectedChartType;
        if (chartType != null) {
            viewPager.setCurrentItem(chartType.getPosition());
        }

        if (!UserSettings.hasOpenedDiaryEntry()) {
            UserSettings.setOpenedDiaryEntry(true);
        }

        ConnectivityChecker.check();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the next screen reads the latest weight afresh instead of reusing an old one.
        cachedWeight = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar12 = new CustomActionBar(getActivity());
        actionBar12.setMode(ActionBarMode.CENTER_WITH_LR);
        actionBar12.setCenterTitle(getString(R.string.diary_entry_title));
        actionBar12.setTitle(getString(R.string.cancel));
        actionBar12.setBackButtonClickListener(new WrapperBackClickListener(this));

        actionBar12.setRightText(getString(R.string.next));
        actionBar12.showRightButton2(true, new WrapperRightClickListener(this));

        getActivity().getActionBar().setCustomView(actionBar12);
    }

    @Override
    public void onStateRestored(Bundle state) {
        // Replaces the working entry with the one saved under DIARY_ENTRY; Bundle returns null if
        // that key is missing.
        diaryEntry = (DiaryEntry) state.getSerializable("DIARY_ENTRY");
    }

    /**
     * greenrobot EventBus delivers onEvent on the posting thread, and a null measure type leaves
     * the current page unchanged.
     */
    public void onEvent(EntryTypeEvent event) {
        MeasureType type = event.getMeasureType();
        if (type != null) {
            viewPager.setCurrentItem(type.getPosition());
        }
    }

    private DiaryEntry prepareDiaryEntry() {
        Double height = UserSettings.getUserProfile().getHeight();
        String heightUnit = UserSettings.getUserProfile().getHeightUnit();
        // The null check runs first, so unboxing in height != 0 never meets null; a missing, zero
        // or unitless height stores null.
        if (height != null && height != 0 && heightUnit != null) {
            double heightInCm = AppUtils.convertHeight(height, heightUnit);
            diaryEntry.setHeight((float) heightInCm);
        } else {
            diaryEntry.setHeight(null);
        }

        // Same record type 1 and manual flag as the single entry screen, with entryItems attached
        // as the photo list.
        diaryEntry.setRecordType(1);
        diaryEntry.setManual(true);

        diaryEntry.setPhotos(entryItems);
        return diaryEntry;
    }

    /**
     * Collects every problem instead of stopping at the first. It returns true only when none is
     * found; otherwise one alert lists them, one per line.
     */
    final boolean validateEntry() {
        StringBuffer buffer = new StringBuffer("");

        ValidationResult glucoseValidationResult = glucoseInputValidator.validate(glucoseInput);
        String strError = glucoseValidationResult.getMessage();
        // Only these three failure kinds add the validator's message, and any other result adds
        // nothing here.
        switch (glucoseValidationResult) {
            case OutofRangeMgdl:
                buffer = appendError(buffer, strError);
                break;
            case OutofRangeMmol:
                buffer = appendError(buffer, strError);
                break;
            case PatternNotMatch:
                buffer = appendError(buffer, strError);
                break;
        }

        // Exactly one side filled adds the missing error; both empty or both filled pass this
        // step. For example, systolic "120" with diastolic "" adds it.
        if (TextUtils.isEmpty(systolicInput) || TextUtils.isEmpty(diastolicInput)) {
            if (!(TextUtils.isEmpty(systolicInput) && TextUtils.isEmpty(diastolicInput))) {
                buffer = appendError(buffer, H2Application.getInstance().getString(R.string.new_entry_bp_missing_error));
            }
        }

        ValidationResult systolicValidationResult = systolicValidator.validate(systolicInput);
        if (systolicValidationResult != ValidationResult.OK) {
            buffer = appendError(buffer, systolicValidationResult.getMessage());
        }

        ValidationResult diastolicValidationResult = diastolicValidator.validate(diastolicInput);
        if (diastolicValidationResult != ValidationResult.OK) {
            buffer = appendError(buffer, diastolicValidationResult.getMessage());
        }

        ValidationResult pulseValidationResult = pulseValidator.validate(pulseInput);
        if (pulseValidationResult != ValidationResult.OK) {
            buffer = appendError(buffer, pulseValidationResult.getMessage());
        }

        ValidationResult weightValidationResult = weightValidator.validate(weightInput);
        if (weightValidationResult != ValidationResult.OK) {
            buffer = appendError(buffer, weightValidationResult.getMessage());
        }

        ValidationResult bodyFatValidationResult = noteValidator.validate(noteInput);
        if (bodyFatValidationResult != ValidationResult.OK) {
            buffer = appendError(buffer, bodyFatValidationResult.getMessage());
        }

        // The order check runs only after both values pass their validators. For example, systolic
        // "80" with diastolic "120" gives 80 < 120 and adds the error, while equal values pass.
        if (systolicValidationResult == ValidationResult.OK && diastolicValidationResult == ValidationResult.OK) {
            try {
                if (AppUtils.parseNumber(systolicInput) < AppUtils.parseNumber(diastolicInput)) {
                    buffer = appendError(buffer, getString(R.string.new_entry_bp_diastolic_ht_systolic));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(buffer.toString())) {
            return true;
        } else {
            DialogUtils.showAlert(getActivity(), 0, buffer.toString(), R.string.close, null);
            return false;
        }
    }

    /**
     * A newline goes only between messages: "A" then "B" gives "A\nB" with no leading newline. The
     * same buffer is returned.
     */
    private StringBuffer appendError(StringBuffer buffer, String newError) {
        if (!TextUtils.isEmpty(buffer.toString())) {
            buffer.append("\n");
        }
        buffer.append(newError);
        return buffer;
    }

    final boolean isWeightValid() {
        String unit = UserSettings.getUserPreference().getGlucoseUnit();
        String weightUnit = UserSettings.getUserPreference().getWeightUnit();

        // With the weight or either unit missing there is nothing to compare, so it counts as
        // valid.
        if (TextUtils.isEmpty(weightInput) || TextUtils.isEmpty(unit) || TextUtils.isEmpty(weightUnit)) {
            return true;
        }

        float weightValue;
        // Any weight unit other than kg (ignoring case) is treated as pounds and divided by
        // 2.20462262; for example, "150" becomes about 68.04.
        if (weightUnit.equalsIgnoreCase("kg")) {
            weightValue = Float.valueOf(weightInput);
        } else {
            weightValue = (float) (Float.valueOf(weightInput) / 2.20462262);
        }

        // Under mmol/L, a converted weight of 33 or less fails; 40 skips both branches and reaches
        // the final true.
        if (unit.equals("mmol/L") && weightValue <= 33) {
            return false;
        } else if (unit.equals("mg/dL")) {
            // compare a whole-number input with the previously recorded weight
            if (!weightInput.contains(".") && !weightInput.contains(",")) {
                // The latest weight is read at most once while the cache holds a value. With none
                // recorded the check passes and the cache stays null, so the next call looks
                // again.
                if (cachedWeight == null) {
                    cachedWeight = UnitFormatter.getLatestWeight(diaryEntry);
                    if (cachedWeight == null) {
                        return true;
                    }
                }
                // For example, a cached 70 with input 85 gives 15/70 ≈ 0.21 and passes, while
                // input 100 gives 30/70 ≈ 0.43 and fails; exactly 0.3 passes.
                float weightDiffRatio = Math.abs(cachedWeight - weightValue) / cachedWeight.floatValue();
                return weightDiffRatio <= 0.3;
            }
        }

        // Decimal inputs under mg/dL, and every other glucose unit, end here as valid.
        return true;
    }

    final void showMistakenlyLoggedWarning() {
        final Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, and then no dialog is shown.
        if (activity != null) {
            // Cancel and Continue each go to a listener object holding this fragment.
            DialogUtils.showConfirm(activity, R.string.warning,
                    activity.getString(R.string.message_blood_glucose_mistakenly_logged),
                    R.string.cancel, new CancelDialogListener(this),
                    R.string.continue_record, new ContinueDialogListener(this));
        }
    }

    /**
     * Category and action are fixed, so only the screen and the event label vary.
     */
    private void trackEvent(String screen, String event) {
        Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), screen, Analytics.CATEGORY,
                Analytics.ACTION, event, null);
    }
}
