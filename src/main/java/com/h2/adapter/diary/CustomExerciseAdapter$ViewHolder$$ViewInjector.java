/*
 * Binds the three row views of a CustomExerciseAdapter$ViewHolder. inject looks each id up in the
 * source view, fails with the quoted field name if it is missing, and casts the view to the
 * field's type; reset clears the same three fields. ButterKnife.inject in the holder's constructor
 * reaches this class by its name, which is the holder's name plus $$ViewInjector.
 */
package com.h2.adapter.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class CustomExerciseAdapter$ViewHolder$$ViewInjector<T extends CustomExerciseAdapter$ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_view_exercise_icon, "field 'iconImageView'");
        target.iconImageView = finder.castView(view, R.id.image_view_exercise_icon, "field 'iconImageView'");
        view = finder.findRequiredView(source, R.id.text_view_exercise_name, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.text_view_exercise_name, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.text_view_duration, "field 'durationTextView'");
        target.durationTextView = finder.castView(view, R.id.text_view_duration, "field 'durationTextView'");
    }

    @Override public void reset(T target) {
        target.iconImageView = null;
        target.nameTextView = null;
        target.durationTextView = null;
    }
}
