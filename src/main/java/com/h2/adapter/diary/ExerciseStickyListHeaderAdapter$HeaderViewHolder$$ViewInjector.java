/*
 * Binds the header holder's single title view: inject finds text_view_header_title in the source,
 * fails with the named field if it is absent, and casts it to TextView. reset sets the field back
 * to null.
 */
package com.h2.adapter.diary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class ExerciseStickyListHeaderAdapter$HeaderViewHolder$$ViewInjector<T extends ExerciseStickyListHeaderAdapter$HeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_view_header_title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.text_view_header_title, "field 'titleTextView'");
    }

    @Override public void reset(T target) {
        target.titleTextView = null;
    }
}
