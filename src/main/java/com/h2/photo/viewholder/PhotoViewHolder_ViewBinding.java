/*
 * Sets PhotoViewHolder's image and itemSelect fields from views found by id in the source view,
 * and fails if either is missing or has the wrong type. unbind clears both fields and the stored
 * target, so calling it a second time throws IllegalStateException.
 */
package com.h2.photo.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PhotoViewHolder_ViewBinding implements Unbinder {
    private PhotoViewHolder target;

    @UiThread
    public PhotoViewHolder_ViewBinding(PhotoViewHolder target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.photo_item, "field 'image'", ImageView.class);
        target.itemSelect = Utils.findRequiredViewAsType(source, R.id.id_item_select, "field 'itemSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.image = null;
        target.itemSelect = null;
    }
}
