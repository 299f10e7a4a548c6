/*
 * Binds BleCableScannerDialogFragment's three view fields and its cancel text to the inflated
 * layout. Each lookup is required, so a missing id or a wrong view type makes injection fail
 * instead of leaving a field null.
 */
package com.dalverex.h2.revamp.fragment.sync;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalverex.h2.customview.scanner.CustomViewFinderView;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.evvezo.android.h2syncapp.R;

public class BleCableScannerDialogFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.sync.BleCableScannerDialogFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fake_action_bar, "field 'fakeActionBar'");
    target.fakeActionBar = (RelativeLayout) finder.castView(view, R.id.fake_action_bar, "field 'fakeActionBar'");
    view = finder.findRequiredView(source, R.id.qrdecoderview, "field 'mydecoderview'");
    target.mydecoderview = (QRCodeReaderView) finder.castView(view, R.id.qrdecoderview, "field 'mydecoderview'");
    view = finder.findRequiredView(source, R.id.viewFinderView, "field 'viewFinderView'");
    target.viewFinderView = (CustomViewFinderView) finder.castView(view, R.id.viewFinderView, "field 'viewFinderView'");
    // Taps on the cancel text go through a debouncing listener to target.onClick, which dismisses
    // the dialog.
    view = finder.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the three view fields are cleared. The click listener stays attached to its view.
   */
  @Override public void reset(T target) {
    target.fakeActionBar = null;
    target.mydecoderview = null;
    target.viewFinderView = null;
  }
}
