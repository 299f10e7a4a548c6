/*
 * Finds the option image and option text of an exercise row by id and assigns them to the holder's
 * optionImageView and optionText. reset sets both back to null.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class DiaryExerciseAdapter$ViewHolder$$ViewInjector<T extends DiaryExerciseAdapter$ViewHolder>
		implements Injector<T> {
	@Override public void inject(final Finder finder, final T target, Object source) {
		View view;
		// option_image is looked up first; if it is missing, the call throws and optionText is
		// never assigned.
		view = finder.findRequiredView(source, R.id.option_image, "field 'optionImageView'");
		target.optionImageView = finder.castView(view, R.id.option_image, "field 'optionImageView'");
		view = finder.findRequiredView(source, R.id.option_text, "field 'optionText'");
		target.optionText = finder.castView(view, R.id.option_text, "field 'optionText'");
	}

	@Override public void reset(T target) {
		target.optionImageView = null;
		target.optionText = null;
	}
}
