/*
 * Binds the photo loading layout, a ConstraintLayout root holding one required ProgressBar.
 * inflate builds the tree, and bind checks the bar by id and wraps both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PhotoLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarPhoto;

  /**
   * Private, so instances come only from bind.
   */
  private PhotoLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarPhoto) {
    this.rootView = rootView;
    this.progressBarPhoto = progressBarPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent shapes the layout params. Attaching waits for the flag, which requires a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.item_photo_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoLoadingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.progress_bar_photo;
      // Null here means no view under the root carries progress_bar_photo, and the block exits
      // with that id.
      ProgressBar progressBarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPhoto == null) {
        break missingId;
      }

      // The root cast follows the lookup, so a wrong root type fails with ClassCastException only
      // once the bar has been found.
      return new PhotoLoadingBinding((ConstraintLayout) rootView, progressBarPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
