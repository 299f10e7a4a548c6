/*
 * Connects SingleChoiceListBottomSheetDialog's recyclerView field to the view with id recycler
 * under a given root, and clears it on unbind. The constructor fails if that view is missing or is
 * not a RecyclerView, and unbind may run only once.
 */
package com.h2.dialog.bottomsheet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class SingleChoiceListBottomSheetDialog_ViewBinding implements Unbinder {
    private SingleChoiceListBottomSheetDialog target;

    @UiThread
    public SingleChoiceListBottomSheetDialog_ViewBinding(
            SingleChoiceListBottomSheetDialog target,
            View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(
                source,
                R.id.recycler,
                "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing fields makes a second unbind throw instead of silently
        // repeating.
        SingleChoiceListBottomSheetDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
