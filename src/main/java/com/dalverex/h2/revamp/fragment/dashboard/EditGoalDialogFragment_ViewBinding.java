/*
 * Connects EditGoalDialogFragment to its inflated view. The constructor fills the fragment's eight
 * view fields from their ids and routes back-button clicks to onBackClicked. unbind() reverses
 * both. The fragment's view fields are set only between these two calls.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

/**
 * @see EditGoalDialogFragment
 */
public class EditGoalDialogFragment_ViewBinding implements Unbinder {

  /**
   * unbind() clears this field, and a null value marks the bindings as already released.
   */
  private EditGoalDialogFragment target;

  private View backButtonView;

  @UiThread
  public EditGoalDialogFragment_ViewBinding(EditGoalDialogFragment target, View parentView) {
    this.target = target;

    View view;
    // Each lookup is required and is checked against the given class, so a missing id or a view of
    // the wrong type fails during binding.
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(parentView, R.id.tv_title, "field 'mToolbarTitleTextView'", TextView.class);
    target.weightTitleTextView = Utils.findRequiredViewAsType(parentView, R.id.weight_title, "field 'weightTitleTextView'", TextView.class);
    target.weightEditText = Utils.findRequiredViewAsType(parentView, R.id.weight_value_edit_text, "field 'weightEditText'", CustomEditText.class);
    target.weightUnitText = Utils.findRequiredViewAsType(parentView, R.id.weight_unit, "field 'weightUnitText'", TextView.class);
    target.weightLayout = Utils.findRequiredViewAsType(parentView, R.id.weight_value_layout, "field 'weightLayout'", LinearLayout.class);
    target.bodyFatTitleTextView = Utils.findRequiredViewAsType(parentView, R.id.body_fat_title, "field 'bodyFatTitleTextView'", TextView.class);
    target.bodyFatEditText = Utils.findRequiredViewAsType(parentView, R.id.body_fat_value_edit_text, "field 'bodyFatEditText'", CustomEditText.class);
    target.bodyFatLayout = Utils.findRequiredViewAsType(parentView, R.id.body_fat_value_layout, "field 'bodyFatLayout'", LinearLayout.class);
    view = Utils.findRequiredView(parentView, R.id.ib_back, "method 'onBackClicked'");
    backButtonView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still pending,
    // so a quick double tap does not run saveAndDismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGoalDialogFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbarTitleTextView = null;
    target.weightTitleTextView = null;
    target.weightEditText = null;
    target.weightUnitText = null;
    target.weightLayout = null;
    target.bodyFatTitleTextView = null;
    target.bodyFatEditText = null;
    target.bodyFatLayout = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
