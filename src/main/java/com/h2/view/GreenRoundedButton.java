/*
 * A compound button that inflates a rounded layout with a label and an optional image into itself
 * and binds the child views with ButterKnife. Clicks on the inner layout go to a listener that is
 * stored instead of being registered on this view. The label comes from the first styleable
 * attribute. Touch-down dims the whole view, and the next touch event restores it.
 */
package com.h2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.AppResourceIds;
import com.evvezo.android.h2syncapp.R;

public class GreenRoundedButton extends LinearLayout {

	/**
	 * Holds the caller's listener. setOnClickListener stores it here instead of registering it on
	 * this view, so only clicks on the inner layout reach it.
	 */
	private View.OnClickListener clickListener;

	@BindView(R.id.green_rounded_button_layout) LinearLayout mButtonLayout;
	@BindView(R.id.green_rounded_button_textview) TextView mTextView;
	@BindView(R.id.green_rounded_button_image_view) ImageView mImageView;

	private View.OnClickListener innerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(clickListener != null){
				clickListener.onClick(view);
			}
		}
	};

	public GreenRoundedButton(Context context) {
		super(context);

		initView(context, null);
	}

	public GreenRoundedButton(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		initView(context, attrs);
	}

	public GreenRoundedButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context, attrs);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	public void setImageView(@DrawableRes int id) {
		mImageView.setVisibility(VISIBLE);
		// The drawable is set as the background, not as the image source, so it fills the view's
		// bounds.
		mImageView.setBackgroundResource(id);
	}

	private void initView(Context context, @Nullable AttributeSet attrs) {
		View view = inflate(context, R.layout.button_greed_rounded, this);
		// Binding has to follow inflation: until it runs, the annotated fields are null and the
		// next line would throw.
		ButterKnife.bind(this, view);

		mButtonLayout.setOnClickListener(innerClickListener);

		if(attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.GreenRoundedButton);
			// Reads index 0 of the GreenRoundedButton styleable. getString returns null when the
			// attribute is absent, and that leaves the label empty.
			String label = typedArray.getString(0);
			mTextView.setText(label);
			typedArray.recycle();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every action other than ACTION_DOWN, including MOVE, UP and CANCEL, restores full
		// opacity, so the dimmed state lasts only until the next event.
		if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			setAlpha(1.0f);
		} else {
			setAlpha(0.15f);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
