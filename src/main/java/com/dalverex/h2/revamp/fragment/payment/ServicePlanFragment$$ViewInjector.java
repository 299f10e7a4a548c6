/*
 * Binds ServicePlanFragment's title, plan list, cover, checkmark and next label. Taps on the terms
 * row, the terms-of-use link and the next button all go to the fragment's single onClick, which
 * tells them apart by view id. reset clears the five fields and leaves the listeners on the views.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class ServicePlanFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.payment.ServicePlanFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any missing id fails in findRequiredView, with the quoted field name in the error. The plan
    // list is cast to the app's own ExpandableListView, and text_end_question becomes
    // nextTextView.
    view = finder.findRequiredView(source, R.id.service_plan_title, "field 'servicePlaneTitleText'");
    target.servicePlaneTitleText = finder.castView(view, R.id.service_plan_title, "field 'servicePlaneTitleText'");
    view = finder.findRequiredView(source, R.id.service_plan_list_view, "field 'servicePlanListView'");
    target.servicePlanListView = finder.castView(view, R.id.service_plan_list_view, "field 'servicePlanListView'");
    view = finder.findRequiredView(source, R.id.cover_img_end_question, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.cover_img_end_question, "field 'coverImageView'");
    view = finder.findRequiredView(source, R.id.check_image, "field 'checkedImage'");
    target.checkedImage = finder.castView(view, R.id.check_image, "field 'checkedImage'");
    view = finder.findRequiredView(source, R.id.text_end_question, "field 'nextTextView'");
    target.nextTextView = finder.castView(view, R.id.text_end_question, "field 'nextTextView'");
    // Three separate debounced listeners share one target method, so rapid repeat taps on each
    // view are filtered independently.
    view = finder.findRequiredView(source, R.id.term_of_service_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_plan_term_of_use, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.servicePlaneTitleText = null;
    target.servicePlanListView = null;
    target.coverImageView = null;
    target.checkedImage = null;
    target.nextTextView = null;
  }
}
