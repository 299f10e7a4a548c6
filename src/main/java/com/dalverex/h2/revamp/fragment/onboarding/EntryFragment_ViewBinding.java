/*
 * Binds an EntryFragment directly, without the onboarding base: the profile image, add-photo
 * button, title, subtitle and bottom button are looked up by id, and taps on the image, the
 * add-photo button and the bottom button all reach the fragment's onClick with the tapped view.
 * Three private View fields keep the clicked views so unbind can detach their listeners after
 * clearing the fragment's fields. unbind may run only once.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EntryFragment_ViewBinding implements Unbinder {
  private EntryFragment target;

  /**
   * Untyped copies of the click targets; the fragment's own fields carry the cast types and are
   * nulled separately.
   */
  private View profileImage;

  private View addProfileImageButton;

  private View bottomButton;

  @UiThread
  public EntryFragment_ViewBinding(final EntryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", ImageView.class);
    profileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_profile, "field 'addProfileImageButton' and method 'onClick'");
    target.addProfileImageButton = Utils.castView(view, R.id.add_photo_profile, "field 'addProfileImageButton'", ImageView.class);
    addProfileImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'textTitle'", TextView.class);
    target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'textSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onClick'");
    // With no base binding here, this class itself assigns mBottomButton as a Button.
    target.mBottomButton = Utils.castView(view, R.id.bottom_button, "field 'mBottomButton'", Button.class);
    bottomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.addProfileImageButton = null;
    target.textTitle = null;
    target.textSubTitle = null;
    target.mBottomButton = null;

    // Removing the listeners drops the anonymous classes, which capture the fragment, from the
    // views.
    profileImage.setOnClickListener(null);
    profileImage = null;
    addProfileImageButton.setOnClickListener(null);
    addProfileImageButton = null;
    bottomButton.setOnClickListener(null);
    bottomButton = null;
  }
}
