/*
 * Shows one food category as a title over a nested list of its default foods. The constructor
 * creates one CategoryAdapter with the listener and keeps it for the holder's whole life. Each
 * bind refills that adapter, picks a layout manager from the item type and attaches the adapter
 * again.
 */
package com.h2.food.viewholder.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.adapter.CategoryAdapter;
import com.h2.food.adapter.FoodListContract;
import com.h2.food.data.item.CategoryListItem;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.viewholder.BaseViewHolder;

public class FoodCategoryViewHolder extends BaseViewHolder<CategoryListItem> {

    @BindView(R.id.text_title)
    TextView textCategoryTitle;

    @BindView(R.id.separator_right)
    View viewSeparatorRight;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private CategoryAdapter adapter;

    public FoodCategoryViewHolder(ViewGroup parent, @NonNull FoodListContract.FoodItemListener listener) {
        super(R.layout.item_food_category, parent);
        ButterKnife.bind(this, itemView);

        adapter = new CategoryAdapter(listener);
        // Fixed size tells the inner list that changes to its items do not change its own size.
        // With nested scrolling off, it does not take part in nested scrolling with its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void bind(CategoryListItem item) {
        if (item == null) {
            return;
        }

        textCategoryTitle.setText(item.getFoodCategory().getStringResId());

        // Type 2 lays the foods out two per row in a grid. Any other type gives a single vertical
        // column.
        if (item.getType() == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        adapter.setItems(item.getDefaultFoodItems());
        // Tells the inner adapter which outer row it sits in. getAdapterPosition returns -1 when
        // the holder has no current position.
        adapter.setCategoryPosition(getAdapterPosition());
        recyclerView.setAdapter(adapter);

        // In Java -1 % 2 is -1, so a holder without a position hides the separator, just like an
        // odd row.
        viewSeparatorRight.setVisibility(getAdapterPosition() % 2 == 0 ? View.VISIBLE : View.GONE);
    }
}
