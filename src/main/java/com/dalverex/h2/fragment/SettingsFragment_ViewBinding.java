/*
 * Connects SettingsFragment to its inflated settings layout. The constructor looks up each
 * required view by id under the source view and assigns the views the fragment keeps as fields. It
 * gives every tappable row a debounced click listener that forwards to the fragment's one onClick
 * method. Every tappable view is also held in a field of this object, so unbind can later clear
 * the fragment's fields and then detach those listeners. Binding happens once per view hierarchy,
 * and unbind may run only once, because a second call throws.
 */
package com.dalverex.h2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

/**
 * Implements Unbinder, so its owner can release every binding made below through the single unbind
 * method.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views. It is set in the constructor and nulled by unbind,
     * which treats null as a sign that it already ran.
     */
    private SettingsFragment target;

    /**
     * Each View field below keeps a tapped view so unbind can remove its listener. From
     * viewProfile on, none of them backs a fragment field, so this object is the only holder that
     * can detach those listeners.
     */
    private View viewSubscription;
    private View viewPremium;
    private View viewPremiumCollection;
    private View viewNhi;
    private View viewProfile;
    private View viewAccount;
    private View viewMedication;
    private View viewPrescription;
    private View viewCustomFoodList;
    private View viewA1cTracking;
    private View viewDailyRoutine;
    private View viewTargetRange;
    private View viewCalriFen;
    private View viewUnit;
    private View viewMeterSyncSettings;
    private View viewReport;
    private View viewShareApp;
    private View viewSendFeedback;
    private View viewHelp;
    private View viewAbout;
    private View viewLogout;
    private View viewGoogleFit;
    private View viewDeleteAccount;

    /**
     * Must run on the main thread because it touches views. Every lookup throws
     * IllegalStateException if the id is absent or the view has the wrong type, and the quoted
     * field or method text appears in that message. A broken layout therefore fails at bind time
     * instead of leaving null fields.
     */
    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        // Stored before any lookup so unbind can later clear the same fragment.
        this.target = target;

        // Reused for each clickable lookup; each result is copied into its own field before the
        // next lookup overwrites it.
        View view;
        // A plain field binding: the find and the cast happen in one call, and no listener is set.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        // A view that is both a field and a click target is stored twice: in the fragment for its
        // own use, and here for listener removal.
        view = Utils.findRequiredView(source, R.id.setting_subscription_layout, "field 'mSubscriptions' and method 'onClick'");
        target.mSubscriptions = view;
        viewSubscription = view;
        // The listener captures the final target parameter, not this.target, so taps keep reaching
        // the fragment until unbind removes the listener. The debouncing base class drops further
        // taps on debounced views until the main thread has handled the re-enable posted by the
        // accepted tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every row calls the same onClick with the tapped view as its only argument, so
                // that view is all the fragment has to tell the rows apart.
                target.onClick(v);
            }
        });
        target.mA1cTarckingValue = Utils.findRequiredViewAsType(source, R.id.a1c_tracking_value, "field 'mA1cTarckingValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_premium, "field 'mPremiumLayout' and method 'onClick'");
        // Lookup and cast are split here. The uncast view goes to viewPremium for the listener.
        // castView checks that the fragment field really gets a RelativeLayout and throws
        // otherwise.
        target.mPremiumLayout = Utils.castView(view, R.id.layout_premium, "field 'mPremiumLayout'", RelativeLayout.class);
        viewPremium = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPremiumTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_premium_title, "field 'mPremiumTitleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_premium_item_collection, "field 'mPremiumCollectionTextView' and method 'onClick'");
        // Same split as the premium row, with the cast requiring a TextView.
        target.mPremiumCollectionTextView = Utils.castView(view, R.id.tv_premium_item_collection, "field 'mPremiumCollectionTextView'", TextView.class);
        viewPremiumCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPremiumRemainingDaysTextView = Utils.findRequiredViewAsType(source, R.id.textview_premium_remaining_days, "field 'mPremiumRemainingDaysTextView'", TextView.class);
        target.mSponsorTextView = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'mSponsorTextView'", TextView.class);
        target.mSyncSettingTitleTextView = Utils.findRequiredViewAsType(source, R.id.setting_meter_sync_settings_text, "field 'mSyncSettingTitleTextView'", TextView.class);
        // ToolbarView is a custom class, so the cast fails if the layout uses a different view
        // type at this id.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        // These image views are bound as fields only; none of them gets a click listener.
        target.imageNewMedication = Utils.findRequiredViewAsType(source, R.id.image_medication_notify_new, "field 'imageNewMedication'", ImageView.class);
        target.imageNewPrescription = Utils.findRequiredViewAsType(source, R.id.image_prescription_notify_new, "field 'imageNewPrescription'", ImageView.class);
        target.imageNewConnect = Utils.findRequiredViewAsType(source, R.id.image_connect_notify_new, "field 'imageNewConnect'", ImageView.class);
        target.imageAccountVerify = Utils.findRequiredViewAsType(source, R.id.image_account_notify_verify, "field 'imageAccountVerify'", ImageView.class);
        // Assigned with no cast, so the fragment field takes the view as a plain View.
        view = Utils.findRequiredView(source, R.id.layout_nhi, "field 'layoutNhi' and method 'onClick'");
        target.layoutNhi = view;
        viewNhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imageNewNhi = Utils.findRequiredViewAsType(source, R.id.image_nhi_notify_new, "field 'imageNewNhi'", ImageView.class);
        // From here on the description names only a method. The view goes into this object alone
        // and no fragment field is set.
        view = Utils.findRequiredView(source, R.id.setting_profile, "method 'onClick'");
        viewProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_account, "method 'onClick'");
        viewAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_medication_layout, "method 'onClick'");
        viewMedication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_prescription, "method 'onClick'");
        viewPrescription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_custom_food_list_layout, "method 'onClick'");
        viewCustomFoodList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.a1c_tracking_layout, "method 'onClick'");
        viewA1cTracking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_daily_routine, "method 'onClick'");
        viewDailyRoutine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_target_range, "method 'onClick'");
        viewTargetRange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id is setting_measurement_plan, but the holding field is viewCalriFen, and unbind
        // detaches it through that field.
        view = Utils.findRequiredView(source, R.id.setting_measurement_plan, "method 'onClick'");
        viewCalriFen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_unit, "method 'onClick'");
        viewUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_meter_sync_settings, "method 'onClick'");
        viewMeterSyncSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_report, "method 'onClick'");
        viewReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each remaining row repeats the method-only pattern. If an id is missing, binding stops
        // with an exception at that lookup, and every later row stays without a listener.
        view = Utils.findRequiredView(source, R.id.share_app, "method 'onClick'");
        viewShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_send_feedback, "method 'onClick'");
        viewSendFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_help, "method 'onClick'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_about, "method 'onClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.google_fit_item, "method 'onClick'");
        viewGoogleFit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The delete-account view is the last one bound; its taps go to the same onClick as every
        // other row.
        view = Utils.findRequiredView(source, R.id.view_delete_account, "method 'onClick'");
        viewDeleteAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Releases the bindings in two passes. First it clears the fragment's view fields so the
     * fragment holds no stale views. Then it removes each listener, because the listeners capture
     * the fragment and would otherwise keep calling it.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is nulled, so the rest of the method can still
        // reach the fragment.
        SettingsFragment target = this.target;
        // A null target means unbind has already run; a repeat call is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These are the sixteen fragment fields the constructor set; the method-only views never
        // had a fragment field to clear.
        target.mScrollView = null;
        target.mSubscriptions = null;
        target.mA1cTarckingValue = null;
        target.mPremiumLayout = null;
        target.mPremiumTitleTextView = null;
        target.mPremiumCollectionTextView = null;
        target.mPremiumRemainingDaysTextView = null;
        target.mSponsorTextView = null;
        target.mSyncSettingTitleTextView = null;
        target.toolbar = null;
        target.imageNewMedication = null;
        target.imageNewPrescription = null;
        target.imageNewConnect = null;
        target.imageAccountVerify = null;
        target.layoutNhi = null;
        target.imageNewNhi = null;

        // Each of the 23 held views gets a null listener and then has its reference dropped, so
        // neither this object nor the views keep the fragment reachable.
        viewSubscription.setOnClickListener(null);
        viewSubscription = null;
        viewPremium.setOnClickListener(null);
        viewPremium = null;
        viewPremiumCollection.setOnClickListener(null);
        viewPremiumCollection = null;
        viewNhi.setOnClickListener(null);
        viewNhi = null;
        viewProfile.setOnClickListener(null);
        viewProfile = null;
        viewAccount.setOnClickListener(null);
        viewAccount = null;
        viewMedication.setOnClickListener(null);
        viewMedication = null;
        viewPrescription.setOnClickListener(null);
        viewPrescription = null;
        viewCustomFoodList.setOnClickListener(null);
        viewCustomFoodList = null;
        viewA1cTracking.setOnClickListener(null);
        viewA1cTracking = null;
        viewDailyRoutine.setOnClickListener(null);
        viewDailyRoutine = null;
        viewTargetRange.setOnClickListener(null);
        viewTargetRange = null;
        viewCalriFen.setOnClickListener(null);
        viewCalriFen = null;
        viewUnit.setOnClickListener(null);
        viewUnit = null;
        viewMeterSyncSettings.setOnClickListener(null);
        viewMeterSyncSettings = null;
        viewReport.setOnClickListener(null);
        viewReport = null;
        viewShareApp.setOnClickListener(null);
        viewShareApp = null;
        viewSendFeedback.setOnClickListener(null);
        viewSendFeedback = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewGoogleFit.setOnClickListener(null);
        viewGoogleFit = null;
        // After this last detach the object references neither the fragment nor any view, so a new
        // binding needs a new instance.
        viewDeleteAccount.setOnClickListener(null);
        viewDeleteAccount = null;
    }
}
