/*
 * Shows a pending partner invitation with the inviter's display name, profile picture and a peer
 * hint icon. It routes three actions to the listener: a row tap, accept and decline. bind keeps
 * the item so each handler can pass along its Invitation. Until a valid item has been bound, all
 * three handlers do nothing. Accept and decline arrive through the OnClick-annotated methods; the
 * row tap comes through its own click listener.
 */
package com.h2.partner.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.model.db.Invitation;
import com.h2.partner.data.item.PartnerListItem;
import com.evvezo.android.h2syncapp.R;

import imageloading.ImageLoader;

import partnerlist.PartnerListeners;

import h2.com.basemodule.viewholder.BaseViewHolder;

import textformat.NameFormatter;

public class InvitationViewHolder extends BaseViewHolder<PartnerListItem.InvitationItem> {
    private final Context context;
    private final PartnerListeners.PartnerActionListener listener;

    @BindView(R.id.partnerName)
    TextView partnerName;
    @BindView(R.id.iv_peer_hint)
    ImageView mPeerHintIV;
    @BindView(R.id.user_head)
    ImageView head;
    @BindView(R.id.decline_invitation_button)
    Button declineButton;
    @BindView(R.id.accept_invitation_button)
    Button acceptButton;
    @BindView(R.id.friend_list_divider)
    View divider;

    /**
     * Set only when bind receives an item that holds an Invitation. All three click paths read it.
     */
    private PartnerListItem.InvitationItem invitationItem;


    public InvitationViewHolder(ViewGroup parent, final PartnerListeners.PartnerActionListener listener) {
        super(R.layout.pending_partner_item, parent);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && invitationItem != null) {
                    listener.onInvitationClick(invitationItem.getInvitation());
                }
            }
        });
    }

    @Override
    public void bind(PartnerListItem.InvitationItem item) {
        // An item without an Invitation is skipped entirely, so the row keeps showing the previous
        // item and its clicks still refer to that item.
        if (item == null || item.getInvitation() == null) {
            return;
        }
        this.invitationItem = item;
        Invitation invitation = item.getInvitation();
        partnerName.setText(NameFormatter.getDisplayName(invitation.getInviterName(), invitation.getInviterNickname()));
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the default
        // profile drawable. Only a loaded URL image gets the circular crop.
        if (!TextUtils.isEmpty(invitation.getPictureUrl())) {
            ImageLoader.with(context)
                    .loadUrl(invitation.getPictureUrl())
                    .circleCrop()
                    .into(head);
        } else {
            ImageLoader.with(context)
                    .loadResource(R.drawable.ic_default_profile)
                    .into(head);
        }
        // GONE removes the hint icon from the layout when peer use is off for this invitation.
        mPeerHintIV.setVisibility(invitation.isPeerEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reached through the button binding rather than a listener set in this class. It does nothing
     * until an invitation has been bound.
     */
    @OnClick(R.id.accept_invitation_button)
    public void onAcceptClick(View view) {
        if (listener != null && invitationItem != null) {
            listener.onAcceptInvitation(invitationItem.getInvitation());
        }
    }

    @OnClick(R.id.decline_invitation_button)
    public void onDeclineClick(View view) {
        if (listener != null && invitationItem != null) {
            listener.onDeclineInvitation(invitationItem.getInvitation());
        }
    }
}
