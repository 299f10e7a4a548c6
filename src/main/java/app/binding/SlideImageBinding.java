/*
 * Wraps item_slide_image, whose root is a lone ImageView, so bind performs no searches and only
 * checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class SlideImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Points to the same ImageView as rootView; bind passes the root for both.
   */
  @NonNull
  public final ImageView imageView;

  private SlideImageBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slide_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideImageBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException whose message is rootView, before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type fails here with ClassCastException.
    ImageView imageView = (ImageView) rootView;

    return new SlideImageBinding((ImageView) rootView, imageView);
  }
}
