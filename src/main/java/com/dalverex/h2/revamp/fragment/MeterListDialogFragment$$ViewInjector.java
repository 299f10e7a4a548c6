/*
 * Connects a MeterListDialogFragment to its inflated layout. It stores the fake action bar and the
 * list view in the target's fields and sends list item clicks to target.onItemClick(position).
 * Clicks on the cancel text go to target.onClick through a debouncing listener. reset clears only
 * the two view fields; the listeners stay attached to the views.
 */
package com.dalverex.h2.revamp.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class MeterListDialogFragment$$ViewInjector<T extends MeterListDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, so
    // every bound id must exist in h2_meter_list_view.
    view = finder.findRequiredView(source, R.id.fake_action_bar, "field 'fakeActionBar'");
    target.fakeActionBar = finder.castView(view, R.id.fake_action_bar, "field 'fakeActionBar'");
    view = finder.findRequiredView(source, R.id.list_item, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_item, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the position is passed on; the parent, item view and row id are dropped. The
          // target therefore looks up its meter by list index alone.
          target.onItemClick(position);
        }
      });
    // The cancel text gets a click listener but no field, so the fragment has no direct reference
    // to it.
    view = finder.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the fields are cleared here. Any click listeners set by inject are still on the views.
   */
  @Override public void reset(T target) {
    target.fakeActionBar = null;
    target.listView = null;
  }
}
