/*
 * Adds a checkbox prompt to BaseDialogBuilder. The constructor inflates either a caller layout or
 * the default checkbox layout and binds the optional checkbox from it. setPrompt then sets the
 * checkbox label and change listener; when a custom layout has no such checkbox, setPrompt does
 * nothing but return the builder.
 */
package com.h2.dialog.builder;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import dialogbuilder.BaseDialogBuilder;

public class CheckBoxPromptDialogBuilder extends BaseDialogBuilder {
    @BindView(R.id.checkbox_prompt)
    @Nullable
    CheckBox checkBoxPrompt;

    public CheckBoxPromptDialogBuilder(Context context) {
        this(context, 0);
    }

    /**
     * A customLayout of 0 or below selects the default layout.
     */
    public CheckBoxPromptDialogBuilder(Context context, @LayoutRes int customLayout) {
        super(context);

        ButterKnife.bind(this, customLayout > 0 ? inflateCustomLayout(customLayout) : inflateLayout(R.layout.dialog_checkbox_promot));
    }

    public CheckBoxPromptDialogBuilder setPrompt(@StringRes int stringRes, @Nullable CompoundButton.OnCheckedChangeListener listener) {
        // The checkbox binding is optional, so this check keeps layouts without it from failing.
        if (checkBoxPrompt != null) {
            checkBoxPrompt.setText(stringRes);
            checkBoxPrompt.setOnCheckedChangeListener(listener);
        }
        return this;
    }
}
