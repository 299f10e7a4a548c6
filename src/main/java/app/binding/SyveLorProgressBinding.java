/*
 * Binds the view_diary_entry_guide_progress_bar layout: a FrameLayout root with one ImageView and
 * one ProgressBar. inflate builds and optionally attaches the tree, then bind looks up image_bomb
 * before progress_bar and throws on the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class SyveLorProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageBomb;

  @NonNull
  public final ProgressBar progressBar;

  private SyveLorProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageBomb,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageBomb = imageBomb;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyveLorProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent.
    View root = inflater.inflate(R.layout.view_diary_entry_guide_progress_bar, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyveLorProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // If both children are missing, only image_bomb is reported, because it is checked first.
    missingId: {
      id = R.id.image_bomb;
      ImageView imageBomb = ViewBindings.findChildViewById(rootView, id);
      if (imageBomb == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new SyveLorProgressBinding((FrameLayout) rootView, imageBomb, progressBar);
    }
    // Reached only through a break, so id is image_bomb or progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
