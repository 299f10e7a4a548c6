/*
 * Sets PhotoSelectFragment's toolbar and recyclerView fields from views found by id in the source
 * view, and fails if a view is missing or has the wrong type. unbind nulls both fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.h2.photo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PhotoSelectFragment_ViewBinding implements Unbinder {
    private PhotoSelectFragment target;

    @UiThread
    public PhotoSelectFragment_ViewBinding(PhotoSelectFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoSelectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.recyclerView = null;
    }
}
