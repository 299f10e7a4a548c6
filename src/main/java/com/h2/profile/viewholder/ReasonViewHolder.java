/*
 * Shows one fixed delete reason as a checkbox with a title. bind() sets the box and title from a
 * DeleteReason.Item. Any change of the box, whether from a tap anywhere on the row or from bind
 * itself, bolds or unbolds the title. It also reports the adapter position and new state to the
 * callback with an empty reason text.
 */
package com.h2.profile.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.evvezo.android.h2syncapp.R;

import model.DeleteReason;

import h2.com.basemodule.viewholder.BaseViewHolder;

import adapter.DeleteReasonAdapter;

public class ReasonViewHolder extends BaseViewHolder<DeleteReason.Item> {
    @BindView(R.id.checkbox_reason) CheckBox checkBox;
    @BindView(R.id.text_reason) TextView textReason;

    private final DeleteReasonAdapter.Callback callback;

    public ReasonViewHolder(ViewGroup parent, DeleteReasonAdapter.Callback callback) {
        super(R.layout.item_delete_profile_reason, parent);
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        // The whole row toggles the checkbox, so its listener handles both direct taps and row
        // taps.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    @Override
    public void bind(DeleteReason.Item reason) {
        // Fires onCheckedChanged and the callback when the recycled box's state differs from the
        // item's.
        checkBox.setChecked(reason.isChecked());
        textReason.setText(reason.getTitle());
    }

    @OnCheckedChanged(R.id.checkbox_reason)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        textReason.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Fixed reasons carry no text, so an empty string is passed.
        callback.onReasonChecked(getAdapterPosition(), isChecked, "");
    }
}
