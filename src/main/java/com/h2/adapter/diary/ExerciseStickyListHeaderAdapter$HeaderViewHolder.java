/*
 * Holds the title view of a sticky section header so getHeaderView can reuse it from a recycled
 * header's tag. ButterKnife fills the field in the constructor.
 */
package com.h2.adapter.diary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvezo.android.h2syncapp.R;

class ExerciseStickyListHeaderAdapter$HeaderViewHolder {
  @InjectView(R.id.text_view_header_title) TextView titleTextView;
  final ExerciseStickyListHeaderAdapter adapter;

  public ExerciseStickyListHeaderAdapter$HeaderViewHolder(ExerciseStickyListHeaderAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.inject(this, view);
  }
}
