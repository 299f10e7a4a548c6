/*
 * Binds the titration introduction layout and exposes its next button, three icons, five texts and
 * the toolbar as typed, non-null fields. inflate inflates fragment_titration_introduction_2 and
 * passes the root to bind. bind resolves each required id in order and throws a
 * NullPointerException naming the first missing one; otherwise it builds the object through the
 * private constructor. The toolbar is reached through a nested ToolbarBinding, and getRoot returns
 * the ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TitrationIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ImageView imageDoseDecreaseSettingIcon;

  @NonNull
  public final ImageView imageGoalIcon;

  @NonNull
  public final ImageView imageInjectionReminderIcon;

  @NonNull
  public final TextView textDoseDecreaseSetting;

  /**
   * Three text fields share the dose setting prefixes and differ only by suffix, so check the
   * exact id (text_dose_decrease_setting against text_dose_decrease_setting_title) before wiring
   * one of them.
   */
  @NonNull
  public final TextView textDoseDecreaseSettingTitle;

  @NonNull
  public final TextView textDoseIncreaseSettingTitle;

  @NonNull
  public final TextView textGoal;

  @NonNull
  public final TextView textInjectionReminder;

  /**
   * Nested binding for the included view with id view_toolbar; its children are reached through
   * this object.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  private TitrationIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull ImageView imageDoseDecreaseSettingIcon,
      @NonNull ImageView imageGoalIcon, @NonNull ImageView imageInjectionReminderIcon,
      @NonNull TextView textDoseDecreaseSetting, @NonNull TextView textDoseDecreaseSettingTitle,
      @NonNull TextView textDoseIncreaseSettingTitle, @NonNull TextView textGoal,
      @NonNull TextView textInjectionReminder, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.imageDoseDecreaseSettingIcon = imageDoseDecreaseSettingIcon;
    this.imageGoalIcon = imageGoalIcon;
    this.imageInjectionReminderIcon = imageInjectionReminderIcon;
    this.textDoseDecreaseSetting = textDoseDecreaseSetting;
    this.textDoseDecreaseSettingTitle = textDoseDecreaseSettingTitle;
    this.textDoseIncreaseSettingTitle = textDoseIncreaseSettingTitle;
    this.textGoal = textGoal;
    this.textInjectionReminder = textInjectionReminder;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root, which bind
    // requires; when attachToParent is true the root is added by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_titration_introduction_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break leave the failing id in place for the message;
    // lookups follow alphabetical id order, so a layout lacking both image_goal_icon and text_goal
    // reports image_goal_icon.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.image_dose_decrease_setting_icon;
      ImageView imageDoseDecreaseSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDoseDecreaseSettingIcon == null) {
        break missingId;
      }

      id = R.id.image_goal_icon;
      ImageView imageGoalIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageGoalIcon == null) {
        break missingId;
      }

      id = R.id.image_injection_reminder_icon;
      ImageView imageInjectionReminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageInjectionReminderIcon == null) {
        break missingId;
      }

      id = R.id.text_dose_decrease_setting;
      TextView textDoseDecreaseSetting = ViewBindings.findChildViewById(rootView, id);
      if (textDoseDecreaseSetting == null) {
        break missingId;
      }

      id = R.id.text_dose_decrease_setting_title;
      TextView textDoseDecreaseSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDoseDecreaseSettingTitle == null) {
        break missingId;
      }

      id = R.id.text_dose_increase_setting_title;
      TextView textDoseIncreaseSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDoseIncreaseSettingTitle == null) {
        break missingId;
      }

      id = R.id.text_goal;
      TextView textGoal = ViewBindings.findChildViewById(rootView, id);
      if (textGoal == null) {
        break missingId;
      }

      id = R.id.text_injection_reminder;
      TextView textInjectionReminder = ViewBindings.findChildViewById(rootView, id);
      if (textInjectionReminder == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The include is first found as a plain View, so if it is absent this method reports
      // view_toolbar before ToolbarBinding.bind is called.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise, after
      // all child lookups have already passed.
      return new TitrationIntroductionBinding((ConstraintLayout) rootView, buttonNext,
          imageDoseDecreaseSettingIcon, imageGoalIcon, imageInjectionReminderIcon,
          textDoseDecreaseSetting, textDoseDecreaseSettingTitle, textDoseIncreaseSettingTitle,
          textGoal, textInjectionReminder, binding_viewToolbar);
    }
    // getResourceName turns the stored id into its entry name, so a missing button_next gives a
    // message ending in id/button_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
