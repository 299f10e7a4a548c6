/*
 * Wires a PremiumRefundFragment to its inflated layout: the constructor looks up each required
 * view by id, stores typed references in the fragment's fields and attaches debounced click
 * listeners that forward to the fragment's handlers. unbind later clears those fields and
 * listeners. The constructor must run before the fragment reads any bound field. unbind may run
 * only once per binding, because a second call finds the target already cleared and throws.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PremiumRefundFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings are gone.
   */
  private PremiumRefundFragment target;

  /**
   * Kept only so unbind can detach the click listener. The four reason radio buttons below are
   * held the same way, although the fragment gets no field for them.
   */
  private View viewBackButton;

  private View viewCloseText;

  private View viewBottomButton;

  private View viewReason1;

  private View viewReason2;

  private View viewReason3;

  private View viewReason4;

  @UiThread
  public PremiumRefundFragment_ViewBinding(final PremiumRefundFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and handler for
    // that error message.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mBackButton' and method 'onBackButtonClick'");
    target.mBackButton = Utils.castView(view, R.id.ib_back, "field 'mBackButton'", ImageButton.class);
    viewBackButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick(v);
      }
    });
    // The close text shares the back button's handler, so both views dismiss the screen the same
    // way.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mCloseTextView' and method 'onBackButtonClick'");
    target.mCloseTextView = Utils.castView(view, R.id.tv_close, "field 'mCloseTextView'", TextView.class);
    viewCloseText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick(v);
      }
    });
    // These views are only assigned, with no listener, so unbind clears their fields but has
    // nothing to detach.
    target.mToolbarTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitleView'", TextView.class);
    target.mReasonListLayout = Utils.findRequiredView(source, R.id.reason_list_layout, "field 'mReasonListLayout'");
    target.mReasonRadioGroup = Utils.findRequiredViewAsType(source, R.id.quit_reason_group, "field 'mReasonRadioGroup'", RadioGroup.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_reason, "field 'mEditText'", EditText.class);
    target.mRefundAckTextView = Utils.findRequiredViewAsType(source, R.id.tv_refund_ack, "field 'mRefundAckTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onBottomButtonClick'");
    target.mBottomButton = Utils.castView(view, R.id.bottom_button, "field 'mBottomButton'", Button.class);
    viewBottomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomButtonClick(v);
      }
    });
    // The reason buttons bind only a method, not a field, and all four route to
    // onReasonRadioButtonClicked.
    view = Utils.findRequiredView(source, R.id.reason_1, "method 'onReasonRadioButtonClicked'");
    viewReason1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam checks that the clicked view is a RadioButton before passing it on, and fails
        // with the named method and parameter if it is not.
        target.onReasonRadioButtonClicked(Utils.<RadioButton>castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.reason_2, "method 'onReasonRadioButtonClicked'");
    viewReason2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReasonRadioButtonClicked(Utils.<RadioButton>castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.reason_3, "method 'onReasonRadioButtonClicked'");
    viewReason3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReasonRadioButtonClicked(Utils.<RadioButton>castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.reason_4, "method 'onReasonRadioButtonClicked'");
    viewReason4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReasonRadioButtonClicked(Utils.<RadioButton>castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumRefundFragment target = this.target;
    // A second call to unbind lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above catches a repeat call.
    this.target = null;

    target.mBackButton = null;
    target.mCloseTextView = null;
    target.mToolbarTitleView = null;
    target.mReasonListLayout = null;
    target.mReasonRadioGroup = null;
    target.mEditText = null;
    target.mRefundAckTextView = null;
    target.mBottomButton = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // no longer calls into the fragment.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewCloseText.setOnClickListener(null);
    viewCloseText = null;
    viewBottomButton.setOnClickListener(null);
    viewBottomButton = null;
    viewReason1.setOnClickListener(null);
    viewReason1 = null;
    viewReason2.setOnClickListener(null);
    viewReason2 = null;
    viewReason3.setOnClickListener(null);
    viewReason3 = null;
    viewReason4.setOnClickListener(null);
    viewReason4 = null;
  }
}
