/*
 * Adds a right-hand clear icon to the validating text field. The icon shows when the text is
 * non-empty and the given focus flag is true: text edits always pass true, and focus changes pass
 * the real focus state. init runs from the superclass constructor. It loads the icon and installs
 * a touch listener and a text watcher, and both, along with onFocusStateChanged, funnel into
 * updateClearIcon, which rebuilds the right compound drawable. A release inside the icon area
 * empties the text and notifies the optional OnClearListener.
 */
package com.h2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evvezo.android.h2syncapp.R;

public class ClearableEditText extends ValidateEditText {

    public interface OnClearListener {
        void onClear();
    }

    private Drawable clearIcon;
    private OnClearListener onClearListener;

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClearListener(OnClearListener listener) {
        onClearListener = listener;
    }

    @Override
    protected void init(final Context context) {
        super.init(context);
        // Set here, before the listeners below are installed, so any touch or text callback finds
        // the icon already loaded.
        clearIcon = ContextCompat.getDrawable(context, R.drawable.cancel);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no right drawable the icon is hidden, so touches are left alone.
                if (getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Touch released over the clear icon on the right edge
                if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    // The hit area is the icon width inside the right padding: width 300, padding
                    // 10 and icon 24 give x above 266. Clearing the text also fires onTextChanged,
                    // which hides the icon because the text is now empty.
                    setText("");
                    updateClearIcon(true);
                    if (onClearListener != null) {
                        onClearListener.onClear();
                    }
                }
                // Always returns false, so the EditText still handles the touch itself, for
                // example placing the cursor or taking focus.
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes true whatever the focus state, so non-empty text set while the field is
                // unfocused also shows the icon.
                updateClearIcon(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusStateChanged(boolean isFocus) {
        super.onFocusStateChanged(isFocus);
        // Hides the icon when focus is lost, and shows it when focus is gained and text exists.
        updateClearIcon(isFocus);
    }

    private void updateClearIcon(boolean isFocus) {
        // getCompoundDrawables returns left, top, right and bottom. Only index 2 is replaced and
        // the other three are passed back unchanged. Bounds are set first because
        // setCompoundDrawables draws with the drawable's current bounds.
        Drawable cancelIcon = !TextUtils.isEmpty(getText().toString()) && isFocus ? clearIcon : null;
        if (cancelIcon != null) {
            cancelIcon.setBounds(0, 0, cancelIcon.getIntrinsicWidth(), cancelIcon.getIntrinsicHeight());
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], cancelIcon, getCompoundDrawables()[3]);
    }
}
