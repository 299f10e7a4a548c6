/*
 * Resolves each field of a ViewHolder from the row view for ButterKnife.inject and clears all of
 * them in reset. Each of the fourteen lookups is required, so a row layout missing any of these
 * IDs, or holding one of an incompatible view type, makes inject fail at once rather than leaving
 * a null field for getView to hit later.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class ViewHolder$$ViewInjector<T extends ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The string in each lookup names the field in the error raised when its view is missing or of
   * the wrong type; view is reused for every lookup before the cast into the typed field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.glucose_value, "field 'glucoseValue'");
    target.glucoseValue = finder.castView(view, R.id.glucose_value, "field 'glucoseValue'");
    view = finder.findRequiredView(source, R.id.glucose_unit, "field 'glucoseUnit'");
    target.glucoseUnit = finder.castView(view, R.id.glucose_unit, "field 'glucoseUnit'");
    view = finder.findRequiredView(source, R.id.blood_pressure_layout, "field 'bloodPressureLayout'");
    target.bloodPressureLayout = finder.castView(view, R.id.blood_pressure_layout, "field 'bloodPressureLayout'");
    view = finder.findRequiredView(source, R.id.systolic_value, "field 'systolicText'");
    target.systolicText = finder.castView(view, R.id.systolic_value, "field 'systolicText'");
    view = finder.findRequiredView(source, R.id.diastolic_value, "field 'diastolicText'");
    target.diastolicText = finder.castView(view, R.id.diastolic_value, "field 'diastolicText'");
    view = finder.findRequiredView(source, R.id.record_time_text, "field 'recordedAt'");
    target.recordedAt = finder.castView(view, R.id.record_time_text, "field 'recordedAt'");
    view = finder.findRequiredView(source, R.id.period_text, "field 'periodText'");
    target.periodText = finder.castView(view, R.id.period_text, "field 'periodText'");
    view = finder.findRequiredView(source, R.id.header_item_layout, "field 'headerItemLayout'");
    target.headerItemLayout = finder.castView(view, R.id.header_item_layout, "field 'headerItemLayout'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.no_notes_layout, "field 'noNotesLayout'");
    target.noNotesLayout = finder.castView(view, R.id.no_notes_layout, "field 'noNotesLayout'");
    view = finder.findRequiredView(source, R.id.sport_duration_text, "field 'sportDurationText'");
    target.sportDurationText = finder.castView(view, R.id.sport_duration_text, "field 'sportDurationText'");
    view = finder.findRequiredView(source, R.id.diary_layout, "field 'diaryLayout'");
    target.diaryLayout = finder.castView(view, R.id.diary_layout, "field 'diaryLayout'");
    view = finder.findRequiredView(source, R.id.diary_layout_mask, "field 'diaryLayoutMask'");
    target.diaryLayoutMask = finder.castView(view, R.id.diary_layout_mask, "field 'diaryLayoutMask'");
    view = finder.findRequiredView(source, R.id.no_note_text, "field 'noNoteText'");
    target.noNoteText = finder.castView(view, R.id.no_note_text, "field 'noNoteText'");
  }

  /**
   * Sets every bound field back to null, so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.glucoseValue = null;
    target.glucoseUnit = null;
    target.bloodPressureLayout = null;
    target.systolicText = null;
    target.diastolicText = null;
    target.recordedAt = null;
    target.periodText = null;
    target.headerItemLayout = null;
    target.itemLayout = null;
    target.noNotesLayout = null;
    target.sportDurationText = null;
    target.diaryLayout = null;
    target.diaryLayoutMask = null;
    target.noNoteText = null;
  }
}
