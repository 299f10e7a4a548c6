/*
 * A form input row for card data: a title, an edit text, an optional right-hand button and a
 * coloured underline. Typing runs through one watcher that can reformat the text when it grows,
 * validate it, report the result and, on a Complete result, move focus to the next field. The
 * focus listener shows or hides the title, including the titles of fields placed in the same row,
 * and toggles a configured right button. validationState is shared between the watcher and
 * updateColors, which picks the underline and text colours. Formatter, validator, next field and
 * row peers are set after construction, and only affect typing that happens after they are set.
 */
package com.dalverex.h2.customview.coaching;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

import app.ui.util.KeyboardUtils;

import formatter.TextFormatter;

import validation.InputValidator;
import validation.InputValidator.ValidationResult;

public class CustomCreditCardField extends LinearLayout {

    @BindView(R.id.textview_title)
    TextView mTitleTextView;

    @BindView(R.id.edittext_data)
    CustomEditText mDataEditText;

    @BindView(R.id.layout_right_button)
    RelativeLayout mRightButton;

    @BindView(R.id.textview_right_button)
    TextView mRightButtonTextView;

    @BindView(R.id.textview_to_left_of_img_button)
    TextView mToLeftOfImgTextView;

    @BindView(R.id.img_right_button)
    ImageView mRightButtonImageView;

    @BindView(R.id.border)
    View mBorder;

    private final Context context;
    /**
     * The colours are resolved once per instance from the application's resources, not from the
     * view's context.
     */
    private final int textColor = H2Application.requireInstance().getResources().getColor(R.color.gray_900);
    private final int activeColor = H2Application.requireInstance().getResources().getColor(R.color.primary_green);
    private final int invalidColor = H2Application.requireInstance().getResources().getColor(R.color.invalid_color);
    private final int inactiveColor = H2Application.requireInstance().getResources().getColor(R.color.gray_300);
    /**
     * Set by the setRightButton overloads; the focus listener touches the button only when this is
     * true.
     */
    private boolean rightButtonConfigured = false;
    /**
     * When true the button stays visible whatever the focus; when false a configured button
     * appears only while the field has focus.
     */
    private boolean rightButtonVisible = false;
    private String hint;

    private String title;
    private TextFormatter formatter;
    private InputValidator validator;
    private ValidatorStateListener validatorStateListener;
    /**
     * Null until the first validation, and updateColors treats null the same as a valid state.
     */
    private ValidationResult validationState;
    private CustomCreditCardField nextField;
    private CustomCreditCardField[] fieldsInSameRow;

    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!rightButtonVisible && rightButtonConfigured)
                    mRightButton.setVisibility(View.VISIBLE);
            } else {
                if (!rightButtonVisible && rightButtonConfigured)
                    mRightButton.setVisibility(View.GONE);
            }

            updateTitleVisibility(hasFocus);

            // Row peers mirror this field's focus, so focusing one field shows every title in the
            // row and leaving it hides them.
            if (fieldsInSameRow != null) {
                for (CustomCreditCardField field : fieldsInSameRow) {
                    field.updateTitleVisibility(hasFocus);
                }
            }

            updateColors(hasFocus);
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        String previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatter != null) {
                // Formatting runs only when the text grew, so deleting characters, such as a
                // separator the formatter inserted, is not undone at once.
                if (s.length() > previousText.length()) {
                    String formattedText = formatter.format(s.toString());
                    // The watcher is detached around setText so the programmatic change does not
                    // re-enter afterTextChanged and format again.
                    mDataEditText.removeTextChangedListener(this);
                    mDataEditText.setText(formattedText);
                    // The cursor is put at the end because reformatting can insert characters
                    // before it.
                    mDataEditText.setSelection(formattedText.length());
                    mDataEditText.addTextChangedListener(this);
                }
            }
            if (validator != null) {
                // The listener hears the result after every edit, even when the state is
                // unchanged.
                validationState = validator.validate(s.toString());
                if (validatorStateListener != null)
                    validatorStateListener.onValidationStateChanged(validationState);
                if (validationState == ValidationResult.Complete && nextField != null) {
                    // Focus is cleared before the next field asks for it, which hides this field's
                    // title and button through the focus listener.
                    mDataEditText.clearFocus();
                    nextField.requestFocus();
                    // The keyboard is shown 100 ms later on the next field's view, after the focus
                    // change has had time to take effect.
                    nextField.getDataEditText().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showKeyboard(nextField.getDataEditText(), (Activity) getContext());
                        }
                    }, 100);
                }
                // Uses the current focus, so after a Complete jump this field gets the inactive
                // border.
                updateColors(mDataEditText.hasFocus());
            }
        }
    };

    public CustomCreditCardField(Context context) {
        super(context);
        this.context = context;
        initView(LayoutInflater.from(context));
    }

    public CustomCreditCardField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(LayoutInflater.from(context));
    }

    public CustomCreditCardField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(LayoutInflater.from(context));
    }

    private void initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_custom_credit_card_field, this, true);
        ButterKnife.bind(this, view);
        // Starts empty, and only setHint changes it.
        hint = "";
        mDataEditText.setOnFocusChangeListener(focusListener);
        mDataEditText.addTextChangedListener(textWatcher);
        // Sets the keyboard action to Next, so the DONE branch below runs only if a later change
        // makes the field send DONE.
        mDataEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mDataEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus();
                    KeyboardUtils.hideKeyboard((Activity) getContext());
                }
                // Returning false lets the default action handling go on, such as moving focus on
                // Next.
                return false;
            }
        });
    }

    /**
     * Shared by both setRightButton overloads: it records the configuration the focus listener
     * relies on and sets the starting visibility.
     */
    private void configureRightButton(boolean visible, View.OnClickListener listener) {
        rightButtonConfigured = true;
        rightButtonVisible = visible;
        if (visible)
            mRightButton.setVisibility(View.VISIBLE);
        else
            mRightButton.setVisibility(View.GONE);
        mRightButton.setOnClickListener(listener);
    }

    public CustomEditText getDataEditText() {
        return mDataEditText;
    }

    public String getText() {
        // Returns the trimmed text, or an empty string when the edit text has no text.
        return mDataEditText.getText() == null ? "" : mDataEditText.getText().toString().trim();
    }

    public void setFieldsInSameRow(CustomCreditCardField[] fields) {
        this.fieldsInSameRow = fields;
    }

    public void setFormatter(TextFormatter formatter) {
        this.formatter = formatter;
    }

    public void setHint(String hint) {
        this.hint = hint;
        mDataEditText.setHint(hint);
    }

    /**
     * Text style: only the text label is shown, and the image and its side label are hidden.
     */
    public void setRightButton(boolean visible, String text, View.OnClickListener listener) {
        mRightButtonTextView.setText(text);
        mRightButtonTextView.setVisibility(View.VISIBLE);
        mRightButtonImageView.setVisibility(View.GONE);
        mToLeftOfImgTextView.setVisibility(View.GONE);
        configureRightButton(visible, listener);
    }

    public void setNextField(CustomCreditCardField nextField) {
        this.nextField = nextField;
    }

    public void setRightButtonVisible(boolean isVisible) {
        // Does not mark the button as configured, so a field never passed to setRightButton still
        // ignores focus changes.
        rightButtonVisible = isVisible;
        if (isVisible)
            mRightButton.setVisibility(View.VISIBLE);
        else
            mRightButton.setVisibility(View.GONE);
    }

    /**
     * Image style: the image and the label beside it are shown, and the plain text label is
     * hidden.
     */
    public void setRightButton(boolean visible, String toLeftOfImgTextViewString, int imgResId, View.OnClickListener listener) {
        mRightButtonImageView.setImageResource(imgResId);
        mRightButtonImageView.setVisibility(View.VISIBLE);
        mRightButtonTextView.setVisibility(View.GONE);
        mToLeftOfImgTextView.setText(toLeftOfImgTextViewString);
        mToLeftOfImgTextView.setVisibility(View.VISIBLE);
        configureRightButton(visible, listener);
    }

    public void setInputType(int inputType) {
        mDataEditText.setInputType(inputType);
    }

    public void setTitle(String title) {
        this.title = title;
        mTitleTextView.setText(title);
    }

    public void setValidator(InputValidator validator) {
        this.validator = validator;
        // The same validator is also handed to the edit text's setFilter, which applies it there
        // as well as in the watcher.
        mDataEditText.setFilter(validator);
    }

    public void setValidatorStateListener(ValidatorStateListener listener) {
        this.validatorStateListener = listener;
    }

    public void updateTitleVisibility(boolean isFocus) {
        // The title shows only while focused and only when a non-empty title was set.
        if (isFocus && !TextUtils.isEmpty(this.title))
            mTitleTextView.setVisibility(View.VISIBLE);
        else
            mTitleTextView.setVisibility(View.GONE);
    }

    private void updateColors(boolean hasFocus) {
        if (hasFocus) {
            // Any state other than Invalid, including null, gets the normal text colour and the
            // active underline.
            if (validationState != ValidationResult.Invalid) {
                mDataEditText.setTextColor(textColor);
                mBorder.setBackgroundColor(activeColor);
            } else {
                mDataEditText.setTextColor(invalidColor);
                mBorder.setBackgroundColor(invalidColor);
            }
        } else {
            // When unfocused only the underline changes, so text left red by an Invalid result
            // stays red.
            mBorder.setBackgroundColor(inactiveColor);
        }
    }

    public interface ValidatorStateListener {
        void onValidationStateChanged(ValidationResult state);
    }
}
