/*
 * Wires ViewPhotoDialog to its layout: four view fields are looked up by id, and the delete and
 * close images get click listeners that forward to onDeletePhotoClick and onClosePhotoClick. Both
 * click targets are kept so unbind() can detach their listeners. unbind() also nulls the dialog's
 * fields and throws on a second call.
 */
package com.h2.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ViewPhotoDialog_ViewBinding implements Unbinder {
  private ViewPhotoDialog target;

  private View deleteView;

  private View closeView;

  @UiThread
  public ViewPhotoDialog_ViewBinding(final ViewPhotoDialog target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.closePhotoLayout = Utils.findRequiredViewAsType(source, R.id.layout_close_photo, "field 'closePhotoLayout'", FrameLayout.class);
    target.deletePhotoLayout = Utils.findRequiredViewAsType(source, R.id.layout_delete_photo, "field 'deletePhotoLayout'", FrameLayout.class);
    target.zoomImageView = Utils.findRequiredViewAsType(source, R.id.image_zoom, "field 'zoomImageView'", ZoomImageView.class);
    View view;
    // The delete image is looked up only for its click, so no dialog field holds it; it must exist
    // in the layout in both modes or construction throws.
    view = Utils.findRequiredView(source, R.id.image_delete_photo, "method 'onDeletePhotoClick'");
    deleteView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap runs the delete handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletePhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close_photo, "method 'onClosePhotoClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePhotoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPhotoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.closePhotoLayout = null;
    target.deletePhotoLayout = null;
    target.zoomImageView = null;

    // Removing both listeners drops the views' references back to the dialog through the anonymous
    // listeners.
    deleteView.setOnClickListener(null);
    deleteView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
