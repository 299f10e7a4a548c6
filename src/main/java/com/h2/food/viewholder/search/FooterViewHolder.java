/*
 * Draws a footer row of the food search list from a FooterItem: margins, a title that collapses
 * when empty, a subtitle and an entry button. A no-result mode fixed at construction swaps the
 * subtitle for a string resource and hides the button. Tapping the button tells the optional
 * listener whether to expand, judged from whether the title is shown.
 */
package com.h2.food.viewholder.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.food.data.item.FoodListItem;
import com.evvezo.android.h2syncapp.R;

import hs.DensityUtil;

import ug.FoodSearchListenerHolder;

import h2.com.basemodule.viewholder.BaseViewHolder;

/**
 * Footer View Holder.
 */

public class FooterViewHolder extends BaseViewHolder<FoodListItem.FooterItem> {

    @BindView(R.id.layout_footer) ConstraintLayout layoutContainer;
    @BindView(R.id.label_title) TextView labelTitle;
    @BindView(R.id.label_sub_title) TextView labelSubTitle;
    @BindView(R.id.button_entry) Button buttonEntry;

    private final FoodSearchListenerHolder.FooterListener listener;
    private final boolean noResultMode;

    public FooterViewHolder(ViewGroup parent, boolean noResultMode, @Nullable final FoodSearchListenerHolder.FooterListener listener) {
        super(R.layout.item_food_search_footer, parent);
        ButterKnife.bind(this, itemView);
        this.noResultMode = noResultMode;
        this.listener = listener;
    }

    @Override
    public void bind(final FoodListItem.FooterItem item) {
        // The cast only works when layoutContainer's params are RecyclerView.LayoutParams, as for
        // a RecyclerView row's root view; left and right margins both come from getMargin.
        ViewGroup.MarginLayoutParams layoutParams =
                (RecyclerView.LayoutParams) layoutContainer.getLayoutParams();
        layoutParams.setMargins(item.getMargin(), item.getMarginTop(),
                item.getMargin(), item.getMarginBottom());
        layoutContainer.setLayoutParams(layoutParams);

        // GONE rather than INVISIBLE so an empty title takes no space; onClick also reads this
        // visibility.
        labelTitle.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        labelTitle.setText(item.getTitle());
        String subTitle = noResultMode ?
                DensityUtil.getText(R.string.food_msg_breakdown_search_no_result) :
                item.getSubTitle();
        labelSubTitle.setText(subTitle);
        if (noResultMode) {
            buttonEntry.setVisibility(View.GONE);
        } else {
            buttonEntry.setText(item.getButtonTitle());
            buttonEntry.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.button_entry)
    public void onClick() {
        // Example: an empty title is GONE, so willExpand is true; a shown title gives false. With
        // a null listener the tap does nothing.
        boolean willExpand = labelTitle.getVisibility() != View.VISIBLE;
        if (listener != null) {
            listener.onToggleExpand(willExpand);
        }
    }
}
