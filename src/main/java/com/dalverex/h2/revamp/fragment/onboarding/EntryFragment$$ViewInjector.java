/*
 * Binds six view fields of the entry fragment from the inflated layout and sends clicks on three
 * of them to the fragment's onClick. inject looks up each view by resource id through the Finder,
 * casts it to the field's type and stores it on the target. reset nulls the same six fields, so
 * the fragment no longer references those views afterwards. The description strings passed to the
 * Finder only label the view in the error raised when a required id is missing or has the wrong
 * type.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.evvezo.android.h2syncapp.R;

public class EntryFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.onboarding.EntryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each clickable view: it is looked up once, assigned to the
    // field, then given its click listener.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap does not open the picker twice or navigate twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // Views without a click binding are looked up and cast in one expression, without using the
    // shared local.
    target.endQuestionText = finder.castView((View) finder.findRequiredView(source, R.id.text_end_question, "field 'endQuestionText'"), R.id.text_end_question, "field 'endQuestionText'");
    view = finder.findRequiredView(source, R.id.add_photo_profile, "field 'addProfileImageButton' and method 'onClick'");
    target.addProfileImageButton = finder.castView(view, R.id.add_photo_profile, "field 'addProfileImageButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_end_question_layout, "field 'endQuestionButton' and method 'onClick'");
    target.endQuestionButton = finder.castView(view, R.id.btn_end_question_layout, "field 'endQuestionButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.textTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'textTitle'"), R.id.txt_title, "field 'textTitle'");
    target.textSubTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_subtitle, "field 'textSubTitle'"), R.id.txt_subtitle, "field 'textSubTitle'");
  }

  /**
   * Clears exactly the fields that inject set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.profileImage = null;
    target.endQuestionText = null;
    target.addProfileImageButton = null;
    target.endQuestionButton = null;
    target.textTitle = null;
    target.textSubTitle = null;
  }
}
