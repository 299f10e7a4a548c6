/*
 * Binds the new-entry screen's six views into an A1CEntryFragment with findRequiredView and
 * castView, so a missing id or a wrong view type fails at injection. No listeners are set here;
 * the fragment attaches its keypad and unit-change handlers itself in onActivityCreated.
 */
package com.dalverex.h2.revamp.fragment.a1c;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class A1CEntryFragment$$ViewInjector<T extends A1CEntryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.a1cValueET = finder.castView(finder.findRequiredView(source, R.id.a1c_value_edit, "field 'a1cValueET'"), R.id.a1c_value_edit, "field 'a1cValueET'");
    target.keyboardGird = finder.castView(finder.findRequiredView(source, R.id.keyboard_grid, "field 'keyboardGird'"), R.id.keyboard_grid, "field 'keyboardGird'");
    target.changeUnitTV = finder.castView(finder.findRequiredView(source, R.id.txt_change_unit, "field 'changeUnitTV'"), R.id.txt_change_unit, "field 'changeUnitTV'");
    target.a1cTitleTv = finder.castView(finder.findRequiredView(source, R.id.a1c_title, "field 'a1cTitleTv'"), R.id.a1c_title, "field 'a1cTitleTv'");
    target.a1cValueLayout = finder.castView(finder.findRequiredView(source, R.id.a1c_value_layout, "field 'a1cValueLayout'"), R.id.a1c_value_layout, "field 'a1cValueLayout'");
    target.unitTV = finder.castView(finder.findRequiredView(source, R.id.a1c_unit, "field 'unitTV'"), R.id.a1c_unit, "field 'unitTV'");
  }

  /**
   * Clears the same six fields that inject sets.
   */
  @Override public void reset(T target) {
    target.a1cValueET = null;
    target.keyboardGird = null;
    target.changeUnitTV = null;
    target.a1cTitleTv = null;
    target.a1cValueLayout = null;
    target.unitTV = null;
  }
}
