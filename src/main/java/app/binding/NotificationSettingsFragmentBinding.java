/*
 * Binds the notification settings screen: a LinearLayout root holding three switches, two text
 * views and a nested toolbar binding. inflate builds R.layout.fragment_notification_settings, and
 * bind resolves each child by id, mapping ids of mixed naming styles onto camel-case fields. bind
 * builds the nested toolbar binding last. Any missing child makes bind throw a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NotificationSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switchBeyondTargetRange;

  /**
   * Filled from the id swNotfiyWhenNewData, so the layout id and this lookup must keep exactly the
   * same spelling.
   */
  @NonNull
  public final Switch switchNotifyWhenNewData;

  @NonNull
  public final Switch switchBpBeyondTarget;

  @NonNull
  public final TextView textBpNotUpdateDays;

  /**
   * Distinct from textBpNotUpdateDays, because the two come from different ids: txtNotUpdatedDays
   * and text_bp_not_update_days.
   */
  @NonNull
  public final TextView txtNotUpdatedDays;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private NotificationSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Switch switchBeyondTargetRange, @NonNull Switch switchNotifyWhenNewData,
      @NonNull Switch switchBpBeyondTarget, @NonNull TextView textBpNotUpdateDays,
      @NonNull TextView txtNotUpdatedDays, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.switchBeyondTargetRange = switchBeyondTargetRange;
    this.switchNotifyWhenNewData = switchNotifyWhenNewData;
    this.switchBpBeyondTarget = switchBpBeyondTarget;
    this.textBpNotUpdateDays = textBpNotUpdateDays;
    this.txtNotUpdatedDays = txtNotUpdatedDays;
    this.toolbar = toolbar;
  }

  /**
   * Returns LinearLayout, matching the cast in bind. A layout whose root is another type fails
   * that cast with ClassCastException.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. The later addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingsFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.swBeyondTargetRange;
      Switch switchBeyondTargetRange = ViewBindings.findChildViewById(rootView, id);
      if (switchBeyondTargetRange == null) {
        break missingId;
      }

      id = R.id.swNotfiyWhenNewData;
      Switch switchNotifyWhenNewData = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyWhenNewData == null) {
        break missingId;
      }

      id = R.id.switch_bp_beyond_target;
      Switch switchBpBeyondTarget = ViewBindings.findChildViewById(rootView, id);
      if (switchBpBeyondTarget == null) {
        break missingId;
      }

      id = R.id.text_bp_not_update_days;
      TextView textBpNotUpdateDays = ViewBindings.findChildViewById(rootView, id);
      if (textBpNotUpdateDays == null) {
        break missingId;
      }

      id = R.id.txtNotUpdatedDays;
      TextView txtNotUpdatedDays = ViewBindings.findChildViewById(rootView, id);
      if (txtNotUpdatedDays == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built only after every plain view is found, so a missing switch or
      // text view is reported before AppBarToolbarBinding.bind ever runs.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(view_toolbar);

      return new NotificationSettingsFragmentBinding((LinearLayout) rootView,
          switchBeyondTargetRange, switchNotifyWhenNewData, switchBpBeyondTarget,
          textBpNotUpdateDays, txtNotUpdatedDays, toolbar);
    }
    // For example, if switch_bp_beyond_target is absent, the first two switch lookups succeed, id
    // is R.id.switch_bp_beyond_target, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
