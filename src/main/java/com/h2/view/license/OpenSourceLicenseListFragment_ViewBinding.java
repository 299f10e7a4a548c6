/*
 * Binds the license list fragment's views: the constructor looks up the RecyclerView and the
 * toolbar by id in the given root view and assigns them to the fragment's fields. unbind sets
 * those fields back to null. The binding must be created after the view exists and unbound only
 * once.
 */
package com.h2.view.license;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

public class OpenSourceLicenseListFragment_ViewBinding implements Unbinder {
    private OpenSourceLicenseListFragment target;

    @UiThread
    public OpenSourceLicenseListFragment_ViewBinding(OpenSourceLicenseListFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.license_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OpenSourceLicenseListFragment target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
    }
}
