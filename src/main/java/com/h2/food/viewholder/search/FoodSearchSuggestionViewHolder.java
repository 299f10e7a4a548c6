/*
 * Shows a food search suggestion's title and sends that title to the listener when the row is
 * tapped. The click handler is created once in the constructor and reads the suggestion field, so
 * it reports whatever bind last stored rather than the item present at construction.
 */
package com.h2.food.viewholder.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.data.item.FoodListItem;
import com.evvezo.android.h2syncapp.R;

import ug.FoodSearchListenerHolder;

import h2.com.basemodule.viewholder.BaseViewHolder;

/**
 * Item food search suggestions View Holder.
 */

public class FoodSearchSuggestionViewHolder extends BaseViewHolder<FoodListItem.FoodSearchSuggestionItem> {

    @BindView(R.id.label_title) TextView labelTitle;

    /**
     * Null until bind receives a non-null item.
     */
    private FoodListItem.FoodSearchSuggestionItem suggestion;

    public FoodSearchSuggestionViewHolder(ViewGroup parent, @NonNull final FoodSearchListenerHolder.FoodSearchSuggestionListener listener) {
        super(R.layout.item_food_search_suggestion, parent);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSuggestionClick(suggestion.getTitle());
            }
        });
    }

    @Override
    public void bind(FoodListItem.FoodSearchSuggestionItem suggestion) {
        // A null item changes nothing: the previous suggestion and the shown title stay in place.
        if (suggestion == null) {
            return;
        }
        this.suggestion = suggestion;
        labelTitle.setText(suggestion.getTitle());
    }
}
