/*
 * Screen that shows and edits a partner's two switches, notification and automated analysis.
 * onCreate reads partner_id from the arguments. onViewCreated sets up the toolbar and, only for an
 * id above zero, loads the settings behind a progress dialog. Once the settings load, the switches
 * are set and then given a shared listener that sends both switch states as one update request.
 * The isBindingSettings flag lets bindSettings set the switches without the listener firing an
 * update. bindSettings also reverts the switches when the device is offline or after a failed
 * update.
 */
package app.partner5;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvezo.android.h2syncapp.R;

import app.common.WindowInsetsApplier;

import clinic.partner.ClinicNotificationSettingRequest;

import app.dialogs.ErrorDialogs;

import app.model.ClinicNotificationSetting;

import app.customview.CustomProgressDialog;

import base.BaseFragment;

import app.binding.FragmentClinicNotifactionSettingsBinding;

import app.files3.NetworkMonitor;

import app.toolbar.ToolbarBuilder;

import clinic.partner.UpdateClinicNotificationSettingRequest;

public class PartnerSettingsFragment 
extends BaseFragment {
    /**
     * Non-null only between onCreateView and onDestroyView. Request callbacks can arrive outside
     * that window, so every use checks it.
     */
    private FragmentClinicNotifactionSettingsBinding binding = null;
    /**
     * Last setting received from a load or a successful update; bindSettings restores the switches
     * from it.
     */
    private ClinicNotificationSetting settings;
    /**
     * Stays -1 when no partner_id argument is given, and loading is skipped for any id of zero or
     * below.
     */
    private long partnerId = -1L;
    /**
     * True only while bindSettings sets the switches itself, so the listener ignores those
     * changes.
     */
    private boolean isBindingSettings = false;
    /**
     * Shared by both switches: any change sends both current states, so toggling one switch also
     * resends the other's value.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener(){

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isBindingSettings) return;
            boolean analysisEnabled;
            boolean notificationEnabled;
            // With no view, both values default to false.
            if (binding != null) {
                notificationEnabled = binding.switchNotification.isChecked();
                analysisEnabled = binding.switchAutomatedAnalysis.isChecked();
            } else {
                notificationEnabled = false;
                analysisEnabled = false;
            }
            ClinicNotificationSetting clinicNotificationSetting = new ClinicNotificationSetting(notificationEnabled, analysisEnabled, partnerId);
            Activity activity = getActivity();
            // Nothing is sent once the host activity is gone or finishing; updateSettings needs it
            // for its progress dialog.
            if (activity == null || activity.isFinishing()) return;
            // When offline, nothing is sent; the flag set inside bindSettings keeps the revert
            // from re-entering this listener.
            if (NetworkMonitor.getInstance().isDisconnected()) {
                ErrorDialogs.showNeedInternetOk(PartnerSettingsFragment.this.getContext());
                // Revert the switches to the last known settings
                PartnerSettingsFragment.this.bindSettings();
                return;
            }
            PartnerSettingsFragment.this.updateSettings(clinicNotificationSetting);
        }
    };

    /**
     * Shows a loading dialog and starts the settings request for partnerId. The same dialog object
     * goes to whichever callback runs, so either one can dismiss it.
     */
    private void loadPartner() 
	{
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(this.getActivity());
        customProgressDialog.setMessage(this.getString(R.string.loading));
        customProgressDialog.showDialog(false);
        PartnerSettingsFragment fragment = this;
        new ClinicNotificationSettingRequest(this.partnerId).success((ClinicNotificationSetting clinicNotificationSetting) -> fragment.onPartnerLoaded(customProgressDialog, clinicNotificationSetting)
        ).fail((int code, String message) -> fragment.onLoadFailed(customProgressDialog, code, message)
        ).start();
    }

    private void onBackClicked(View view) {
        this.getActivity().onBackPressed();
    }

    /**
     * Runs when settings cannot be loaded. If the fragment is still active, it shows the
     * need-internet dialog and leaves the screen; otherwise it does nothing.
     */
    private void finishIfAllowed() {
        if (isFragmentActive()) {
            ErrorDialogs.showNeedInternetOk(this.getContext());
            this.getActivity().onBackPressed();
        }
    }

    /**
     * Sends the given switch states behind an updating dialog. The switches keep the user's choice
     * while the request runs, and only a failure reverts them.
     */
    private void updateSettings(ClinicNotificationSetting clinicNotificationSetting) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(this.getActivity());
        customProgressDialog.setMessage(this.getString(R.string.updating));
        customProgressDialog.showDialog(false);
        PartnerSettingsFragment fragment = this;
        new UpdateClinicNotificationSettingRequest(clinicNotificationSetting).success((ClinicNotificationSetting updatedSetting) -> fragment.onSettingsUpdated(customProgressDialog, updatedSetting)
        ).fail((int code, String message) -> fragment.onUpdateFailed(customProgressDialog, code, message)
        ).start();
    }

    /**
     * A null setting is handled like a load failure and leaves the screen.
     */
    private void onPartnerLoaded(CustomProgressDialog customProgressDialog, ClinicNotificationSetting settings) {
        customProgressDialog.dismiss();
        if (settings != null) {
            this.settings = settings;
            // The switches are bound before the listener is attached, so setting the loaded values
            // cannot send an update. Until a load succeeds, toggling sends nothing.
            this.bindSettings();
            if (this.binding != null) {
                this.binding.switchNotification.setOnCheckedChangeListener(this.checkedChangeListener);
                this.binding.switchAutomatedAnalysis.setOnCheckedChangeListener(this.checkedChangeListener);
            }
        } else {
            this.finishIfAllowed();
        }
    }

    /**
     * Code and message are unused; any load failure takes the same path as a null result.
     */
    private void onLoadFailed(CustomProgressDialog customProgressDialog, int code, String message) {
        customProgressDialog.dismiss();
        this.finishIfAllowed();
    }

    /**
     * Stores the returned setting as the new baseline for later reverts; the switches are not
     * rebound to it.
     */
    private void onSettingsUpdated(CustomProgressDialog customProgressDialog, ClinicNotificationSetting settings) {
        customProgressDialog.dismiss();
        this.settings = settings;
    }

    /**
     * Reverts the switches to the last stored setting; code and message are unused.
     */
    private void onUpdateFailed(CustomProgressDialog customProgressDialog, int code, String message) {
        customProgressDialog.dismiss();
        this.bindSettings();
    }

    /**
     * Does nothing before settings load or when there is no view. setChecked calls the listener
     * synchronously, so the flag must be set around both calls to keep these changes from being
     * sent as user edits.
     */
    private void bindSettings() {
        if (this.settings != null && this.binding != null) {
            this.isBindingSettings = true;
            this.binding.switchNotification.setChecked(this.settings.isNotificationEnabled());
            this.binding.switchAutomatedAnalysis.setChecked(this.settings.isAutomatedAnalysisEnabled());
            this.isBindingSettings = false;
        }
    }

    /**
     * Sets the title, its style, and a back arrow that calls the activity's onBackPressed.
     */
    public void setupToolbar(FragmentClinicNotifactionSettingsBinding binding) {
        ToolbarBuilder.of(binding.toolbar.toolbar).setTitleRes(R.string.partner_setting).setTitleStyle(R.style.Toolbar_Title).setNavigationIcon(R.drawable.ic_arrow_back, view -> onBackClicked(view));
    }

    @Override
    public String getScreenName() {
        // Fixed screen name returned to the base fragment.
        return "H2_Partner_Settings";
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must be non-null here, or this throws. Without the key, partnerId keeps -1 and
        // nothing loads.
        if (this.getArguments().containsKey("partner_id")) {
            this.partnerId = this.getArguments().getLong("partner_id");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without attaching to the container; the binding is kept until onDestroyView.
        this.binding = FragmentClinicNotifactionSettingsBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late request callbacks and the listener find no view rather than a
        // destroyed one.
        this.binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.binding != null) {
            // Top insets are applied to the app bar, and the toolbar is set up, only when the
            // binding exists.
            WindowInsetsApplier.INSTANCE.applyTopContentInsets(this.binding.toolbar.appbarLayout);
            this.setupToolbar(this.binding);
        }
        // Only positive ids load. For example, the default -1 leaves the switches unbound and
        // without a listener.
        if (this.partnerId > 0L) {
            this.loadPartner();
        }
    }
}
