/*
 * Wraps twelve descendant views of a layout rooted in a RelativeLayout: a zoomable PhotoView,
 * several ImageViews, a LinearLayout, a ProgressBar, a FrameLayout and four TextViews. Both
 * inflate overloads end in bind. bind resolves the ids one after another and either returns the
 * filled binding or throws a NullPointerException carrying the resource name of the first id it
 * could not find. All fields are final and set once in the private constructor, so a binding
 * always refers to the hierarchy it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.evvezo.android.h2syncapp.R;

public final class ImageViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBgIcon;

  /**
   * Bound to R.id.iv_close; the field name differs from the id.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final PhotoView ivImage;

  @NonNull
  public final ImageView ivSeparator;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView tvBgAmount;

  /**
   * Bound to R.id.tv_bg_progress, which is a TextView, not the progressBar field.
   */
  @NonNull
  public final TextView bgProgress;

  @NonNull
  public final TextView tvReport;

  /**
   * Bound to R.id.tv_title.
   */
  @NonNull
  public final TextView title;

  private ImageViewerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBgIcon,
      @NonNull ImageView close, @NonNull ImageView ivDownload, @NonNull PhotoView ivImage,
      @NonNull ImageView ivSeparator, @NonNull LinearLayout layoutStatus,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout toolbarLayout,
      @NonNull TextView tvBgAmount, @NonNull TextView bgProgress, @NonNull TextView tvReport,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivBgIcon = ivBgIcon;
    this.close = close;
    this.ivDownload = ivDownload;
    this.ivImage = ivImage;
    this.ivSeparator = ivSeparator;
    this.layoutStatus = layoutStatus;
    this.progressBar = progressBar;
    this.toolbarLayout = toolbarLayout;
    this.tvBgAmount = tvBgAmount;
    this.bgProgress = bgProgress;
    this.tvReport = tvReport;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_ attributes have no parent to build
   * LayoutParams from, and the root stays detached for the caller to place.
   */
  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams while inflating. The root is added afterwards when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in the order the fields are declared, and each writes its id before
   * searching. If tv_bg_amount is absent, the first eight succeed and the ninth breaks out, so the
   * message names tv_bg_amount and the last three ids are never searched.
   */
  @NonNull
  public static ImageViewerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_bg_icon;
      ImageView ivBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBgIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_image;
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_separator;
      ImageView ivSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ivSeparator == null) {
        break missingId;
      }

      id = R.id.layout_status;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      // Unlike the other snake_case ids, this one is written in camel case, so renaming it in the
      // layout must be matched here.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_bg_amount;
      TextView tvBgAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBgAmount == null) {
        break missingId;
      }

      id = R.id.tv_bg_progress;
      TextView bgProgress = ViewBindings.findChildViewById(rootView, id);
      if (bgProgress == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every child is found; a root of another class fails with
      // ClassCastException, not with the missing-view message.
      return new ImageViewerBinding((RelativeLayout) rootView, ivBgIcon, close, ivDownload, ivImage,
          ivSeparator, layoutStatus, progressBar, toolbarLayout, tvBgAmount, bgProgress, tvReport, title);
    }
    // getResourceName turns the stored int into a name of the form package:id/entry, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
