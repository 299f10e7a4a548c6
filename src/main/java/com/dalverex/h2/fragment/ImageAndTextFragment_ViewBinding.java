/*
 * Assigns ImageAndTextFragment's three view fields from an inflated layout, and clears them again
 * on unbind.
 */
package com.dalverex.h2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ImageAndTextFragment_ViewBinding implements Unbinder {
    private ImageAndTextFragment target;

    @UiThread
    public ImageAndTextFragment_ViewBinding(ImageAndTextFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has the wrong type, and the quoted
        // text names the field in that error.
        target.viewImage = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'viewImage'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageAndTextFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewImage = null;
        target.textTitle = null;
        target.textDescription = null;
    }
}
