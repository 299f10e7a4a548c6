/*
 * Binds the three views of a refund-reason row onto the holder's fields: the row container, the
 * reason title and the selected-marker image. It nulls those fields on unbind; a second unbind
 * throws because target is already null.
 */
package com.dalverex.h2.revamp.adapter.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class RefundReasonListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundReasonListAdapter.ViewHolder target;

  @UiThread
  public RefundReasonListAdapter$ViewHolder_ViewBinding(RefundReasonListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the expected
    // class, naming the field in the message.
    target.rowLayout = Utils.findRequiredViewAsType(source, R.id.reason_row_layout, "field 'rowLayout'", RelativeLayout.class);
    target.reasonTextView = Utils.findRequiredViewAsType(source, R.id.reason_title_textview, "field 'reasonTextView'", TextView.class);
    target.selectedRadioButtonImageView = Utils.findRequiredViewAsType(source, R.id.reason_radio_button_selected_imageview, "field 'selectedRadioButtonImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundReasonListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowLayout = null;
    target.reasonTextView = null;
    target.selectedRadioButtonImageView = null;
  }
}
