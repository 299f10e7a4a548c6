/*
 * Shows one string option in a list row and reports a tap on the row, as its adapter position, to
 * a SingleChoiceAdapter listener. The base holder inflates the row from item_single_choice, and
 * ButterKnife then fills labelTitle.
 */
package com.h2.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;

import choiceadapter.SingleChoiceAdapter;

public class SingleChoiceViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.title) TextView labelTitle;

    public SingleChoiceViewHolder(ViewGroup parent, final SingleChoiceAdapter.SingleChoiceItemListener listener) {
        super(com.evvezo.android.h2syncapp.R.layout.item_single_choice, parent);

        // Binding has to follow the super call so that itemView exists for the title lookup.
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and that value is passed on unchanged.
                    listener.onItemSelected(getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void bind(String textTitle) {
        labelTitle.setText(textTitle);
    }
}
