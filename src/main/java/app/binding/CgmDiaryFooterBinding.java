/*
 * Binds a footer layout whose FrameLayout root has no child views referenced, so the binding holds
 * nothing but that root; inflate builds the view and passes it to bind, which wraps it after a
 * null check.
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

public final class CgmDiaryFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CgmDiaryFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmDiaryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cgm_diary_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmDiaryFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a FrameLayout.
    return new CgmDiaryFooterBinding((FrameLayout) rootView);
  }
}
