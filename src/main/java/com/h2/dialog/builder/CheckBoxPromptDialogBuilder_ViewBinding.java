/*
 * Binds CheckBoxPromptDialogBuilder's checkBoxPrompt to the view with id checkbox_prompt when the
 * layout has one and leaves it null otherwise. unbind clears it and throws if called a second
 * time.
 */
package com.h2.dialog.builder;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class CheckBoxPromptDialogBuilder_ViewBinding implements Unbinder {
    private CheckBoxPromptDialogBuilder target;

    @UiThread
    public CheckBoxPromptDialogBuilder_ViewBinding(CheckBoxPromptDialogBuilder target, View source) {
        this.target = target;

        // The optional lookup returns null instead of throwing when the view is absent.
        target.checkBoxPrompt = Utils.findOptionalViewAsType(source, R.id.checkbox_prompt, "field 'checkBoxPrompt'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckBoxPromptDialogBuilder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBoxPrompt = null;
    }
}
