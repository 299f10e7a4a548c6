/*
 * Shows one entry row of the partner list from a PartnerListItem.EntryItem. The icon, title and
 * subtitle come from resource ids, and the notification icon and bottom padding view are shown or
 * removed per item. A tap calls the listener's onEntryClick without passing any item data, and
 * only after a non-null item has been bound.
 */
package com.h2.partner.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.partner.data.item.PartnerListItem;
import com.evvezo.android.h2syncapp.R;

import partnerlist.PartnerListeners;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class EntryViewHolder extends BaseViewHolder<PartnerListItem.EntryItem> {

    private final Context context;

    @BindView(R.id.icon_image_view)
    ImageView mIconIV;
    @BindView(R.id.title_text_view)
    TextView mTitleTV;
    @BindView(R.id.subtitle_text_view)
    TextView mSubtitleTV;
    @BindView(R.id.notification_icon_image_view)
    ImageView mNotificationIV;
    @BindView(R.id.bottom_padding_view)
    View mBottomPaddingView;

    /**
     * Last bound item. It serves only to ignore taps that arrive before the first bind.
     */
    private PartnerListItem.EntryItem entryItem;


    public EntryViewHolder(ViewGroup parent, final PartnerListeners.PartnerActionListener listener) {
        super(R.layout.view_partner_entry, parent);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks guard the tap, so a null listener or an unbound row makes it a
                // no-op.
                if (listener != null && entryItem != null) {
                    listener.onEntryClick();
                }
            }
        });
    }

    @Override
    public void bind(PartnerListItem.EntryItem item) {
        // A null item returns early and leaves the row's previous content in place.
        if (item == null) {
            return;
        }
        this.entryItem = item;
        mIconIV.setImageResource(item.getImageRes());
        mTitleTV.setText(item.getTitleRes());
        mSubtitleTV.setText(item.getSubTitleRes());
        // GONE rather than INVISIBLE, so the hidden icon and the padding take up no layout space.
        mNotificationIV.setVisibility(item.isShowNotification() ? View.VISIBLE : View.GONE);
        mBottomPaddingView.setVisibility(item.isShowBottomPadding() ? View.VISIBLE : View.GONE);
    }
}
