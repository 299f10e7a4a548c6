/*
 * Binds the row's filter_item_text view to the holder's itemText field when inject runs, and
 * clears it again on reset.
 */
package com.dalverex.h2.revamp.adapter.dashboard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class DashBoardFilterAdapter$ViewHolder$$ViewInjector<T extends DashBoardFilterAdapter$ViewHolder>
		implements Injector<T> {
	@Override public void inject(final Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws, naming the field in its message, when the source has no view
		// with this id, so itemText is never left null by a missing id.
		view = finder.findRequiredView(source, R.id.filter_item_text, "field 'itemText'");
		target.itemText = finder.castView(view, R.id.filter_item_text, "field 'itemText'");
	}

	@Override public void reset(T target) {
		target.itemText = null;
	}
}
