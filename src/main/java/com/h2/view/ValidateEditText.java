/*
 * An edit text whose bottom-line background shows the result of a validity check run each time
 * focus leaves the field. The check type comes from an XML attribute read in the constructor. An
 * optional GoalValidation can accept text that the built-in check rejects. Each result goes to an
 * OnValidationListener, and every focus change is also passed on to onFocusStateChanged for
 * subclasses.
 */
package com.h2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalverex.h2.AppResourceIds;
import com.dalverex.h2.form.validator.GoalValidation;
import com.evvezo.android.h2syncapp.R;

public class ValidateEditText extends AppCompatEditText {

    public interface OnValidationListener {
        void onValidated(View view, boolean status);
    }

    /**
     * Optional extra check. When it is null, only the built-in rule applies.
     */
    protected GoalValidation validateWrapper;
    /**
     * Holds an InputType combination from XML. It is -1 when the attribute is missing and 0 when
     * no attributes were given; either non-positive value turns the built-in check off.
     */
    private int validationType;
    protected OnValidationListener onValidationListener;

    public ValidateEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ValidateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.ClearableEditText);
            validationType = typedArray.getInteger(0, -1);
            typedArray.recycle();
        }

        // Called from the constructor, so a subclass override runs before that subclass's own
        // constructor body and field initializers.
        init(context);
    }

    public void setOnValidationListener(OnValidationListener listener) {
        onValidationListener = listener;
    }

    public void setValidator(GoalValidation validateWrapper) {
        this.validateWrapper = validateWrapper;
    }

    protected void init(Context context) {
        setBackgroundResource(R.drawable.edittext_bottom_line_gray);
        setTextColor(ContextCompat.getColor(context, R.color.gray_900));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Installing this replaces any earlier focus listener. A later outside call to
        // setOnFocusChangeListener would drop both the validation and the onFocusStateChanged
        // hook.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBackgroundResource(R.drawable.edittext_bottom_line_theme);
                } else {
                    String content = getText().toString();
                    boolean status = true;
                    if (validateWrapper == null) {
                        status = isValid(content);
                    } else {
                        // The validator can only rescue text that the built-in rule rejects. When
                        // isValid already passes, the validator is not called.
                        status = isValid(content) ||
                                validateWrapper.validate(content) == GoalValidation.ValidationResult.OK;
                    }

                    setBackgroundResource(status ?
                            R.drawable.edittext_bottom_line_gray :
                            R.drawable.edittext_bottom_line_error_orange);

                    if (onValidationListener != null)   onValidationListener.onValidated(ValidateEditText.this, status);
                }
                // Runs on both gaining and losing focus, after the background and listener
                // updates.
                onFocusStateChanged(hasFocus);
            }
        });
    }

    private boolean isValid(CharSequence content) {
        // Empty text always passes, so a blank field is never flagged by this check.
        if (validationType <= 0 || content.length() == 0)   return true;
        switch (validationType) {
            // Password types accept 6 to 20 characters: length 5 fails, 6 and 20 pass, and 21
            // fails.
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD:
            case InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                return !TextUtils.isEmpty(content) &&
                        (content.length() >= 6 && content.length() <= 20);
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                // Patterns.EMAIL_ADDRESS has to match the whole text, not just part of it.
                return !TextUtils.isEmpty(content) &&
                        Patterns.EMAIL_ADDRESS.matcher(content).matches();
        }
        // Any other positive type, for example plain text, passes.
        return true;
    }

    /**
     * Hook for subclasses. It does nothing here.
     */
    protected void onFocusStateChanged(boolean isFocus) {

    }
}
