/*
 * Binds the fragment_settings layout, a LinearLayout root holding a Compose host, a scroll view, a
 * delete-account text, an included toolbar and a long run of SettingsContentItemView rows. inflate
 * creates the tree and passes it to bind. bind checks twenty-seven ids in a fixed order and either
 * returns a binding holding every view or throws naming the first absent id. The toolbar is stored
 * as its own ToolbarBinding, not as a raw view, and every field is final, so one binding stays
 * tied to the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.settings.view.SettingsContentItemView;
import com.evvezo.android.h2syncapp.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Host for Compose content inside this view-based screen; the binding only finds it and sets no
   * content, so the caller must do that.
   */
  @NonNull
  public final ComposeView profileComposeView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textDeleteH2Account;

  @NonNull
  public final SettingsContentItemView viewAbout;

  @NonNull
  public final SettingsContentItemView viewAccount;

  @NonNull
  public final SettingsContentItemView viewConnectApps;

  @NonNull
  public final SettingsContentItemView viewDailyRoutine;

  @NonNull
  public final SettingsContentItemView viewFavoriteFoods;

  @NonNull
  public final SettingsContentItemView viewFeedback;

  @NonNull
  public final SettingsContentItemView viewGoals;

  @NonNull
  public final SettingsContentItemView viewHelp;

  @NonNull
  public final SettingsContentItemView viewLab;

  @NonNull
  public final SettingsContentItemView viewLogout;

  /**
   * Holds the row found under R.id.view_measurement_plan; the field name and the id differ, so
   * trace this row in the layout by the id.
   */
  @NonNull
  public final SettingsContentItemView viewCalriFen;

  @NonNull
  public final SettingsContentItemView viewMedicationBolusCalculator;

  @NonNull
  public final SettingsContentItemView viewMedicationReminder;

  @NonNull
  public final SettingsContentItemView viewNhi;

  @NonNull
  public final SettingsContentItemView viewPdfReport;

  @NonNull
  public final SettingsContentItemView viewPremiumContentCollection;

  @NonNull
  public final SettingsContentItemView viewPremiumUpgrade;

  @NonNull
  public final SettingsContentItemView viewPrescriptionHistory;

  @NonNull
  public final SettingsContentItemView viewShareApp;

  @NonNull
  public final SettingsContentItemView viewSubscriptions;

  @NonNull
  public final SettingsContentItemView viewSyncMeter;

  /**
   * A nested binding rather than a view: it is built from the view with id view_toolbar, and
   * callers reach that included layout's children through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SettingsContentItemView viewUnits;

  @NonNull
  public final SettingsContentItemView viewUserProfile;

  /**
   * Twenty-three of these parameters share the type SettingsContentItemView, and arguments bind by
   * position only. A swapped pair in the call that ends bind would compile and wire fields to the
   * wrong rows with no error, so keep this order and that call in step when adding or removing a
   * row.
   */
  private SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView profileComposeView, @NonNull ScrollView scrollView,
      @NonNull TextView textDeleteH2Account, @NonNull SettingsContentItemView viewAbout,
      @NonNull SettingsContentItemView viewAccount,
      @NonNull SettingsContentItemView viewConnectApps,
      @NonNull SettingsContentItemView viewDailyRoutine,
      @NonNull SettingsContentItemView viewFavoriteFoods,
      @NonNull SettingsContentItemView viewFeedback, @NonNull SettingsContentItemView viewGoals,
      @NonNull SettingsContentItemView viewHelp, @NonNull SettingsContentItemView viewLab,
      @NonNull SettingsContentItemView viewLogout,
      @NonNull SettingsContentItemView viewCalriFen,
      @NonNull SettingsContentItemView viewMedicationBolusCalculator,
      @NonNull SettingsContentItemView viewMedicationReminder,
      @NonNull SettingsContentItemView viewNhi, @NonNull SettingsContentItemView viewPdfReport,
      @NonNull SettingsContentItemView viewPremiumContentCollection,
      @NonNull SettingsContentItemView viewPremiumUpgrade,
      @NonNull SettingsContentItemView viewPrescriptionHistory,
      @NonNull SettingsContentItemView viewShareApp,
      @NonNull SettingsContentItemView viewSubscriptions,
      @NonNull SettingsContentItemView viewSyncMeter, @NonNull ToolbarBinding toolbar,
      @NonNull SettingsContentItemView viewUnits,
      @NonNull SettingsContentItemView viewUserProfile) {
    this.rootView = rootView;
    this.profileComposeView = profileComposeView;
    this.scrollView = scrollView;
    this.textDeleteH2Account = textDeleteH2Account;
    this.viewAbout = viewAbout;
    this.viewAccount = viewAccount;
    this.viewConnectApps = viewConnectApps;
    this.viewDailyRoutine = viewDailyRoutine;
    this.viewFavoriteFoods = viewFavoriteFoods;
    this.viewFeedback = viewFeedback;
    this.viewGoals = viewGoals;
    this.viewHelp = viewHelp;
    this.viewLab = viewLab;
    this.viewLogout = viewLogout;
    this.viewCalriFen = viewCalriFen;
    this.viewMedicationBolusCalculator = viewMedicationBolusCalculator;
    this.viewMedicationReminder = viewMedicationReminder;
    this.viewNhi = viewNhi;
    this.viewPdfReport = viewPdfReport;
    this.viewPremiumContentCollection = viewPremiumContentCollection;
    this.viewPremiumUpgrade = viewPremiumUpgrade;
    this.viewPrescriptionHistory = viewPrescriptionHistory;
    this.viewShareApp = viewShareApp;
    this.viewSubscriptions = viewSubscriptions;
    this.viewSyncMeter = viewSyncMeter;
    this.toolbar = toolbar;
    this.viewUnits = viewUnits;
    this.viewUserProfile = viewUserProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the view detached while still using parent for layout params;
    // when it is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      // Checks run in this fixed order, so only the first absent id is reported. If view_help and
      // view_units are both absent, the message names view_help and the later rows are never
      // looked up.
      id = R.id.profile_compose_view;
      ComposeView profileComposeView = ViewBindings.findChildViewById(rootView, id);
      if (profileComposeView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_delete_h2_account;
      TextView textDeleteH2Account = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteH2Account == null) {
        break missingId;
      }

      id = R.id.view_about;
      // Each typed lookup assigns to a declared type, so an id that exists but holds a different
      // widget throws ClassCastException instead of reaching the missing-view message.
      SettingsContentItemView viewAbout = ViewBindings.findChildViewById(rootView, id);
      if (viewAbout == null) {
        break missingId;
      }

      id = R.id.view_account;
      SettingsContentItemView viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }

      id = R.id.view_connect_apps;
      SettingsContentItemView viewConnectApps = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectApps == null) {
        break missingId;
      }

      id = R.id.view_daily_routine;
      SettingsContentItemView viewDailyRoutine = ViewBindings.findChildViewById(rootView, id);
      if (viewDailyRoutine == null) {
        break missingId;
      }

      id = R.id.view_favorite_foods;
      SettingsContentItemView viewFavoriteFoods = ViewBindings.findChildViewById(rootView, id);
      if (viewFavoriteFoods == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      SettingsContentItemView viewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      id = R.id.view_goals;
      SettingsContentItemView viewGoals = ViewBindings.findChildViewById(rootView, id);
      if (viewGoals == null) {
        break missingId;
      }

      id = R.id.view_help;
      SettingsContentItemView viewHelp = ViewBindings.findChildViewById(rootView, id);
      if (viewHelp == null) {
        break missingId;
      }

      id = R.id.view_lab;
      SettingsContentItemView viewLab = ViewBindings.findChildViewById(rootView, id);
      if (viewLab == null) {
        break missingId;
      }

      id = R.id.view_logout;
      SettingsContentItemView viewLogout = ViewBindings.findChildViewById(rootView, id);
      if (viewLogout == null) {
        break missingId;
      }

      id = R.id.view_measurement_plan;
      // The local name follows the field viewCalriFen while the id is view_measurement_plan;
      // renaming either one does not affect the other.
      SettingsContentItemView viewCalriFen = ViewBindings.findChildViewById(rootView, id);
      if (viewCalriFen == null) {
        break missingId;
      }

      id = R.id.view_medication_bolus_calculator;
      SettingsContentItemView viewMedicationBolusCalculator = ViewBindings.findChildViewById(rootView, id);
      if (viewMedicationBolusCalculator == null) {
        break missingId;
      }

      id = R.id.view_medication_reminder;
      SettingsContentItemView viewMedicationReminder = ViewBindings.findChildViewById(rootView, id);
      if (viewMedicationReminder == null) {
        break missingId;
      }

      id = R.id.view_nhi;
      SettingsContentItemView viewNhi = ViewBindings.findChildViewById(rootView, id);
      if (viewNhi == null) {
        break missingId;
      }

      id = R.id.view_pdf_report;
      SettingsContentItemView viewPdfReport = ViewBindings.findChildViewById(rootView, id);
      if (viewPdfReport == null) {
        break missingId;
      }

      id = R.id.view_premium_content_collection;
      SettingsContentItemView viewPremiumContentCollection = ViewBindings.findChildViewById(rootView, id);
      if (viewPremiumContentCollection == null) {
        break missingId;
      }

      id = R.id.view_premium_upgrade;
      SettingsContentItemView viewPremiumUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (viewPremiumUpgrade == null) {
        break missingId;
      }

      id = R.id.view_prescription_history;
      SettingsContentItemView viewPrescriptionHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewPrescriptionHistory == null) {
        break missingId;
      }

      id = R.id.view_share_app;
      SettingsContentItemView viewShareApp = ViewBindings.findChildViewById(rootView, id);
      if (viewShareApp == null) {
        break missingId;
      }

      id = R.id.view_subscriptions;
      SettingsContentItemView viewSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscriptions == null) {
        break missingId;
      }

      id = R.id.view_sync_meter;
      SettingsContentItemView viewSyncMeter = ViewBindings.findChildViewById(rootView, id);
      if (viewSyncMeter == null) {
        break missingId;
      }

      // Only presence is checked here; the included layout's own children are checked by
      // ToolbarBinding.bind on the next step.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs mid-sequence, so if this call throws, view_units and view_user_profile are never
      // checked and the caller sees that exception as is, not the missing-view message.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      id = R.id.view_units;
      SettingsContentItemView viewUnits = ViewBindings.findChildViewById(rootView, id);
      if (viewUnits == null) {
        break missingId;
      }

      id = R.id.view_user_profile;
      SettingsContentItemView viewUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewUserProfile == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException only
      // after every lookup above has succeeded.
      return new SettingsFragmentBinding((LinearLayout) rootView, profileComposeView, scrollView,
          textDeleteH2Account, viewAbout, viewAccount, viewConnectApps, viewDailyRoutine,
          viewFavoriteFoods, viewFeedback, viewGoals, viewHelp, viewLab, viewLogout,
          viewCalriFen, viewMedicationBolusCalculator, viewMedicationReminder, viewNhi,
          viewPdfReport, viewPremiumContentCollection, viewPremiumUpgrade,
          viewPrescriptionHistory, viewShareApp, viewSubscriptions, viewSyncMeter, toolbar,
          viewUnits, viewUserProfile);
    }
    // Reached only through a break, and each break directly follows the assignment of its id, so
    // id always holds the missing view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
