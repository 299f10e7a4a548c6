package com.dalverex.h2.fragment.partners.revamp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.model.db.Partner;
import com.h2.partner.api.SettingsFetchRequest;
import com.h2.partner.api.SettingsSaveRequest;
import com.h2.partner.data.model.ClinicNotificationSetting;
import com.evvezo.android.h2syncapp.R;

import appbar.ToolbarBuilder;

import dialogs.DialogHelper;

import network.NetworkChecker;

import progress.LoadingDialog;

import ui.BaseTrackedFragment;

/**
 * Shows the two notification switches of a partner, loaded from the server and saved on every
 * toggle.
 */
public class ClinicNotificationSettingsFragment extends BaseTrackedFragment {

    private Partner partner;
    private ClinicNotificationSetting notificationSetting;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.switch_notification)
    Switch mNotificationSwitch;

    @BindView(R.id.switch_automatedAnalysis)
    Switch mAutomatedAnalyticsSwitch;

    /**
     * Loads the notification settings of the given partner.
     */
    private void fetchSettings(Partner partner) {
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.show(false);
        new SettingsFetchRequest(partner.getPartnerId())
                .onSuccess(response -> onSettingsLoaded(loadingDialog, response))
                .onError((code, str) -> onFetchFailed(loadingDialog, code, str))
                .send();
    }

    /**
     * Called when the settings are fetched; shows them and starts listening to the switches.
     *
     * @param loadingDialog the loading dialog
     * @param response the retrieved settings of the clinic
     */
    private void onSettingsLoaded(LoadingDialog loadingDialog, ClinicNotificationSetting response) {
        loadingDialog.dismiss();
        if (response != null) {
            notificationSetting = response;
            applySettingToSwitches();
            // Listeners are attached only after the loaded values are applied, so filling the
            // switches does not trigger a save.
            mAutomatedAnalyticsSwitch.setOnCheckedChangeListener(checkedListener);
            mNotificationSwitch.setOnCheckedChangeListener(checkedListener);
        } else
            finishWithError();
    }

    /**
     * Called when the settings fetch fails.
     *
     * @param loadingDialog the loading dialog
     */
    private void onFetchFailed(LoadingDialog loadingDialog, int code, String message) {
        loadingDialog.dismiss();
        finishWithError();
    }

    /**
     * Called when the settings are updated.
     *
     * @param loadingDialog the loading dialog
     * @param response the updated settings
     */
    private void onSettingSaved(LoadingDialog loadingDialog, ClinicNotificationSetting response) {
        loadingDialog.dismiss();
        // The server's reply becomes the baseline that later failures revert to.
        this.notificationSetting = response;
    }

    /**
     * Reverts the switches to the previous settings.
     *
     * @param loadingDialog the loading dialog
     */
    private void onSaveFailed(LoadingDialog loadingDialog, int code, String message) {
        loadingDialog.dismiss();
        // The listeners are detached while the switches flip back, so the revert is not saved
        // again.
        mAutomatedAnalyticsSwitch.setOnCheckedChangeListener(null);
        mNotificationSwitch.setOnCheckedChangeListener(null);
        applySettingToSwitches();
        mAutomatedAnalyticsSwitch.setOnCheckedChangeListener(checkedListener);
        mNotificationSwitch.setOnCheckedChangeListener(checkedListener);
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Shows an error and leaves the screen when no settings can be loaded.
     */
    private void finishWithError() {
        // Fetch callbacks can arrive after the screen is gone. In that case there is no dialog and
        // no back navigation.
        if (!isFragmentAlive()) {
            return;
        }
        DialogHelper.ErrorDialogs.showConnectionError(getContext());
        getActivity().onBackPressed();
    }

    /**
     * Calls the api to update the settings of the clinic.
     *
     * @param newSetting the settings to be updated
     */
    private void saveSetting(ClinicNotificationSetting newSetting) {
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.updating));
        loadingDialog.show(false);
        new SettingsSaveRequest(newSetting)
                .onSuccess(response -> onSettingSaved(loadingDialog, response))
                .onError((code, str) -> onSaveFailed(loadingDialog, code, str))
                .send();
    }

    /**
     * Sets the switches from the current settings.
     */
    private void applySettingToSwitches() {
        // Stays null until the first successful load, and then there is nothing to apply.
        if (notificationSetting != null) {
            mNotificationSwitch.setChecked(notificationSetting.getNotificationEnabled());
            mAutomatedAnalyticsSwitch.setChecked(notificationSetting.getAutomatedAnalysisEnabled());
        }
    }

    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saves the state of both switches whenever one of them changes
            ClinicNotificationSetting setting;
            // Both switches are read, so every save sends the full state, not just the changed
            // switch.
            setting = new ClinicNotificationSetting(mNotificationSwitch.isChecked(),
                    mAutomatedAnalyticsSwitch.isChecked(),
                    partner.getPartnerId());
            Activity activity = getActivity();
            // Changes are not saved once the activity is finishing or detached.
            if (activity != null && !activity.isFinishing()) {
                if (NetworkChecker.isOffline()) {
                    DialogHelper.ErrorDialogs.showConnectionError(getContext());
                    // Restores the last known state while offline, with the listeners detached so
                    // the revert does not fire them again.
                    mAutomatedAnalyticsSwitch.setOnCheckedChangeListener(null);
                    mNotificationSwitch.setOnCheckedChangeListener(null);
                    applySettingToSwitches();
                    mAutomatedAnalyticsSwitch.setOnCheckedChangeListener(this);
                    mNotificationSwitch.setOnCheckedChangeListener(this);
                    return;
                }
                saveSetting(setting);
            }
        }
    };

    public void setupToolbar() {
        ToolbarBuilder.with(toolbar)
                .setTitle(R.string.partner_setting)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigation(R.drawable.ic_arrow_back, v -> onBackClicked(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present. Without "partner", no fetch is made and the listeners are
        // never attached, so partner is never read while null.
        if (getArguments().containsKey("partner"))
            partner = (Partner) getArguments().getSerializable("partner");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clinic_notifaction_settings, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupToolbar();
        if (partner != null)
            fetchSettings(partner);
    }

    @Override
    public String getAnalyticsName() {
        return "H2_Partner_Settings";
    }
}
