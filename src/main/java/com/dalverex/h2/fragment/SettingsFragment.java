/*
 * Shows the settings list and routes each row tap either to an activity or to a fragment placed in
 * the container through FragmentNavigator. On every resume, and on each DataChangedEvent,
 * refreshSettings rebuilds the changing parts: the latest A1c value, the premium block and
 * sponsor, the "new" badges, the account alert and the NHI row. After a successful payment by the
 * active user, a sticky PaymentCompleteEvent triggers a two-step showcase and tooltip walkthrough
 * once. Logout goes through LogoutPresenter, which calls back into onLogoutStarted and
 * onLogoutSuccess. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.dalverex.h2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.callback.LogoutHost;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.event.SettingsChangedEvent;
import com.dalverex.h2.fragment.settings.AboutFragment;
import com.dalverex.h2.fragment.settings.HelpFragment;
import com.dalverex.h2.fragment.settings.UnitSettingsFragment;
import com.dalverex.h2.revamp.activities.GoalsActivity;
import com.dalverex.h2.revamp.activities.CalriFenActivity;
import com.dalverex.h2.revamp.activities.SubscriptionActivity;
import com.dalverex.h2.utils.A1cValueFormatter;
import com.dalverex.h2.utils.AppPreferences;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.h2.a1c.activity.A1cActivity;
import com.h2.a1c.repository.A1cRecordRepository;
import com.h2.account.activity.AccountActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.analytics.AnalyticsLogger;
import com.h2.baselib.account.AccountSettings;
import com.h2.baselib.account.AccountVerifyChecker;
import com.h2.connect.activity.ConnectActivity;
import com.h2.customview.ToolbarView;
import com.h2.event.DataChangedEvent;
import com.h2.event.PaymentCompleteEvent;
import com.h2.food.activity.FoodActivity;
import com.h2.login.LogoutPresenter;
import com.h2.login.activity.LoginActivity;
import com.h2.login.data.enums.LogoutType;
import com.h2.login.utils.DialogUtils;
import com.h2.medication.activity.MedicineActivity;
import com.h2.medication.activity.PrescriptionActivity;
import com.h2.model.db.A1cRecord;
import com.h2.nhi.NhiActivity;
import com.h2.nhi.NhiFeature;
import com.h2.premium.data.model.Premium;
import com.h2.premium.repository.PremiumRepository;
import com.h2.profile.fragment.DeleteAccountFragment;
import com.h2.report.fragment.ReportFragment;
import com.h2.routine.activity.DailyRoutineActivity;
import com.h2.routine.data.enums.RoutineSource;
import com.h2.session.ActiveProfileHolder;
import com.h2.sync.activity.SyncActivity;
import com.h2.utils.FeedbackHelper;
import com.h2.utils.LocaleUtils;
import com.h2.utils.NotificationFlags;
import com.h2.utils.ResourceStringUtils;
import com.h2.utils.time.DateDiffCalculator;
import com.h2.view.ShowcaseTarget;
import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;
import navigation.FragmentNavigator;

import it.sephiroth.android.library.tooltip.Tooltip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment implements LogoutPresenter.LogoutView {

    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    @BindView(R.id.a1c_tracking_value)
    TextView mA1cTarckingValue;

    @BindView(R.id.tv_sponsor)
    TextView mSponsorTextView;

    @BindView(R.id.layout_premium)
    RelativeLayout mPremiumLayout;

    @BindView(R.id.textview_premium_title)
    TextView mPremiumTitleTextView;

    @BindView(R.id.tv_premium_item_collection)
    TextView mPremiumCollectionTextView;

    @BindView(R.id.textview_premium_remaining_days)
    TextView mPremiumRemainingDaysTextView;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.image_medication_notify_new)
    ImageView imageNewMedication;

    @BindView(R.id.image_prescription_notify_new)
    ImageView imageNewPrescription;

    @BindView(R.id.image_connect_notify_new)
    ImageView imageNewConnect;

    @BindView(R.id.image_account_notify_verify)
    ImageView imageAccountVerify;

    @BindView(R.id.image_nhi_notify_new)
    ImageView imageNewNhi;

    @BindView(R.id.layout_nhi)
    View layoutNhi;

    /**
     * Created once, in onViewCreated. It places fragments into R.id.fragment_container for the
     * unit, about, help, report and delete-account rows.
     */
    private FragmentNavigator fragmentNavigator;
    /**
     * Created lazily on the first logout and reused afterwards. It is hidden again in
     * onLogoutSuccess.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created once in onCreate. It reports progress back through the LogoutView callbacks this
     * fragment implements.
     */
    private LogoutPresenter logoutPresenter;

    @BindView(R.id.setting_meter_sync_settings_text)
    TextView mSyncSettingTitleTextView;

    @BindView(R.id.setting_subscription_layout)
    View mSubscriptions;

    /**
     * Both showcases are kept after they are built, so a later walkthrough re-shows the same views
     * instead of building new ones.
     */
    private ShowcaseView firstShowcase;
    private ShowcaseView secondShowcase;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. Binding waits for onViewCreated, where the
        // view exists.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupToolbar, which uses the bound toolbar field.
        ButterKnife.bind(this, view);
        setupFragmentNavigator();
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate pairs with unregistering in onDestroy. Registering also delivers
        // any sticky PaymentCompleteEvent to the sticky subscriber below.
        EventBus.getDefault().register(this);
        // The guard keeps a single presenter for the fragment's lifetime.
        if (logoutPresenter == null) {
            logoutPresenter = LogoutPresenter.create(getContext(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes values changed in the screens launched from here show
        // up when the user comes back.
        refreshSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupFragmentNavigator() {
        // The null check means the navigator is built only once. It is reused if the view is
        // created again.
        if (fragmentNavigator == null ) {
            fragmentNavigator = new FragmentNavigator(R.id.fragment_container, getFragmentManager());
        }
    }

    private void refreshSettings() {
        // A null result means no A1c record exists yet, so the row shows the prompt text instead
        // of a value.
        A1cRecord latestA1cRecord = A1cRecordRepository.Companion.getInstance().getLatestRecord();
        if (latestA1cRecord != null) {
            // The value is formatted for the current A1c unit. The same unit string is then
            // appended after a space.
            String formatFloatValueWithOneFractionDigit = A1cValueFormatter.formatValue(latestA1cRecord.getA1cValue().floatValue(), AppPreferences.getA1cUnit());
            mA1cTarckingValue.setText(formatFloatValueWithOneFractionDigit + " " +
                    AppPreferences.getA1cUnit());
        } else {
            mA1cTarckingValue.setText(H2Application.getInstance().getApplicationContext().getResources().getString(R.string.a1c_enter_title));
        }

        // The subscription row and the premium block are made visible on every refresh, whatever
        // the premium state is.
        mSubscriptions.setVisibility(View.VISIBLE);

        // Refresh premium section if need.
        Premium premium = new PremiumRepository().getPremium(getContext());
        mPremiumLayout.setVisibility(View.VISIBLE);
        mPremiumCollectionTextView.setVisibility(View.VISIBLE);

        // The remaining-days line appears only under the conditions in shouldShowRemainingDays.
        // Otherwise it is removed from the layout.
        mPremiumRemainingDaysTextView.setVisibility(shouldShowRemainingDays(premium) ? View.VISIBLE : View.GONE);
        mPremiumTitleTextView.setText(premium.isActive() ?
                R.string.more_after_premium_upgrade : R.string.more_before_premium_upgrade);

        // -1 marks "no count": premium is inactive or has no end date. For example, inactive
        // premium gives -1, so the days text is left unchanged. An active plan whose calculator
        // result is 10 gets the days_left format filled with 10.
        long daysRemaining = premium.isActive() && premium.getEndDate() != null ?
                new DateDiffCalculator ().daysUntil(premium.getEndDate()) : -1;
        if (daysRemaining > -1) mPremiumRemainingDaysTextView
                .setText(String.format(getString(R.string.days_left), daysRemaining));
        // An empty or null sponsor hides the sponsor line and clears its text.
        boolean hasSponsor = !TextUtils.isEmpty(premium.getSponsor());
        mSponsorTextView.setVisibility(hasSponsor ? View.VISIBLE : View.GONE);
        mSponsorTextView.setText(hasSponsor ? premium.getSponsor() : "");

        // Show the premium showcase once after a completed payment of the current user
        PaymentCompleteEvent paymentCompleteEvent = EventBus.getDefault().getStickyEvent(PaymentCompleteEvent.class);
        // All of these must hold: the fragment is marked user-visible, the payment succeeded, and
        // it belongs to the active profile's user id. A payment event from another user never
        // starts the walkthrough.
        boolean showShowcase = getUserVisibleHint() && paymentCompleteEvent != null && paymentCompleteEvent.isSuccess() &&
                paymentCompleteEvent.getUserId() == ActiveProfileHolder.getInstance().getUserId();

        if (showShowcase) {
            refreshPremiumShowcase();
            // Removing the sticky event after showing it means later refreshes find nothing, so
            // the walkthrough runs once per payment.
            EventBus.getDefault().removeStickyEvent(paymentCompleteEvent);
        }

        mSyncSettingTitleTextView.setText(R.string.add_diary_action_sync_with_meter);

        // Each badge reflects its stored flag. The flags are cleared in onClick when the matching
        // row is opened.
        imageNewMedication.setVisibility(NotificationFlags.isMedicationNew() ? View.VISIBLE:View.GONE);
        imageNewPrescription.setVisibility(NotificationFlags.isPrescriptionNew() ? View.VISIBLE:View.GONE);
        imageNewConnect.setVisibility(NotificationFlags.isConnectNew() ? View.VISIBLE:View.GONE);

        refreshAccountNotification();
        refreshNhiSection();
    }

    /**
     * A pending "new" flag takes precedence and shows the orange new icon. Without it, the alert
     * icon shows only when the account needs verification. Otherwise the badge is hidden.
     */
    private void refreshAccountNotification() {
        if (NotificationFlags.isAccountNew()) {
            imageAccountVerify.setVisibility(View.VISIBLE);
            imageAccountVerify.setImageResource(R.drawable.ic_notification_new_orange);
            return;
        }

        AccountVerifyChecker checker = new AccountVerifyChecker(getContext());
        if (checker.needsVerification()) {
            imageAccountVerify.setVisibility(View.VISIBLE);
            imageAccountVerify.setImageResource(R.drawable.ic_alert);
        } else {
            imageAccountVerify.setVisibility(View.GONE);
        }
    }

    /**
     * When the feature is off, the whole NHI row is hidden and its badge is not evaluated.
     */
    private void refreshNhiSection() {
        if (!NhiFeature.isEnabled()) {
            layoutNhi.setVisibility(View.GONE);
            return;
        }
        layoutNhi.setVisibility(View.VISIBLE);
        imageNewNhi.setVisibility(NotificationFlags.isNhiNew() ? View.VISIBLE : View.GONE);
    }

    public void setupToolbar() {
        toolbar.setMode(ToolbarView.ToolbarMode.MAIN);
        toolbar.setTitle(getString(R.string.tab_settings));
    }

    /**
     * Dispatches on the tapped view's id. Several branches first check that the host activity
     * exists and is not finishing. Rows that open a "new" item clear its flag and post a
     * SettingsChangedEvent.
     */
    @OnClick({R.id.setting_profile, R.id.set_medication_layout, R.id.setting_target_range,
            R.id.setting_subscription_layout, R.id.setting_report, R.id.setting_custom_food_list_layout, R.id.layout_prescription,
            R.id.a1c_tracking_layout, R.id.setting_unit, R.id.setting_account, R.id.setting_meter_sync_settings,
            R.id.setting_daily_routine, R.id.setting_measurement_plan, R.id.setting_about, R.id.view_delete_account,
            R.id.setting_help, R.id.setting_logout, R.id.setting_send_feedback, R.id.share_app,
            R.id.tv_premium_item_collection, R.id.layout_premium, R.id.google_fit_item, R.id.layout_nhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_profile:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    startActivity(new H2ContainerActivity.IntentBuilder(getActivity(), "edit_profile").setShowToolbar(true).build());
                }
                break;
            case R.id.setting_unit:
                fragmentNavigator.navigateTo(new UnitSettingsFragment());
                break;
            case R.id.a1c_tracking_layout:
                A1cActivity.A1cLauncher.start(getActivity(), 1, -1L);
                AnalyticsLogger.logEvent("tap_more_a1c");
                break;
            case R.id.set_medication_layout:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    MedicineActivity.MedicineLauncher.start(getContext());
                    // The flag is cleared before the event is posted, so subscribers that re-read
                    // the flags see the updated value.
                    NotificationFlags.setMedicationNew(false);
                    EventBus.getDefault().post(new SettingsChangedEvent(SettingsChangedEvent.ChangeSource.SETTING));
                }
                break;
            case R.id.layout_prescription:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    PrescriptionActivity.PrescriptionLauncher.start(getActivity(), null);
                    NotificationFlags.setPrescriptionNew(false);
                    EventBus.getDefault().post(new SettingsChangedEvent(SettingsChangedEvent.ChangeSource.SETTING));
                }
                break;
            case R.id.setting_about:
                fragmentNavigator.navigateTo(new AboutFragment());
                break;
            case R.id.setting_account:
                AccountActivity.AccountLauncher.start(getActivity());
                NotificationFlags.setAccountNew(false);
                // Opening the account screen clears both the new flag and the account alert
                // setting. The transition is then replaced with no animation.
                AccountSettings.getInstance(getContext()).setAccountAlertEnabled(false);
                getActivity().overridePendingTransition(0, 0);
                EventBus.getDefault().post(new SettingsChangedEvent(SettingsChangedEvent.ChangeSource.SETTING));
                break;
            case R.id.setting_logout:
                // Only starts the flow. The loading dialog and navigation happen in the LogoutView
                // callbacks.
                logoutPresenter.logout(LogoutType.NORMAL_LOGOUT);
                break;
            case R.id.setting_measurement_plan:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Bundle bundle = new Bundle();
                    // The boolean extra "entry_type" is set to true and passed to CalriFenActivity
                    // through the intent's extras.
                    bundle.putBoolean("entry_type", true);
                    Intent intent = new Intent(getActivity(), CalriFenActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.setting_meter_sync_settings:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    SyncActivity.start(getActivity(), 5007);
                }
                break;
            case R.id.setting_daily_routine:
                startActivity(DailyRoutineActivity.createIntent(getContext(), RoutineSource.SETTING));
                break;
            case R.id.setting_target_range:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    GoalsActivity.startWithEntryType(getActivity(), 1);
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.view_delete_account:
                //Terminate account
                fragmentNavigator.navigateTo(DeleteAccountFragment.Companion.newInstance());
                break;
            case R.id.setting_report:
                //Report
                fragmentNavigator.navigateTo(ReportFragment.Companion.newInstance());
                AnalyticsLogger.logEvent("tap_more_report");
                break;
            case R.id.setting_help:
                //Help
                fragmentNavigator.navigateTo(new HelpFragment());
                break;
            case R.id.share_app:
                A1cValueFormatter.shareApp(getActivity());
                break;
            case R.id.setting_send_feedback:
                FeedbackHelper.sendFeedback(getActivity());
                break;
            case R.id.setting_subscription_layout:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    startActivity(new Intent(getActivity(), SubscriptionActivity.class));
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.layout_premium:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    startActivity(new H2ContainerActivity.IntentBuilder(getActivity(), "premium_benefits")
                            .setTransition("slide").build());
                    AnalyticsLogger.logEvent("tap_more_premium");
                }
                break;
            case R.id.tv_premium_item_collection:
                startActivity(new H2ContainerActivity.IntentBuilder(getActivity(), "premium_favorite_content")
                        .setTransition("slide").build());
                break;
            case R.id.setting_custom_food_list_layout:
                FoodActivity.FoodLauncher.start(getContext());
                break;
            case R.id.google_fit_item:
                ConnectActivity.ConnectLauncher.start(getContext());
                NotificationFlags.setConnectNew(false);
                EventBus.getDefault().post(new SettingsChangedEvent(SettingsChangedEvent.ChangeSource.SETTING));
                break;
            case R.id.layout_nhi:
                // The flag is cleared before launching, matching the order of the other badge
                // rows.
                NotificationFlags.setNhiNew(false);
                NhiActivity.NhiLauncher.start(getContext());
                EventBus.getDefault().post(new SettingsChangedEvent(SettingsChangedEvent.ChangeSource.SETTING));
                break;
        }
    }

    /**
     * Present so the sticky PaymentCompleteEvent has a sticky subscriber. The event itself is
     * handled in refreshSettings through getStickyEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PaymentCompleteEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataChangedEvent event) {
        refreshSettings();
    }

    /**
     * Two-step premium walkthrough. The first showcase highlights the collection item with a
     * tooltip. In its listener's onShowcaseViewDidHide callback, the view scrolls and a second showcase with its own
     * tooltip targets the premium layout.
     */
    private void refreshPremiumShowcase() {
        // The status bar and toolbar heights are passed to each ShowcaseTarget alongside the
        // target view.
        int statusBarHeight = ResourceStringUtils.getDimensionPixelSize(R.dimen.status_bar_height);
        int toolbarHeight = ResourceStringUtils.getDimensionPixelSize(R.dimen.toolbar_height);

        // If Success. Show tooltip. First refresh UI -> scroll -> then show tooltip
        mScrollView.scrollTo(0, 0);

        if (firstShowcase == null) {
            // The disabled, hidden button replaces the showcase's end button, so no visible end
            // button is shown. hideOnTouchOutside is the dismissal path that is set.
            Button button = new Button(getContext());
            button.setText("");
            button.setEnabled(false);
            button.setVisibility(View.GONE);
            firstShowcase = new ShowcaseView.Builder(getActivity())
                    .setTarget(new ShowcaseTarget(getResources(), mPremiumCollectionTextView, statusBarHeight, toolbarHeight))
                    .replaceEndButton(button)
                    .hideOnTouchOutside()
                    .setShowcaseEventListener(new OnShowcaseEventListener() {
                        @Override
                        public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
                        }

                        @Override
                        public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        }

                        @Override
                        public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                            // After the first showcase hides, scrolling to half the premium
                            // layout's bottom edge moves the premium block into view for the
                            // second step.
                            mScrollView.scrollTo(0,mPremiumLayout.getBottom()/2);
                            // The button is detached from the first showcase because an Android
                            // view can have only one parent, and it is reused as the second
                            // showcase's end button.
                            firstShowcase.removeView(button);
                            // The second showcase is built on the first walkthrough and only
                            // re-shown on later ones.
                            if (secondShowcase == null) {
                                secondShowcase = new ShowcaseView.Builder(getActivity())
                                        .setTarget(new ShowcaseTarget(getResources(), mPremiumLayout, statusBarHeight, toolbarHeight))
                                        .replaceEndButton(button)
                                        .hideOnTouchOutside()
                                        .build();
                            } else {
                                secondShowcase.show();
                            }
                            showTooltip(mPremiumLayout, ResourceStringUtils.getString(R.string.premium_payment_complete_hint2));
                        }

                        @Override
                        public void onShowcaseViewShow(ShowcaseView showcaseView) {
                        }
                    }).build();

        } else {
            firstShowcase.show();
        }
        // The first tooltip is shown straight away, together with the first showcase. The second
        // tooltip waits for the first showcase to hide.
        showTooltip(mPremiumCollectionTextView, ResourceStringUtils.getString(R.string.premium_payment_complete_hint1));
    }

    private void showTooltip(View anchorView, String content) {
        // Skips the tooltip when there is no live activity to attach it to.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // The tooltip is anchored above the view and closes on a touch inside or outside it. The
        // close policy is given a delay of zero, and the overlay is off.
        Tooltip.make(getActivity(), new Tooltip.Builder().
                anchor(anchorView, Tooltip.Gravity.TOP).
                closePolicy(new Tooltip.ClosePolicy().insidePolicy(true,false).outsidePolicy(true,false), 0L).
                text(content).withCustomView(R.layout.layout_peer_bmi_hint_tooltip, false).
                withArrow(true).withStyleId(R.style.CustomTooltipStyle).withOverlay(false).build()
        ).show();
    }

    private boolean shouldShowRemainingDays(Premium premium) {
        // All of these must hold: active premium, a localized days_left string and a non-English
        // locale. For example, active premium under an English locale hides the line.
        return premium != null && premium.isActive() &&
                LocaleUtils.isStringLocalized(H2Application.getInstance(), R.string.days_left) && !LocaleUtils.isEnglishLocale();
    }

    @Override
    public void onLogoutSuccess() {
        // The guard skips hiding the dialog and navigating when the UI can no longer be updated.
        if (canUpdateUi()) {
            DialogUtils.setLoadingVisible(getContext(), loadingDialog, false);
            // The loading dialog is hidden, login is started with mode 0, and the host activity is
            // finished, so Back does not return to the logged-out screens.
            LoginActivity.LoginLauncher.start(getContext(), 0);
            getActivity().finish();
        }
    }

    @Override
    public void onLogoutStarted() {
        // The dialog is created and given its logout message once, then shown each time logout
        // starts. A host that implements LogoutHost is told as well.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setMessage(getString(R.string.logout));
        }
        DialogUtils.setLoadingVisible(getContext(), loadingDialog, true);
        if (getActivity() instanceof LogoutHost) {
            ((LogoutHost) getActivity()).onLogoutStarted();
        }
    }

    @Override
    public String getScreenName() {
        // This fixed name identifies the screen to the base fragment.
        return "Settings";
    }

}
