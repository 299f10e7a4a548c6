/*
 * Shows the user's glucose and weight units and lets the user change either one through a
 * bottom-sheet choice list. Once the view exists, it binds the views, builds a SettingsRepository
 * and asks it for the user settings. The applySettings callback records the current units twice,
 * as working values and as a saved snapshot, and colours the glucose row to show whether it can be
 * edited. Tapping a row opens a dialog whose listener updates the working unit and its label, and
 * writes to the repository when the value differs from what is stored. On pause, any difference
 * between the working values and the snapshot posts a diary reload event.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.host.LogoutHost;
import com.h2.baselib.preference.ContextHolder;
import com.h2.customview.ToolbarView;
import com.h2.dialog.common.ErrorDialog;
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog;
import com.h2.diary.data.enums.DiaryEventType;
import com.h2.diary.data.repository.DiaryLocalRepository;
import com.h2.diary.event.DiaryEvent;
import com.h2.userinfo.data.SettingsRepository;
import com.h2.userinfo.data.model.UserSettings;
import com.h2.userinfo.data.source.local.SettingsLocalDataSource;
import com.h2.userinfo.data.source.remote.SettingsRemoteDataSource;
import com.h2.utils.SettingsUtils;
import com.h2.utils.UnitStringUtils;
import com.evvezo.android.h2syncapp.R;

import callback.UnitResult;

import com.dalverex.h2.revamp.fragment.BaseFragment;
import h2.com.basemodule.fragment.animation.FragmentAnimations;
import h2.com.basemodule.sync.data.unit.GlucoseUnits;

import org.greenrobot.eventbus.EventBus;

public class UnitSettingsFragment extends BaseFragment {

    /**
     * Working units change with each dialog pick; the saved pair is set only in applySettings, and
     * onPause compares the two.
     */
    private int weightUnit;
    private int glucoseUnit;
    private int savedWeightUnit;
    private int savedGlucoseUnit;

    @BindView(R.id.txt_glucose_unit)
    TextView glucoseUnitTextView;
    @BindView(R.id.txt_weight_unit)
    TextView weightUnitTextView;

    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    /**
     * Created only when a context is present; applySettings and both dialog listeners dereference
     * it.
     */
    private SettingsRepository settingsRepository;
    /**
     * Set by applySettings; the weight listener reads and mutates it, so settings must have loaded
     * before a weight pick.
     */
    private UserSettings userSettings;
    private DiaryLocalRepository diaryRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unit_settings, container, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        // The result of super is discarded; the animation always comes from the shared
        // FragmentAnimations instance.
        return FragmentAnimations.getInstance().create(getContext(), 1, enter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupToolbar and applySettings, which use the bound views.
        ButterKnife.bind(this, view);
        diaryRepository = new DiaryLocalRepository();
        if (getActivity() instanceof LogoutHost) {
            ((LogoutHost) getActivity()).onSubPageOpened();
        }
        setupToolbar();
        if (getContext() != null) {
            // Skipped when there is no context, in which case no settings load and the unit fields
            // keep their default of zero.
            settingsRepository = new SettingsRepository(new SettingsRemoteDataSource(), new SettingsLocalDataSource(new ContextHolder(getContext())));
            settingsRepository.getUserSettings(true, settings -> applySettings(settings));
        }
    }

    /**
     * Runs as the repository callback; returns null only because the callback type expects a
     * UnitResult.
     */
    private UnitResult applySettings(UserSettings settings) {
        userSettings = settings;
        // The glucose unit comes from the repository, not from the settings object.
        glucoseUnit = settingsRepository.getGlucoseUnit();
        savedGlucoseUnit = settingsRepository.getGlucoseUnit();
        // The same test gates the glucose row in onClick, so green marks a row that opens the
        // dialog and grey marks one that ignores taps, for example once any glucose diary entry
        // exists.
        if (SettingsUtils.isGlucoseUnitEditable(getActivity()) && !diaryRepository.hasGlucoseDiary(false)) {
            glucoseUnitTextView.setTextColor(getResources().getColor(R.color.primary_green));
        } else {
            glucoseUnitTextView.setTextColor(getResources().getColor(R.color.gray_300));
        }
        // unit 8 is not offered by the chooser, so the unit is read again from the repository
        if (8 == glucoseUnit) {
            glucoseUnit = settingsRepository.getGlucoseUnit();
        }
        glucoseUnitTextView.setText(GlucoseUnits.Companion.getDisplayText(glucoseUnit));

        // The weight unit comes from the settings object, unlike glucose, so the two units are
        // saved through different repository calls.
        weightUnit = userSettings.getWeightUnit();
        savedWeightUnit = userSettings.getWeightUnit();
        String weightUnitText = UnitStringUtils.getWeightUnitText(weightUnit);
        weightUnitTextView.setText(weightUnitText);
        return null;
    }

    public void setupToolbar() {
        toolbar.setMode(ToolbarView.ToolbarMode.TITLE);
        toolbar.setTitle(getString(R.string.settings_units));
        toolbar.setBackEnabled(true);
    }

    @Override
    public String getScreenName() {
        return "Unit_Settings";
    }

    @Override
    public void onPause() {
        super.onPause();
        // for units have changed, need refresh diary list
        if (glucoseUnit != savedGlucoseUnit || weightUnit != savedWeightUnit) {
            // Example: saved weight 0, the user picks 1 and then 0 again; working now equals
            // saved, so no event is posted even though the repository was written twice.
            EventBus.getDefault().post(new DiaryEvent(DiaryEventType.RELOAD, null));
        }
    }

    @OnClick({R.id.layout_glucose_unit, R.id.layout_weight_unit})
    public void onClick(View view) {
        // Taps from both rows wired by the binding arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.layout_glucose_unit:
                //when diary has glucose, no clickable event
                if (SettingsUtils.isGlucoseUnitEditable(getActivity()) && !diaryRepository.hasGlucoseDiary(false)) {
                    showUnitDialog(UnitType.glucose);
                }
                break;
            case R.id.layout_weight_unit:
                // Weight has no edit condition and always opens its dialog.
                showUnitDialog(UnitType.weight);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the matching dialog; the listener, not this method, applies the choice, so nothing
     * changes until the user picks an item.
     */
    private void showUnitDialog(UnitType unitType) {
        switch (unitType) {
            case glucose:
                ErrorDialog.UnitChoiceDialogs.showGlucoseUnitDialog(getFragmentManager(),
                        new SingleChoiceListBottomSheetDialog.OnItemClickedListener() {
                            @Override
                            public void onClicked(int position, String title, String tips) {
                                // Positions 0 and 1 map straight to unit values 0 and 1; any other
                                // position keeps the old unit, yet the label is still rewritten.
                                switch (position) {
                                    case 0:
                                        glucoseUnit = 0;
                                        break;
                                    case 1:
                                        glucoseUnit = 1;
                                        break;
                                    default:
                                        break;
                                }
                                glucoseUnitTextView.setText(GlucoseUnits.Companion.getDisplayText(glucoseUnit));
                                if (glucoseUnit != settingsRepository.getGlucoseUnit()) {// save the glucose unit when it has changed
                                    settingsRepository.setGlucoseUnit(glucoseUnit);
                                }
                            }
                        });
                break;
            case weight:
                ErrorDialog.UnitChoiceDialogs.showWeightUnitDialog(getFragmentManager(),
                        new SingleChoiceListBottomSheetDialog.OnItemClickedListener() {
                            @Override
                            public void onClicked(int position, String title, String tips) {
                                // Each position sets the unit and its label together, with kg as 0
                                // and lb as 1.
                                switch (position) {
                                    case 0:
                                        weightUnit = 0; //kg
                                        weightUnitTextView.setText(R.string.weight_unit_kg);
                                        break;
                                    case 1:
                                        weightUnit = 1; //Lb
                                        weightUnitTextView.setText(R.string.weight_unit_lb);
                                        break;
                                    default:
                                        break;
                                }
                                // Example: stored 0, the user picks 1, so the settings object
                                // becomes 1 and is sent; picking 1 again then finds the values
                                // equal and sends nothing.
                                if (weightUnit != userSettings.getWeightUnit()) {
                                    userSettings.setWeightUnit(weightUnit);
                                    settingsRepository.updateUserSettings(userSettings,
                                            settings -> onSettingsUpdated(settings));
                                }
                            }

                            // Returns null only to fit the callback type.
                            private UnitResult onSettingsUpdated(UserSettings settings) {
                                // nothing to do after the update
                                return null;
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Selects which dialog showUnitDialog opens.
     */
    private enum UnitType {
        glucose,
        weight;
    }
}
