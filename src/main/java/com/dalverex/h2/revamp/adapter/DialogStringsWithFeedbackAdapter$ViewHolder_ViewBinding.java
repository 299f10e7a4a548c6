/*
 * Connects the three views of a dialog option row to the holder's fields by resource id, and
 * unbind clears them again; ButterKnife.bind in the holder constructor finds this class through
 * the holder's class name.
 */
package com.dalverex.h2.revamp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DialogStringsWithFeedbackAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DialogStringsWithFeedbackAdapter.ViewHolder holder;

    @UiThread
    public DialogStringsWithFeedbackAdapter$ViewHolder_ViewBinding(DialogStringsWithFeedbackAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws, naming the field, when the id is missing from the row or the view
        // has another type.
        holder.optionLayout = Utils.findRequiredViewAsType(view, R.id.option_text_container,"field 'optionLayout'", RelativeLayout.class);
        holder.optionTextView = Utils.findRequiredViewAsType(view,R.id.textview_option,"field 'optionTextView'", TextView.class);
        holder.feedbackTextView = Utils.findRequiredViewAsType(view,R.id.textview_feeback,"field 'feedbackTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding is cleared before the fields, so a second unbind reaches the guard above and
        // throws.
        DialogStringsWithFeedbackAdapter.ViewHolder holder = this.holder;
        this.holder = null;

        holder.optionLayout = null;
        holder.optionTextView = null;
        holder.feedbackTextView = null;
    }
}
