/*
 * Binds EditTextDialogBuilder. It looks up the optional text_input EditText and resolves the
 * primary_green color and the font_xxlarge dimension through the source view's context into the
 * builder's fields. unbind clears only the view; the color and size are plain ints and keep their
 * values.
 */
package com.h2.dialog.builder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditTextDialogBuilder_ViewBinding implements Unbinder {
    private EditTextDialogBuilder target;

    @UiThread
    public EditTextDialogBuilder_ViewBinding(EditTextDialogBuilder target, View source) {
        this.target = target;

        target.textInput = Utils.findOptionalViewAsType(source, R.id.text_input, "field 'textInput'", EditText.class);

        Context context = source.getContext();
        Resources resources = context.getResources();

        // ContextCompat.getColor resolves the color the same way on old and new API levels.
        target.textColor = ContextCompat.getColor(context, R.color.primary_green);
        // getDimensionPixelSize rounds the dimension to whole pixels, so the builder receives
        // pixels, not sp.
        target.textSize = resources.getDimensionPixelSize(R.dimen.font_xxlarge);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTextDialogBuilder target = this.target;
        // A second unbind throws here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textInput = null;
    }
}
