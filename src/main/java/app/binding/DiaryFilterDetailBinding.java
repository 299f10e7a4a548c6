/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes it both through getRoot and the
 * public frame field, which hold the same object. inflate builds the view tree and passes its root
 * to bind. bind looks up no children: it only checks the root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class DiaryFilterDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout frame;

  private DiaryFilterDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
    this.rootLayout = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiaryFilterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_sheet_diary_filter_deatil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryFilterDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException.
    FrameLayout frame = (FrameLayout) rootView;

    return new DiaryFilterDetailBinding((FrameLayout) rootView, frame);
  }
}
