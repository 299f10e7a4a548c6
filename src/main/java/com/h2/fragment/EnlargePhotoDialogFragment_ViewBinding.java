/*
 * Connects an EnlargePhotoDialogFragment to its layout. The constructor fills the four view fields
 * by id and gives close_photo and photoDelete debounced listeners that call the fragment's
 * onClick; unbind reverses all of it.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EnlargePhotoDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind call finds null and throws.
   */
  private EnlargePhotoDialogFragment target;

  /**
   * Kept only so unbind can remove the listeners, since the fragment has no fields for these two
   * buttons.
   */
  private View viewClosePhoto;

  private View viewPhotoDelete;

  /**
   * Every lookup is required, so a layout missing one of these ids or holding a different view
   * type makes ButterKnife throw.
   */
  @UiThread
  public EnlargePhotoDialogFragment_ViewBinding(final EnlargePhotoDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.closeDialogLayout = Utils.findRequiredViewAsType(source, R.id.popup_photo, "field 'closeDialogLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.photoExpandImageView = Utils.findRequiredViewAsType(source, R.id.photo_expand, "field 'photoExpandImageView'", ImageView.class);
    target.photoDeleteLayout = Utils.findRequiredViewAsType(source, R.id.photoDelete_layout, "field 'photoDeleteLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_photo, "method 'onClick'");
    viewClosePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photoDelete, "method 'onClick'");
    viewPhotoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears target first, then the fragment's fields, then the listeners that reference the
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    EnlargePhotoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeDialogLayout = null;
    target.mProgressBar = null;
    target.photoExpandImageView = null;
    target.photoDeleteLayout = null;

    viewClosePhoto.setOnClickListener(null);
    viewClosePhoto = null;
    viewPhotoDelete.setOnClickListener(null);
    viewPhotoDelete = null;
  }
}
