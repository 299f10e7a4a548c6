/*
 * Screen for editing the user's daily routine times: once the view exists it loads user settings
 * through a repository and only then binds views, reads the entry type argument and builds the
 * toolbar, routine model and list controller. Picking a list item opens a time picker whose result
 * is validated by the model before it is stored and the list refreshed. Changed settings are
 * written back, reminders rescheduled and a change event posted, either on confirm or, in setting
 * mode, on back press. Setting mode shows a back arrow and hides the confirm button; other modes
 * show the confirm button instead.
 */
package com.h2.routine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalverex.h2.util.A1cValueFormatter;
import com.dalverex.h2.util.TextFormatter;
import com.h2.baselib.storage.ContextHolder;
import com.h2.dialog.alert.ErrorDialog;
import com.h2.dialog.picker.TimePickerDialogFragment;
import com.h2.medication.MedicationReminderScheduler;
import com.h2.medication.event.ReminderChangedEvent;
import com.h2.routine.data.item.DailyRoutine;
import com.h2.routine.data.type.RoutineSource;
import com.h2.routine.model.DailyRoutineModel;
import com.h2.routine.viewcontroller.DailyRoutineViewController;
import com.h2.userinfo.data.SettingsRepository;
import com.h2.userinfo.data.model.UserSettings;
import com.h2.userinfo.data.source.local.SettingsLocalDataSource;
import com.h2.userinfo.data.source.remote.SettingsRemoteDataSource;
import com.evvezo.android.h2syncapp.R;

import d.aa;

import base.BaseFragment;
import h2.com.basemodule.fragment.FragmentAnimator;
import h2.com.basemodule.fragment.FragmentHelper;
import h2.com.basemodule.ui.ToolbarController;

import org.greenrobot.eventbus.EventBus;

public class DailyRoutineSettingFragment extends BaseFragment implements
        DailyRoutineViewController.ItemSelectionListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_explanation)
    TextView textExplanation;

    @BindView(R.id.layout_daily_routine_list)
    View dailyRoutineView;

    @BindView(R.id.button_confirm)
    Button buttonConfirm;

    private DailyRoutineModel routineModel;

    private FragmentHelper fragmentNavigator;
    private DailyRoutineViewController viewController;
    /**
     * Defaults to setting mode and keeps that value when no arguments bundle is present.
     */
    public RoutineSource entryType = RoutineSource.SETTING;
    private SettingsRepository settingsRepository;
    private UserSettings userSettings;
    private Unbinder unbinder;

    /**
     * The entry type travels in the arguments under the key that loadEntryType reads back, so both
     * places must use the same string.
     */
    public static DailyRoutineSettingFragment newInstance(RoutineSource entryType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARGUMENT_ENTRY_TYPE", entryType);
        DailyRoutineSettingFragment dailyRoutineFragment = new DailyRoutineSettingFragment();
        dailyRoutineFragment.setArguments(bundle);
        return dailyRoutineFragment;
    }

    @Override
    public String getPageName() {
        return "Daily_routine";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_daily_routine, container, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        return FragmentAnimator.Companion.getInstance().createAnimation(getContext(), 1, enter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a context nothing is loaded, so the settings callback never runs and the bound
        // fields, model and controller all stay null.
        if (getContext() != null) {
            settingsRepository = new SettingsRepository(new SettingsRemoteDataSource(), new SettingsLocalDataSource(new ContextHolder(getContext())));
            // The rest of the screen is built in this callback, so views are bound only after
            // settings arrive and any code running earlier must cope with null fields.
            settingsRepository.getUserSettings(true, userSettings -> this.onSettingsLoaded(view, userSettings));
        }
    }

    /**
     * Order matters: views are bound first, the entry type must be loaded before setupToolbar and
     * setupExplanation test the mode, and the model must exist before the view controller, which
     * reads its routines at creation. Returns null to satisfy the callback's return type.
     */
    private aa onSettingsLoaded(View view, UserSettings userSettings) {
        this.userSettings = userSettings;

        unbinder = ButterKnife.bind(this, view);

        loadEntryType();
        setupToolbar();
        initNavigator();
        initRoutineModel();
        initViewController();
        setupExplanation();

        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is only set once settings have loaded, so it may still be null here;
        // clearing it keeps a second call from unbinding twice, which the binding rejects with an
        // exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // In setting mode the routine is marked confirmed and any changes saved before returning
        // false; in every other mode it returns true without saving.
        if (isSettingMode()) {
            new ContextHolder(getContext()).setDailyRoutineConfirmed(true);

            saveSettings();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onItemSelected(DailyRoutine routine) {
        String timeStamp = routine.getTime();
        int position = routine.getPosition();

        // Only times holding a colon open the picker; for "07:30" the parts give hour 7 and minute
        // 30. Anything else is ignored, and non-numeric parts would make parseInt throw.
        if (timeStamp.contains(":")) {
            int hour = Integer.parseInt(timeStamp.split(":")[0]);
            int min = Integer.parseInt(timeStamp.split(":")[1]);

            TimePickerDialogFragment.Companion.show(getFragmentManager(),
                    routine.getTitle(),
                    hour,
                    min,
                    (hourString, minString, abbreviation) ->
                            saveRoutineTime(position, hourString, minString, abbreviation));
        }
    }

    private void saveRoutineTime(int position, String hourString, String minString, String abbreviation) {
        // The picker hands back strings, so "09" becomes 9; a non-numeric string throws
        // NumberFormatException.
        int hour = Integer.valueOf(hourString);
        int min = Integer.valueOf(minString);

        int errorStringId = routineModel.validateTime(position, hour, min);
        // The model returns a string resource id for an invalid time, and any positive value is
        // treated as one; zero or less means the time is accepted, stored in the model and the
        // list redrawn. Nothing is persisted until saveSettings runs.
        if (errorStringId > 0) {
            ErrorDialog.InvalidInputDialog.show(
                    getContext(),
                    getString(errorStringId));
        } else {
            routineModel.setTime(position, hour, min);
            viewController.refresh();
        }
    }

    @OnClick(R.id.button_confirm)
    public void onConfirmClick() {
        saveSettings();
        // Settings are saved first; the routine is marked confirmed and the activity closed only
        // when shouldFinish allows it, otherwise the screen stays open after saving.
        if (shouldFinish()) {
            new ContextHolder(getContext()).setDailyRoutineConfirmed(true);
            getActivity().finish();
        }
    }

    public boolean isAfterSync() {
        return this.entryType == RoutineSource.AFTER_SYNC;
    }

    private void loadEntryType() {
        Bundle args = getArguments();
        if (args != null) {
            // If the bundle lacks the key, getSerializable returns null and entryType becomes
            // null, which is neither setting mode nor after-sync.
            entryType = (RoutineSource) args.getSerializable("ARGUMENT_ENTRY_TYPE");
        }
    }

    private void setupToolbar() {
        ToolbarController toolbarController = ToolbarController.with(toolbar)
                .setTitle(R.string.daily_rountine)
                .setTitleStyle(R.style.Toolbar_Title)
                .setMenu(R.menu.daily_routine, this::onMenuItemClick);

        // Only setting mode gets a back arrow, and it routes through the activity's back handling.
        if (isSettingMode()) {
            toolbarController.setNavigation(R.drawable.ic_arrow_back, this::onNavigationClick);
        }
    }

    private boolean onMenuItemClick(MenuItem item) {
        // Every menu item opens the info screen, whichever one was tapped.
        showInfoFragment();
        return false;
    }

    private void onNavigationClick(View v) {
        getActivity().onBackPressed();
    }

    private void initNavigator() {
        // Created once and reused if settings load again for the same fragment instance.
        if (fragmentNavigator == null) {
            fragmentNavigator = new FragmentHelper(R.id.fragment_container, getFragmentManager());
        }
    }

    private void showInfoFragment() {
        fragmentNavigator.showFragment(DailyRoutineInfoFragment.newInstance());
    }

    private void initRoutineModel() {
        routineModel = new DailyRoutineModel(userSettings);
    }

    private void initViewController() {
        viewController = DailyRoutineViewController.create(dailyRoutineView, routineModel, this);
    }

    private void setupExplanation() {
        textExplanation.setText(TextFormatter.format(getString(R.string.daily_routine_explanation)));
        // The confirm button is hidden in setting mode, where saving happens on back press
        // instead.
        buttonConfirm.setVisibility(isSettingMode() ? View.GONE : View.VISIBLE);
    }

    private void saveSettings() {
        // Skips everything when the model was never built, such as before settings load, or when
        // no time changed.
        if (routineModel != null && routineModel.isChanged()) {
            updateSettings(routineModel.getUserSettings());

            MedicationReminderScheduler.Companion.getInstance().schedule(true);

            EventBus.getDefault().c(new ReminderChangedEvent());
        }
    }

    private void updateSettings(UserSettings userSettings) {
        // Alarms are cancelled before the settings update call and set again right after it.
        A1cValueFormatter.cancelAlarms(getActivity());
        settingsRepository.updateUserSettings(userSettings, DailyRoutineSettingFragment::emptyCallback);
        A1cValueFormatter.setAlarms(getActivity());
    }

    /**
     * Used as the update callback; it ignores the result and returns null.
     */
    private static aa emptyCallback(UserSettings userSettings) {
        return null;
    }

    private boolean isSettingMode() {
        return entryType == RoutineSource.SETTING;
    }
}
