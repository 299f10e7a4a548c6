/*
 * Binds the bottom_button view, as a Button, into an OnBoardingBaseFragment's mBottomButton and
 * clears it on unbind; the onboarding subclass bindings call this constructor first and this
 * unbind last.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class OnBoardingBaseFragment_ViewBinding implements Unbinder {
  private OnBoardingBaseFragment target;

  @UiThread
  public OnBoardingBaseFragment_ViewBinding(OnBoardingBaseFragment target, View source) {
    this.target = target;

    target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'mBottomButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomButton = null;
  }
}
