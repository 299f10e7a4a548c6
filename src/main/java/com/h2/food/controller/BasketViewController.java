/*
 * Connects the food basket bottom sheet to the rest of the screen. Taps on the header toggle the
 * sheet between expanded and collapsed, but only when the adapter has items. Amount changes and
 * removals reported by the list adapter are cast from BaseFood to Food and passed to the
 * BasketListener, if one is set. The bottom sheet behaviour must be set before any expand,
 * collapse or state check.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.h2.food.adapter.FoodListAdapter;
import com.h2.food.data.model.BaseFood;
import com.h2.food.data.model.Food;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.util.CollectionUtils;

public class BasketViewController implements FoodListAdapter.BasketEventListener {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.view_basket_header)
    View viewHeader;
    @BindView(R.id.text_detail)
    TextView textDetail;
    @BindView(R.id.image_arrow)
    ImageView imageArrow;

    private FoodListAdapter adapter;
    private BasketListener listener;
    private BottomSheetBehavior bottomSheet;

    /**
     * An empty or missing basket ignores taps, so the sheet cannot open with nothing in it.
     */
    @OnClick(R.id.view_basket_header)
    public void onHeaderClicked() {
        if (isBasketEmpty()) {
            return;
        }
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    public void onAmountIncreased(BaseFood food, float serving) {
        if (listener == null) {
            return;
        }
        listener.onAmountIncreased((Food) food, serving);
    }

    @Override
    public void onAmountDecreased(BaseFood food, float serving) {
        if (listener == null) {
            return;
        }
        listener.onAmountDecreased((Food) food, serving);
    }

    @Override
    public void onItemRemoved(BaseFood food) {
        if (listener != null) {
            listener.onItemRemoved((Food) food);
        }
    }

    /**
     * Receives basket edits already narrowed to Food.
     */
    public interface BasketListener {
        void onAmountIncreased(@NonNull Food food, float serving);
        void onAmountDecreased(@NonNull Food food, float serving);
        void onItemRemoved(@NonNull Food food);
    }

    /**
     * Only the fully expanded state counts, so a sheet that is dragging or settling reads as not
     * expanded and a header tap then expands it.
     */
    public boolean isExpanded() {
        return bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void expand() {
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapse() {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * True when there is no adapter or its item list is empty.
     */
    private boolean isBasketEmpty() {
        return adapter == null || CollectionUtils.isEmpty(adapter.getItems());
    }
}
