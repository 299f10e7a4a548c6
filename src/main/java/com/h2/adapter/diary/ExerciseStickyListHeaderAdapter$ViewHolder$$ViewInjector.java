/*
 * Binds the four views of an ExerciseStickyListHeaderAdapter$ViewHolder: the row container, icon,
 * name and duration. For each one, inject finds the id in the source view, fails with the quoted
 * field name when it is missing, then casts it to the field's declared type, such as
 * RelativeLayout for the container. reset nulls the same four fields, and ButterKnife.inject finds
 * this class by the holder's class name plus $$ViewInjector.
 */
package com.h2.adapter.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class ExerciseStickyListHeaderAdapter$ViewHolder$$ViewInjector<T extends ExerciseStickyListHeaderAdapter$ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.exercise_option_container, "field 'exerciseOptionContainer'");
        target.exerciseOptionContainer = finder.castView(view, R.id.exercise_option_container, "field 'exerciseOptionContainer'");
        view = finder.findRequiredView(source, R.id.image_view_exercise_icon, "field 'iconImageView'");
        target.iconImageView = finder.castView(view, R.id.image_view_exercise_icon, "field 'iconImageView'");
        view = finder.findRequiredView(source, R.id.text_view_exercise_name, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.text_view_exercise_name, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.text_view_duration, "field 'durationTextView'");
        target.durationTextView = finder.castView(view, R.id.text_view_duration, "field 'durationTextView'");
    }

    @Override public void reset(T target) {
        target.exerciseOptionContainer = null;
        target.iconImageView = null;
        target.nameTextView = null;
        target.durationTextView = null;
    }
}
