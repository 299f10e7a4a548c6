/*
 * Binds AddPartnerFragment's four view fields to views looked up by id in the given root, and
 * clears them again. The constructor throws if an id is missing or a view has an unexpected type.
 * unbind nulls the fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

public class AddPartnerFragment_ViewBinding implements Unbinder {
  private AddPartnerFragment target;

  @UiThread
  public AddPartnerFragment_ViewBinding(AddPartnerFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.invitationLabel = Utils.findRequiredViewAsType(source, R.id.invitation_label, "field 'invitationLabel'", TextView.class);
    target.invitationInput = Utils.findRequiredViewAsType(source, R.id.invitation_input, "field 'invitationInput'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPartnerFragment target = this.target;
    // Copying the target to a local first lets the field be cleared before the views are nulled,
    // so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.invitationLabel = null;
    target.invitationInput = null;
    target.btnSend = null;
  }
}
