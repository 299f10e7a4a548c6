/*
 * A LinearLayout that inflates a bordered button layout into itself and shows an optional icon and
 * label. Constructors used from XML read the label and icon from the ThemeBorderButton attributes
 * and hide whichever is absent. The code-only constructor leaves both as the layout defines them.
 * Click listeners go to the inner button_layout view rather than this container, and setText
 * changes the label later.
 */
package com.h2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;


public class ThemeBorderButton extends LinearLayout {

    @BindView(R.id.button_iv_icon) ImageView mIconImageView;
    @BindView(R.id.button_tv_text) TextView mTextView;

    public ThemeBorderButton(Context context) {
        super(context);
        initView(context, null);
    }

    public ThemeBorderButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public ThemeBorderButton(Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Inflates with this as parent, so the layout's views become children of this button and
        // are found by the bind below.
        inflate(context, R.layout.button_h2_border_pressed_highlight, this);

        ButterKnife.bind(this, this);

        // Created from code with no attributes: the icon and label keep their layout visibility
        // and content.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeBorderButton);
        // Indexes 1 and 0 must match the attribute order in R.styleable.ThemeBorderButton.
        final String text = a.getString(1);
        final Drawable iconDrawable = a.getDrawable(0);

        // An unset or empty label hides the text view; for example, no text attribute gives null,
        // which makes the view GONE.
        boolean hasText = !TextUtils.isEmpty(text);
        mTextView.setVisibility(hasText ? VISIBLE : GONE);
        mTextView.setText(text);

        mIconImageView.setVisibility(iconDrawable == null ? GONE : VISIBLE);
        mIconImageView.setImageDrawable(iconDrawable);

        // Returns the TypedArray once both values have been read; nothing reads it afterwards.
        a.recycle();
    }

    public void setText(CharSequence text) {
        // Returns quietly when the label view is not bound.
        if (mTextView == null) {
            return;
        }

        mTextView.setText(text);
    }


    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Routes the listener to the inner button_layout view instead of this container, so
        // outside callers react to taps on that view; the id must exist in the inflated layout.
        findViewById(R.id.button_layout).setOnClickListener(l);
    }

    public void setText(@StringRes int resId) {
        if (mTextView == null) {
            return;
        }

        mTextView.setText(resId);
    }
}
