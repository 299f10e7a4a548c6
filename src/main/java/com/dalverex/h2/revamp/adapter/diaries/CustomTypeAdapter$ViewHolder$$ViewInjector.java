/*
 * Looks up the three views of a custom medicine row by id and assigns them to the holder's
 * itemText, checkImage and editText fields. reset sets all three back to null, so the holder no
 * longer references the row.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class CustomTypeAdapter$ViewHolder$$ViewInjector<T extends CustomTypeAdapter$ViewHolder>
		implements Injector<T> {
	@Override public void inject(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.custom_medicine_text, "field 'itemText'");
		target.itemText = finder.castView(view, R.id.custom_medicine_text, "field 'itemText'");
		// Each view is required. If custom_image_check or edit_custom_medicine is missing, inject
		// throws, and the fields after it are not set.
		view = finder.findRequiredView(source, R.id.custom_image_check, "field 'checkImage'");
		target.checkImage = finder.castView(view, R.id.custom_image_check, "field 'checkImage'");
		view = finder.findRequiredView(source, R.id.edit_custom_medicine, "field 'editText'");
		target.editText = finder.castView(view, R.id.edit_custom_medicine, "field 'editText'");
	}

	@Override public void reset(T target) {
		target.itemText = null;
		target.checkImage = null;
		target.editText = null;
	}
}
