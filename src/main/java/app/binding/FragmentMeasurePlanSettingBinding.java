/*
 * Binds the measure-plan settings screen, which holds an alert row with a switch, label and two
 * dividers, plus a minutes section and a toolbar. Those last two are included layouts that get
 * their own bindings. bind looks up each child by id, hands the two included roots to
 * MinutesBinding.bind and ToolbarBinding.bind, and builds the object only when all lookups
 * succeed. inflate just inflates R.layout.fragment_measure_plan_setting and forwards the root to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentMeasurePlanSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutAlert;

  /**
   * Holds a nested binding rather than a raw view, so the minutes section's children are reached
   * through this object's own fields.
   */
  @NonNull
  public final MinutesBinding layoutMinutes;

  @NonNull
  public final SwitchCompat switchAlert;

  @NonNull
  public final TextView textAlert;

  @NonNull
  public final View viewAlertBottomDivider;

  @NonNull
  public final View viewAlertTopDivider;

  @NonNull
  public final ToolbarBinding viewToolbar;

  private FragmentMeasurePlanSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutAlert, @NonNull MinutesBinding layoutMinutes,
      @NonNull SwitchCompat switchAlert, @NonNull TextView textAlert,
      @NonNull View viewAlertBottomDivider, @NonNull View viewAlertTopDivider,
      @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.layoutAlert = layoutAlert;
    this.layoutMinutes = layoutMinutes;
    this.switchAlert = switchAlert;
    this.textAlert = textAlert;
    this.viewAlertBottomDivider = viewAlertBottomDivider;
    this.viewAlertTopDivider = viewAlertTopDivider;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasurePlanSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent for layout params; attaching is
    // done below only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_measure_plan_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurePlanSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, on a break, the thrown message names the exact
    // view that was not found.
    missingId: {
      id = R.id.layout_alert;
      ConstraintLayout layoutAlert = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAlert == null) {
        break missingId;
      }

      id = R.id.layout_minutes;
      View layoutMinutes = ViewBindings.findChildViewById(rootView, id);
      if (layoutMinutes == null) {
        break missingId;
      }
      // Runs as soon as the included root is found, before the later lookups, so a failure inside
      // MinutesBinding.bind surfaces before any later missing view here is checked.
      MinutesBinding binding_layoutMinutes = MinutesBinding.bind(layoutMinutes);

      id = R.id.switch_alert;
      SwitchCompat switchAlert = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchAlert == null) {
        break missingId;
      }

      id = R.id.text_alert;
      TextView textAlert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAlert == null) {
        break missingId;
      }

      id = R.id.view_alert_bottom_divider;
      View viewAlertBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertBottomDivider == null) {
        break missingId;
      }

      id = R.id.view_alert_top_divider;
      View viewAlertTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertTopDivider == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Found as a plain View and then wrapped; ToolbarBinding.bind does its own child lookups,
      // which can fail with their own error.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // The two included sections are passed as their binding objects, not as the raw views found
      // above.
      return new FragmentMeasurePlanSettingBinding((ConstraintLayout) rootView, layoutAlert,
          binding_layoutMinutes, switchAlert, textAlert, viewAlertBottomDivider,
          viewAlertTopDivider, binding_viewToolbar);
    }
    // Only reached through a break; getResourceName converts the stored id, so a missing
    // switch_alert gives "Missing required view with ID: " followed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
