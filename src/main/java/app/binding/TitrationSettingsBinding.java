/*
 * Binds the fragment_titration_settings layout: a ConstraintLayout root with a scroll view, four
 * SettingsItemView rows and an included toolbar. inflate builds the tree and hands its root to
 * bind, which resolves six children by id in a fixed order. bind builds the binding only when all
 * of them exist; otherwise it throws a NullPointerException that names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.titration.view.SettingsItemView;
import com.evvezo.android.h2syncapp.R;

public final class TitrationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Field names drop the view_ prefix of their ids; this one, for example, comes from
   * view_about_your_plan.
   */
  @NonNull
  public final SettingsItemView aboutYourPlan;

  @NonNull
  public final SettingsItemView faq;

  @NonNull
  public final SettingsItemView injectionReminder;

  @NonNull
  public final SettingsItemView softwareVersion;

  @NonNull
  public final ToolbarBinding toolbar;

  private TitrationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollView,
      @NonNull SettingsItemView aboutYourPlan, @NonNull SettingsItemView faq,
      @NonNull SettingsItemView injectionReminder, @NonNull SettingsItemView softwareVersion,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.aboutYourPlan = aboutYourPlan;
    this.faq = faq;
    this.injectionReminder = injectionReminder;
    this.softwareVersion = softwareVersion;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only provides layout parameters. When attachToParent is true,
    // addView attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_titration_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Here the id is scroll_view, with an underscore. The lookup order set here decides which id
      // is reported when several are missing.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_about_your_plan;
      SettingsItemView aboutYourPlan = ViewBindings.findChildViewById(rootView, id);
      if (aboutYourPlan == null) {
        break missingId;
      }

      id = R.id.view_faq;
      SettingsItemView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.view_injection_reminder;
      SettingsItemView injectionReminder = ViewBindings.findChildViewById(rootView, id);
      if (injectionReminder == null) {
        break missingId;
      }

      id = R.id.view_software_version;
      SettingsItemView softwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (softwareVersion == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding; this runs only once the five earlier
      // lookups have succeeded.
      ToolbarBinding toolbar = ToolbarBinding.bind(view_toolbar);

      return new TitrationSettingsBinding((ConstraintLayout) rootView, scrollView, aboutYourPlan,
          faq, injectionReminder, softwareVersion, toolbar);
    }
    // Example: a layout lacking view_faq breaks with id at R.id.view_faq, so the message names
    // that resource even if view_injection_reminder is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
