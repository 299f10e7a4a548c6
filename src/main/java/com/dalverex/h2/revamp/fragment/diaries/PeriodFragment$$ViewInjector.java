/*
 * Binds the period scroll view and the meal-selection layout from the inflated view into the
 * target's fields. Each lookup is required, so a layout lacking either id fails at inject time.
 * reset nulls both fields.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class PeriodFragment$$ViewInjector<T extends PeriodFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.period_scroll_view, "field 'periodScrollView'");
    target.periodScrollView = finder.castView(view, R.id.period_scroll_view, "field 'periodScrollView'");
    view = finder.findRequiredView(source, R.id.period_select_meal_layout, "field 'periodSelectMealLayout'");
    target.periodSelectMealLayout = finder.castView(view, R.id.period_select_meal_layout, "field 'periodSelectMealLayout'");
  }

  @Override public void reset(T target) {
    target.periodScrollView = null;
    target.periodSelectMealLayout = null;
  }
}
