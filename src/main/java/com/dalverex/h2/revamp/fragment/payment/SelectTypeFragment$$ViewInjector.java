/*
 * Binds SelectTypeFragment's options list to its field and sends taps on the cancel-subscription
 * button to the fragment's OnClick. reset clears only the list field and leaves the listener on
 * the view.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class SelectTypeFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.payment.SelectTypeFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.options_listview, "field 'optionsListview'");
    target.optionsListview = finder.castView(view, R.id.options_listview, "field 'optionsListview'");
    // The target method is OnClick with a capital O, as SelectTypeFragment declares it.
    view = finder.findRequiredView(source, R.id.button_cancel_subscription, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.optionsListview = null;
  }
}
