/*
 * Holds typed references to the views of the fragment_clinic_notifaction_settings layout: a
 * LinearLayout root, two Switch children and a nested toolbar binding. A caller gets an instance
 * from inflate, which builds the layout and hands the new view to bind, or from bind on an
 * existing view tree. bind looks up each child by id and stops at the first one not found, so a
 * binding is only built when all three children exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentClinicNotifactionSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Switch switchAutomatedAnalysis;

  @NonNull
  public final Switch switchNotification;

  /**
   * Not a view itself: bind finds the view with id view_toolbar and wraps it through
   * AppBarToolbarBinding.bind, so any exception from that call propagates out of bind.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentClinicNotifactionSettingsBinding(@NonNull LinearLayout root,
      @NonNull Switch switchAutomatedAnalysis, @NonNull Switch switchNotification,
      @NonNull AppBarToolbarBinding toolbar) {
    this.root = root;
    this.switchAutomatedAnalysis = switchAutomatedAnalysis;
    this.switchNotification = switchNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentClinicNotifactionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters here. Attaching is left to
    // the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_clinic_notifaction_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClinicNotifactionSettingsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    // Each step sets id before searching, so after a break id still holds the lookup that failed;
    // if switch_notification is absent, the message names it and view_toolbar is never searched.
    missingId: {
      id = R.id.switch_automatedAnalysis;
      Switch switchAutomatedAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (switchAutomatedAnalysis == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      Switch switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast runs only after all children are found, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new FragmentClinicNotifactionSettingsBinding((LinearLayout) rootView,
          switchAutomatedAnalysis, switchNotification, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
