/*
 * Assigns the invitation holder's view fields from views found by id in the source view. It gives
 * the decline and accept buttons debounced click listeners that call onDeclineClick and
 * onAcceptClick. The button views are also kept in their own fields, so unbind can remove those
 * listeners after clearing the holder's fields. The divider is bound but has no handler.
 */
package com.h2.partner.viewholder;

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

public class InvitationViewHolder_ViewBinding implements Unbinder {
  private InvitationViewHolder target;

  /**
   * Kept separately because unbind sets the holder's button fields to null before it removes the
   * listeners.
   */
  private View declineButtonView;

  private View acceptButtonView;

  @UiThread
  public InvitationViewHolder_ViewBinding(final InvitationViewHolder target, View source) {
    this.target = target;

    // One local is reused for both buttons. Each is found once as a View, then cast for the
    // holder's field and given its listener.
    View view;
    target.partnerName = Utils.findRequiredViewAsType(source, R.id.partnerName, "field 'partnerName'", TextView.class);
    target.mPeerHintIV = Utils.findRequiredViewAsType(source, R.id.iv_peer_hint, "field 'mPeerHintIV'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.decline_invitation_button, "field 'declineButton' and method 'onDeclineClick'");
    target.declineButton = Utils.castView(view, R.id.decline_invitation_button, "field 'declineButton'", Button.class);
    declineButtonView = view;
    // The debouncing listener ignores further clicks while one is being handled, so a quick double
    // tap is handled as a single decline.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeclineClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_invitation_button, "field 'acceptButton' and method 'onAcceptClick'");
    target.acceptButton = Utils.castView(view, R.id.accept_invitation_button, "field 'acceptButton'", Button.class);
    acceptButtonView = view;
    // Same pattern as decline. The listener captures the final target parameter, not the mutable
    // field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAcceptClick(clicked);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.friend_list_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationViewHolder target = this.target;
    // A repeat unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partnerName = null;
    target.mPeerHintIV = null;
    target.head = null;
    target.declineButton = null;
    target.acceptButton = null;
    target.divider = null;

    // Removing the listeners releases the holder that the anonymous listener classes hold through
    // target.
    declineButtonView.setOnClickListener(null);
    declineButtonView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
