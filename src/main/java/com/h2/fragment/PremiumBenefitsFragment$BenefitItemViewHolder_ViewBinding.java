/*
 * Connects the four text views of one benefit row to PremiumBenefitsFragment.BenefitItemViewHolder
 * by id inside the row's view, and sets them to null on unbind. Each lookup uses ButterKnife's
 * required-view helpers, which fail when an id is missing or the view has the wrong type.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PremiumBenefitsFragment$BenefitItemViewHolder_ViewBinding implements Unbinder {
  private PremiumBenefitsFragment.BenefitItemViewHolder target;

  @UiThread
  public PremiumBenefitsFragment$BenefitItemViewHolder_ViewBinding(
      PremiumBenefitsFragment.BenefitItemViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mExampleTextView = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'mExampleTextView'", TextView.class);
    target.mConsTextView = Utils.findRequiredViewAsType(source, R.id.tv_cons, "field 'mConsTextView'", TextView.class);
    target.mProsTextView = Utils.findRequiredViewAsType(source, R.id.tv_pros, "field 'mProsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumBenefitsFragment.BenefitItemViewHolder target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mExampleTextView = null;
    target.mConsTextView = null;
    target.mProsTextView = null;
  }
}
