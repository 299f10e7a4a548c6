/*
 * Inflates a layout rooted in a RelativeLayout that holds a ZoomImageView, close and delete images
 * each inside their own FrameLayout, and a ProgressBar, and keeps all six in final fields. The
 * one-argument inflate delegates to the three-argument form with no parent. Either way the new
 * root goes to bind, which finds each id in turn and throws a NullPointerException naming the
 * first one absent. Once built, the binding only hands out these references and the typed root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.view.ZoomImageView;
import com.evvezo.android.h2syncapp.R;

public final class PhotoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closePhoto;

  @NonNull
  public final ImageView deletePhoto;

  @NonNull
  public final ZoomImageView zoomImage;

  @NonNull
  public final FrameLayout closeLayout;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final ProgressBar progressBar;

  private PhotoDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closePhoto,
      @NonNull ImageView deletePhoto, @NonNull ZoomImageView zoomImage,
      @NonNull FrameLayout closeLayout, @NonNull FrameLayout deleteLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closePhoto = closePhoto;
    this.deletePhoto = deletePhoto;
    this.zoomImage = zoomImage;
    this.closeLayout = closeLayout;
    this.deleteLayout = deleteLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes yield no LayoutParams, and the root is
   * returned detached.
   */
  @NonNull
  public static PhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build LayoutParams during inflation. The root is added to parent
   * afterwards when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static PhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in this order: close image, delete image, zoom image, close layout, delete
   * layout, progress bar. With layout_delete_photo missing, four lookups succeed, the fifth breaks
   * out, and progress_bar is never searched.
   */
  @NonNull
  public static PhotoDialogBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_close_photo;
      ImageView closePhoto = ViewBindings.findChildViewById(rootView, id);
      if (closePhoto == null) {
        break missingId;
      }

      id = R.id.image_delete_photo;
      ImageView deletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoto == null) {
        break missingId;
      }

      id = R.id.image_zoom;
      // The assignment casts to ZoomImageView, so a view with this id of another class throws
      // ClassCastException instead of reaching the missing-view message.
      ZoomImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      id = R.id.layout_close_photo;
      FrameLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.layout_delete_photo;
      FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Every child has been found by this point; a root of another class than RelativeLayout
      // fails here with ClassCastException.
      return new PhotoDialogBinding((RelativeLayout) rootView, closePhoto, deletePhoto, zoomImage,
          closeLayout, deleteLayout, progressBar);
    }
    // getResourceName converts the stored id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
