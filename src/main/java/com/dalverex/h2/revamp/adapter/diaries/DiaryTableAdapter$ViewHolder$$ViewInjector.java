/*
 * Binds every view field of DiaryTableAdapter$ViewHolder to the child with the matching resource
 * id inside a diary row, and can clear those fields again. The holder's constructor starts inject
 * through ButterKnife.inject, so all thirteen views are looked up once per inflated row instead of
 * on every bind. reset is the reverse step: it drops the view references.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DiaryTableAdapter$ViewHolder$$ViewInjector<T extends DiaryTableAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes the id and a field description. findRequiredView fails with an error naming
   * that description when the row lacks the id, and castView does the same when the view has the
   * wrong type. A layout edit that drops or retypes a view therefore breaks here instead of later
   * with a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recordTimeValue = (TextView) finder.castView(finder.findRequiredView(source, R.id.record_time_value, "field 'recordTimeValue'"), R.id.record_time_value, "field 'recordTimeValue'");
    target.statusValue = (TextView) finder.castView(finder.findRequiredView(source, R.id.status_value, "field 'statusValue'"), R.id.status_value, "field 'statusValue'");
    target.periodBeforeValue = (TextView) finder.castView(finder.findRequiredView(source, R.id.period_before_value, "field 'periodBeforeValue'"), R.id.period_before_value, "field 'periodBeforeValue'");
    target.periodAfterValue = (TextView) finder.castView(finder.findRequiredView(source, R.id.period_after_value, "field 'periodAfterValue'"), R.id.period_after_value, "field 'periodAfterValue'");
    target.mergeCell = (TextView) finder.castView(finder.findRequiredView(source, R.id.merge_cell, "field 'mergeCell'"), R.id.merge_cell, "field 'mergeCell'");
    target.periodBeforeLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.period_before_layout, "field 'periodBeforeLayout'"), R.id.period_before_layout, "field 'periodBeforeLayout'");
    target.periodAfterLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.period_after_layout, "field 'periodAfterLayout'"), R.id.period_after_layout, "field 'periodAfterLayout'");
    target.mergeCellLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.merge_cell_layout, "field 'mergeCellLayout'"), R.id.merge_cell_layout, "field 'mergeCellLayout'");
    target.periodBeforeDot = (ImageView) finder.castView(finder.findRequiredView(source, R.id.period_before_dot, "field 'periodBeforeDot'"), R.id.period_before_dot, "field 'periodBeforeDot'");
    target.periodAfterDot = (ImageView) finder.castView(finder.findRequiredView(source, R.id.period_after_dot, "field 'periodAfterDot'"), R.id.period_after_dot, "field 'periodAfterDot'");
    target.mergeCellDot = (ImageView) finder.castView(finder.findRequiredView(source, R.id.merge_cell_dot, "field 'mergeCellDot'"), R.id.merge_cell_dot, "field 'mergeCellDot'");
    target.diaryTableLayoutMask = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.diary_table_layout_mask, "field 'diaryTableLayoutMask'"), R.id.diary_table_layout_mask, "field 'diaryTableLayoutMask'");
    // The divider is declared as a plain View, so it needs no cast check.
    target.bottomGrayDivider = (View) finder.findRequiredView(source, R.id.bottom_gray_divider, "field 'bottomGrayDivider'");
  }

  /**
   * Nulls exactly the thirteen fields that inject sets; a field added to one method must be added
   * to the other.
   */
  @Override public void reset(T target) {
    target.recordTimeValue = null;
    target.statusValue = null;
    target.periodBeforeValue = null;
    target.periodAfterValue = null;
    target.mergeCell = null;
    target.periodBeforeLayout = null;
    target.periodAfterLayout = null;
    target.mergeCellLayout = null;
    target.periodBeforeDot = null;
    target.periodAfterDot = null;
    target.mergeCellDot = null;
    target.diaryTableLayoutMask = null;
    target.bottomGrayDivider = null;
  }
}
