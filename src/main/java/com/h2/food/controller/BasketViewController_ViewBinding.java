/*
 * Attaches the basket controller to its views: it looks up the header, detail text, arrow and list
 * by id and stores them in the controller's fields. It routes header taps to onHeaderClicked.
 * unbind reverses this once, clearing the fields and the click listener.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class BasketViewController_ViewBinding implements Unbinder {
    private BasketViewController target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View viewBasketHeader;

    @UiThread
    public BasketViewController_ViewBinding(final BasketViewController target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source; the quoted text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.view_basket_header, "field 'viewHeader' and method 'onHeaderClicked'");
        target.viewHeader = view;
        viewBasketHeader = view;
        // Debouncing drops a repeated click posted before the previous one has been handled, so a
        // double tap toggles the sheet once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderClicked();
            }
        });
        target.textDetail = Utils.findRequiredViewAsType(source, R.id.text_detail, "field 'textDetail'", TextView.class);
        target.imageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasketViewController target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewHeader = null;
        target.textDetail = null;
        target.imageArrow = null;
        target.recyclerView = null;

        viewBasketHeader.setOnClickListener(null);
        viewBasketHeader = null;
    }
}
