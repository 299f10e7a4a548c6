/*
 * Renders an HTML string as styled text in a TextView that never reports focusable content and
 * claims every touch event it receives.
 */
package com.dalverex.h2.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTextView extends TextView {
	public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns false whatever the view's own focus settings are, so callers asking for focusable
     * content never find any here.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }

	// Always consumes the touch event after letting TextView handle it
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
	
	public void setTextViewHTML(String html)
	{
	    // Html.fromHtml turns tags into spans; copying them into a SpannableStringBuilder hands
	    // setText a mutable spannable copy.
	    Spanned sequence = Html.fromHtml(html);
	    SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
	    setText(strBuilder);
	}
}
