/*
 * Binds PreviewFragment.pdfView to the required view R.id.pdf_view in inject, failing if it is
 * absent, and clears the field in reset.
 */
package com.dalverex.h2.fragment.settings.report;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class PreviewFragment$$ViewInjector<T extends com.dalverex.h2.fragment.settings.report.PreviewFragment> implements Injector<T> {

  @Override public void inject(Finder finder, final T target, Object source) {
    target.pdfView = finder.castView((View) finder.findRequiredView(source, R.id.pdf_view, "field 'pdfView'"), R.id.pdf_view, "field 'pdfView'");
  }

  @Override public void reset(T target) {
    target.pdfView = null;
  }
}
