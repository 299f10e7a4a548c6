/*
 * Builds a dialog around a single-line text field. The constructor inflates a custom or default
 * layout, lets ButterKnife fill the color, dimension and optional EditText fields, then pre-fills
 * and styles the field. addTextWatcher lets callers react to edits. The field is optional, so with
 * a custom layout lacking it every step that touches it is skipped.
 */
package com.h2.dialog.builder;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import dialogbuilder.BaseDialogBuilder;

public class EditTextDialogBuilder extends BaseDialogBuilder {
    /**
     * Filled during ButterKnife.bind, so this and textSize hold their values only after the bind
     * call in the constructor.
     */
    @BindColor(R.color.primary_green)
    @ColorInt
    int textColor;

    /**
     * Holds pixels, which is why it is applied with COMPLEX_UNIT_PX; applying it as sp would scale
     * it a second time.
     */
    @BindDimen(R.dimen.font_xxlarge)
    int textSize;

    @BindView(R.id.text_input)
    @Nullable
    EditText textInput;

    public EditTextDialogBuilder(Context context, @Nullable String existingText) {
        // Uses the default layout and plain text input.
        this(context, 0, InputType.TYPE_CLASS_TEXT, existingText);
    }

    public EditTextDialogBuilder(Context context, @LayoutRes int customLayout, int inputType, @Nullable String existingText) {
        super(context);

        ButterKnife.bind(this, customLayout > 0 ? inflateCustomLayout(customLayout) : inflateLayout(R.layout.dialog_edittext));

        if (textInput != null) {
            // Null or empty text leaves the field blank.
            if (!TextUtils.isEmpty(existingText)) {
                textInput.setText(existingText);
            }
            textInput.setSingleLine(true);
            textInput.setInputType(inputType);
            textInput.setTextColor(textColor);
            textInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Returns the builder so calls can be chained; the watcher is dropped when there is no field.
     */
    public EditTextDialogBuilder addTextWatcher(@NonNull TextWatcher textWatcher) {
        if (textInput != null) {
            textInput.addTextChangedListener(textWatcher);
        }
        return this;
    }
}
