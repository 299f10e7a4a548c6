/*
 * Shows a header row whose whole item view forwards taps to an optional header listener. The bound
 * string is ignored, so the label keeps whatever text the layout gives it.
 */
package com.h2.food.viewholder.favorite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.adapter.HeaderContract;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class HeaderViewHolder extends BaseViewHolder<String> {
    @BindView(R.id.label_title)
    TextView labelTitle;

    public HeaderViewHolder(ViewGroup parent, @Nullable HeaderContract.HeaderListener listener) {
        super(R.layout.item_food_favorite_header, parent);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is marked Nullable, so this check lets the header appear with no
                // click handling at all.
                if (listener != null) {
                    listener.onHeaderClick();
                }
            }
        });
    }

    @Override
    public void bind(String item) {

    }
}
