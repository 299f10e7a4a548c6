/*
 * Binds TextTypeFragment's cancel-subscription button when the fragment is injected, so that taps
 * on it reach the fragment's OnClick handler.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class TextTypeFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.payment.TextTypeFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id. The debouncing listener forwards taps to
    // target.OnClick, and reset has no fields to clear.
    view = finder.findRequiredView(source, R.id.button_cancel_subscription, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
