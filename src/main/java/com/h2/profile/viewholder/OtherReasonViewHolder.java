/*
 * Shows the free-text "other" delete reason row: a checkbox, its title and an edit box, all
 * mirrored into the bound DeleteReason.Other. bind() copies the model into the views, and the
 * check and text listeners write changes back into that same object and report checks to the
 * adapter callback. Typing non-empty text checks the box, while clearing the text leaves the box
 * as it is. bind() must run before either listener fires because both read reasonItem.
 */
package com.h2.profile.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;

import com.evvezo.android.h2syncapp.R;

import model.DeleteReason;

import h2.com.basemodule.viewholder.BaseViewHolder;

import adapter.DeleteReasonAdapter;

public class OtherReasonViewHolder extends BaseViewHolder<DeleteReason.Other> {
    @BindView(R.id.checkbox_reason) CheckBox checkBox;
    @BindView(R.id.text_reason) TextView textReason;
    @BindView(R.id.edit_other_reason) EditText editTextReason;

    private final DeleteReasonAdapter.Callback callback;
    /**
     * Model for the row currently shown; replaced on each bind and written to by both listeners.
     */
    private DeleteReason.Other reasonItem;

    public OtherReasonViewHolder(ViewGroup parent, DeleteReasonAdapter.Callback callback) {
        super(R.layout.item_delete_profile_reason_footer, parent);
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        // Tapping the title toggles the checkbox, which in turn runs onCheckedChanged.
        textReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }


    @Override
    public void bind(DeleteReason.Other reason) {
        // Stored first because the setChecked and setText calls below can fire the listeners,
        // which read this field.
        reasonItem = reason;
        checkBox.setChecked(reason.isChecked());
        textReason.setText(reason.getTitle());
        editTextReason.setText(reason.getOtherReason());
    }

    @OnCheckedChanged(R.id.checkbox_reason)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        textReason.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        reasonItem.setChecked(isChecked);
        // Sends the text held by the model at this moment; when the check comes from
        // onTextChanged, setOtherReason has not run yet, so the model still holds the text from
        // before that keystroke.
        callback.onReasonChecked(getAdapterPosition(), isChecked, reasonItem.getOtherReason());
    }

    @OnTextChanged(R.id.edit_other_reason)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.length() > 0) {
            checkBox.setChecked(true);
        }
        // Runs on every edit, including bind's setText, so the model follows the edit box's
        // current content.
        reasonItem.setOtherReason(text.toString());
    }
}
