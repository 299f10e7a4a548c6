/*
 * Connects SendReportFragment's layout to its fields and handlers. inject looks up six views by id
 * in source, stores four of them in the target's fields, and routes their events to the target.
 * Clicks on the email field, the add button, the note field and the two layout rows all go to
 * OnClick through DebouncingOnClickListener. A tap on a list row passes only its position to
 * onItemClick.
 */
package com.dalverex.h2.fragment.settings.report;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class SendReportFragment$$ViewInjector<T extends com.dalverex.h2.fragment.settings.report.SendReportFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and its error names the field and
    // method given in this description.
    view = finder.findRequiredView(source, R.id.edittext_email, "field 'emailEditText' and method 'OnClick'");
    target.emailEditText = finder.castView(view, R.id.edittext_email, "field 'emailEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_add_email, "field 'addEmailButton' and method 'OnClick'");
    target.addEmailButton = finder.castView(view, R.id.button_add_email, "field 'addEmailButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The list gets an item listener instead of a click listener; the adapter view, the row view
    // and the row id are dropped, and only the position reaches the target.
    view = finder.findRequiredView(source, R.id.listview_emails, "field 'emailsListView' and method 'onItemClick'");
    target.emailsListView = finder.castView(view, R.id.listview_emails, "field 'emailsListView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.edittext_note, "field 'noteEditText' and method 'OnClick'");
    target.noteEditText = finder.castView(view, R.id.edittext_note, "field 'noteEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    // This row and the next have no field; they are looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.layout_email, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add_note, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears only the four view fields; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.emailEditText = null;
    target.addEmailButton = null;
    target.emailsListView = null;
    target.noteEditText = null;
  }
}
