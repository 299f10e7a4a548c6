/*
 * Shows one section header row. The constructor inflates the section layout and binds its title
 * view, and bind writes the given string into that view, replacing any earlier title.
 */
package com.h2.food.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class SectionViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.text_title)
    TextView textTitle;

    public SectionViewHolder(ViewGroup parent) {
        super(R.layout.item_food_section, parent);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(String title) {
        textTitle.setText(title);
    }
}
