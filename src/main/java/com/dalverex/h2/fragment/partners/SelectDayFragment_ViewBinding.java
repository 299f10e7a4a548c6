/*
 * Assigns SelectDayFragment's toolbar and list fields from its layout, and clears them on unbind.
 */
package com.dalverex.h2.fragment.partners;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

public class SelectDayFragment_ViewBinding implements Unbinder {
	private SelectDayFragment target;

	@UiThread
	public SelectDayFragment_ViewBinding(SelectDayFragment target, View source) {
		this.target = target;

		// Throws if an id is absent or holds a view of another type.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SelectDayFragment target = this.target;
		// A repeat unbind throws, because the first call nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.list = null;
	}
}
