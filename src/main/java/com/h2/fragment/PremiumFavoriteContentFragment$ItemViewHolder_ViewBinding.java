/*
 * Binds the title TextView inside one PremiumFavoriteContentFragment.ItemViewHolder's item view
 * and clears it on unbind. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PremiumFavoriteContentFragment$ItemViewHolder_ViewBinding implements Unbinder {
    private PremiumFavoriteContentFragment.ItemViewHolder target;

    @UiThread
    public PremiumFavoriteContentFragment$ItemViewHolder_ViewBinding(PremiumFavoriteContentFragment.ItemViewHolder holder, View itemView) {
        this.target = holder;
        // Lookup is scoped to itemView, so each row's tv_title is found separately even though
        // every row uses the same id.
        holder.mTitleTextView = Utils.findRequiredViewAsType(itemView, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PremiumFavoriteContentFragment.ItemViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        holder.mTitleTextView = null;
    }
}
