/*
 * Caches the container, icon, name and duration views of one exercise row. getView keeps it in the
 * row's tag and restyles these views on each bind, since a recycled row still shows the previous
 * item's colours and text.
 */
package com.h2.adapter.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

class ExerciseStickyListHeaderAdapter$ViewHolder {
  @InjectView(R.id.exercise_option_container) RelativeLayout exerciseOptionContainer;
  @InjectView(R.id.image_view_exercise_icon) ImageView iconImageView;
  @InjectView(R.id.text_view_exercise_name) TextView nameTextView;
  @InjectView(R.id.text_view_duration) TextView durationTextView;
  final ExerciseStickyListHeaderAdapter adapter;

  public ExerciseStickyListHeaderAdapter$ViewHolder(ExerciseStickyListHeaderAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.inject(this, view);
  }
}
