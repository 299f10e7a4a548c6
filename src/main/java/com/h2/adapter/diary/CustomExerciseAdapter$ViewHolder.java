/*
 * Caches the icon, name and duration views of one exercise row so getView does not look them up
 * again. The constructor stores the owning adapter and has ButterKnife fill the annotated fields
 * from the row view.
 */
package com.h2.adapter.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

class CustomExerciseAdapter$ViewHolder {
  @InjectView(R.id.image_view_exercise_icon) ImageView iconImageView;
  @InjectView(R.id.text_view_exercise_name) TextView nameTextView;
  @InjectView(R.id.text_view_duration) TextView durationTextView;
  final CustomExerciseAdapter adapter;

  public CustomExerciseAdapter$ViewHolder(CustomExerciseAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.inject(this, view);
  }
}
