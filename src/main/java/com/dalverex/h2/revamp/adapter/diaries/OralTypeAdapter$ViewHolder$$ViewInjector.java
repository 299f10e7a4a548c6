/*
 * Binds the two child views of a medicine-list row into an OralTypeAdapter$ViewHolder when
 * ButterKnife.inject runs, and clears them again in reset.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

// ButterKnife finds this class through the holder's class name plus "$$ViewInjector".
public class OralTypeAdapter$ViewHolder$$ViewInjector<T extends OralTypeAdapter$ViewHolder> implements Injector<T> {
    public void inject(Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message if the row layout lacks
        // the id, and castView then fails the same way if the view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.medicine_text, "field 'itemText'");
        target.itemText = (TextView) finder.castView(view, R.id.medicine_text, "field 'itemText'");
        view = (View) finder.findRequiredView(source, R.id.medicine_image_check, "field 'checkImage'");
        target.checkImage = (ImageView) finder.castView(view, R.id.medicine_image_check, "field 'checkImage'");
    }

    public void reset(T target) {
        target.itemText = null;
        target.checkImage = null;
    }
}
