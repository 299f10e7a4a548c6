/*
 * Binds the views of a CustomExerciseFragment from its inflated layout. inject looks up each view
 * by resource id through the ButterKnife Finder, casts it into the matching field of the target,
 * and gives the picture and intensity layouts click listeners that forward to target.onClick.
 * reset sets the five view fields back to null; the intensity layout has no field and only
 * receives a listener, so reset does not touch it.
 */
package com.h2.fragment.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class CustomExerciseFragment$$ViewInjector<T extends com.h2.fragment.diary.CustomExerciseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so
    // every id used here must exist in fragment_custom_exercise.
    view = finder.findRequiredView(source, R.id.layout_picture, "field 'pictureLayout' and method 'onClick'");
    target.pictureLayout = finder.castView(view, R.id.layout_picture, "field 'pictureLayout'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_view_add_picture, "field 'addPictureTextView'");
    target.addPictureTextView = finder.castView(view, R.id.text_view_add_picture, "field 'addPictureTextView'");
    view = finder.findRequiredView(source, R.id.image_view_custom_exercise_picture, "field 'customExercisePicImageView'");
    target.customExercisePicImageView = finder.castView(view, R.id.image_view_custom_exercise_picture, "field 'customExercisePicImageView'");
    view = finder.findRequiredView(source, R.id.edit_text_custom_exercise_name, "field 'customExerciseNameEditText'");
    target.customExerciseNameEditText = finder.castView(view, R.id.edit_text_custom_exercise_name, "field 'customExerciseNameEditText'");
    view = finder.findRequiredView(source, R.id.text_view_intensity, "field 'intensityTextView'");
    target.intensityTextView = finder.castView(view, R.id.text_view_intensity, "field 'intensityTextView'");
    // Both listeners call the same target.onClick, which tells the two layouts apart by view id.
    view = finder.findRequiredView(source, R.id.layout_intensity, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.pictureLayout = null;
    target.addPictureTextView = null;
    target.customExercisePicImageView = null;
    target.customExerciseNameEditText = null;
    target.intensityTextView = null;
  }
}
