/*
 * Binds the enlarged-photo layout's container, image and delete area to the fragment's fields and
 * routes the close and delete taps to its onClick. inject must run on the inflated layout, and
 * reset clears the three fields afterwards.
 */
package com.h2.customview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class EnlargePhotoDialogFragment$$ViewInjector<T extends com.h2.customview.EnlargePhotoDialogFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing and each cast fails if the view has another type;
    // the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.popup_photo, "field 'closeDialogLayout'");
    target.closeDialogLayout = finder.castView(view, R.id.popup_photo, "field 'closeDialogLayout'");
    view = finder.findRequiredView(source, R.id.photo_expand, "field 'photoExpandImageView'");
    target.photoExpandImageView = finder.castView(view, R.id.photo_expand, "field 'photoExpandImageView'");
    view = finder.findRequiredView(source, R.id.photoDelete_layout, "field 'photoDeleteLayout'");
    target.photoDeleteLayout = finder.castView(view, R.id.photoDelete_layout, "field 'photoDeleteLayout'");
    view = finder.findRequiredView(source, R.id.close_photo, "method 'onClick'");
    // The tap is debounced, so a quick repeated tap is dropped.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // photoDelete is wired only as a click target; the delete area's field is bound separately
    // from photoDelete_layout.
    view = finder.findRequiredView(source, R.id.photoDelete, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  @Override public void reset(T target) {
    target.closeDialogLayout = null;
    target.photoExpandImageView = null;
    target.photoDeleteLayout = null;
  }
}
