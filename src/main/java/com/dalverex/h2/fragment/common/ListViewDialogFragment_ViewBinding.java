/*
 * Assigns ListViewDialogFragment's title and list view fields from its layout, and clears them on
 * unbind.
 */
package com.dalverex.h2.fragment.common;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ListViewDialogFragment_ViewBinding implements Unbinder {
	private ListViewDialogFragment target;

	@UiThread
	public ListViewDialogFragment_ViewBinding(ListViewDialogFragment target, View source) {
		this.target = target;

		// Throws if either id is missing from the inflated view or has another type.
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_dialog_title, "field 'titleTextView'", TextView.class);
		target.optionsListView = Utils.findRequiredViewAsType(source, R.id.listview_options, "field 'optionsListView'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ListViewDialogFragment target = this.target;
		// Only one unbind is allowed; a repeat throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTextView = null;
		target.optionsListView = null;
	}
}
