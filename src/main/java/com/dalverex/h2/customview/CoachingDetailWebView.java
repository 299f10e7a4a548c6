/*
 * A WebView that forwards each change of its scroll position to an optional listener. The listener
 * is held through a weak reference, so registering it does not keep it alive, and each scroll
 * event is dropped once it has been collected or was never set.
 */
package com.dalverex.h2.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class CoachingDetailWebView extends WebView {
	
	/**
	 * Empty until setCallback is called; after that it may still give null once the listener has
	 * been collected.
	 */
	private WeakReference<ScrollListener> callback;
	
	public CoachingDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoachingDetailWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CoachingDetailWebView(Context context) {
		super(context);
	}
	
	public ScrollListener getCallback() {
		// Covers both "never set" and "already collected" with a null result.
		return (callback == null) ? null : callback.get();
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		ScrollListener listener = getCallback();
		if (listener != null) {
			// Only the new vertical scroll origin t is passed on, not a difference from oldt.
			listener.onScroll(t);
		}
	}

	public void setCallback(ScrollListener callback) {
		// Passing null stores a reference to null, which turns off notifications.
		this.callback = new WeakReference<ScrollListener>(callback);
	}

	public interface ScrollListener {
		public void onScroll(int distanceScrolled);
	}
}
