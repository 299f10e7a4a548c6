/*
 * Binds the profile settings fragment's views and click handling from a view hierarchy in one
 * pass. inject looks up each id in source through the finder, casts the view to the type of the
 * matching field on the target and stores it. For ten ids it also installs a
 * DebouncingOnClickListener that forwards to the target's single onClick method. reset only undoes
 * the field assignments by setting each one to null, and the click listeners stay on the views.
 * inject must run after the layout holding all these ids is inflated, because every lookup is
 * required.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

/**
 * The type bound T lets the injector write the fragment's package-private fields and call onClick
 * directly, so those members must stay visible within this package.
 */
public class SettingProfileFragment$$ViewInjector<T extends SettingProfileFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error quoting its description string when the id is
   * absent from source, so one missing view stops the whole binding. The local view is reused for
   * every lookup, and each listener captures target, not view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    // Butter Knife's debouncing listener ignores further clicks until a runnable it posts to the
    // view has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_photo_profile, "field 'addProfileImageButton' and method 'onClick'");
    target.addProfileImageButton = finder.castView(view, R.id.add_photo_profile, "field 'addProfileImageButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These views receive fields only, and no listener is attached to them here.
    view = finder.findRequiredView(source, R.id.setting_name, "field 'settingNameTextView'");
    target.settingNameTextView = finder.castView(view, R.id.setting_name, "field 'settingNameTextView'");
    view = finder.findRequiredView(source, R.id.setting_age, "field 'settingAgeTextView'");
    target.settingAgeTextView = finder.castView(view, R.id.setting_age, "field 'settingAgeTextView'");
    view = finder.findRequiredView(source, R.id.setting_gender, "field 'settingGenderTextView'");
    target.settingGenderTextView = finder.castView(view, R.id.setting_gender, "field 'settingGenderTextView'");
    view = finder.findRequiredView(source, R.id.setting_diabetes_type, "field 'settingDiabetesTypeTextView'");
    target.settingDiabetesTypeTextView = finder.castView(view, R.id.setting_diabetes_type, "field 'settingDiabetesTypeTextView'");
    view = finder.findRequiredView(source, R.id.setting_diagnosed_length, "field 'settingDiagnosedLengthTextView'");
    target.settingDiagnosedLengthTextView = finder.castView(view, R.id.setting_diagnosed_length, "field 'settingDiagnosedLengthTextView'");
    view = finder.findRequiredView(source, R.id.setting_height, "field 'settingHeightTextView'");
    target.settingHeightTextView = finder.castView(view, R.id.setting_height, "field 'settingHeightTextView'");
    view = finder.findRequiredView(source, R.id.setting_weight, "field 'settingWeightTextView'");
    target.settingWeightTextView = finder.castView(view, R.id.setting_weight, "field 'settingWeightTextView'");
    view = finder.findRequiredView(source, R.id.setting_BMI, "field 'settingBMITextView'");
    target.settingBMITextView = finder.castView(view, R.id.setting_BMI, "field 'settingBMITextView'");
    view = finder.findRequiredView(source, R.id.setting_phone_number, "field 'settingPhoneNumberTextView'");
    target.settingPhoneNumberTextView = finder.castView(view, R.id.setting_phone_number, "field 'settingPhoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.setting_email, "field 'settingEmailTextView'");
    target.settingEmailTextView = finder.castView(view, R.id.setting_email, "field 'settingEmailTextView'");
    view = finder.findRequiredView(source, R.id.setting_email_layout, "field 'settingEmailLayout'");
    target.settingEmailLayout = finder.castView(view, R.id.setting_email_layout, "field 'settingEmailLayout'");
    view = finder.findRequiredView(source, R.id.layout_setting_phone_number, "field 'settingPhoneNumberLayout' and method 'onClick'");
    target.settingPhoneNumberLayout = finder.castView(view, R.id.layout_setting_phone_number, "field 'settingPhoneNumberLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // separateLine is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.separate_line, "field 'separateLine'");
    target.separateLine = view;
    // From here on the ids are bound for clicks only. The fragment has no field for these row
    // layouts, so nothing is stored and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_setting_name, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting_gender, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting_age, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting_diabetes_type, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting_diagnosed_length, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting_height, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting_weight, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field set in inject so the fragment holds no references to destroyed views. The
   * views keep their listeners, which still point at target.
   */
  @Override public void reset(T target) {
    target.profileImage = null;
    target.addProfileImageButton = null;
    target.settingNameTextView = null;
    target.settingAgeTextView = null;
    target.settingGenderTextView = null;
    target.settingDiabetesTypeTextView = null;
    target.settingDiagnosedLengthTextView = null;
    target.settingHeightTextView = null;
    target.settingWeightTextView = null;
    target.settingBMITextView = null;
    target.settingPhoneNumberTextView = null;
    target.settingEmailTextView = null;
    target.settingEmailLayout = null;
    target.settingPhoneNumberLayout = null;
    target.separateLine = null;
  }
}
