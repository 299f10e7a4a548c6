/*
 * Wraps an existing view that must be a LinearLayout and exposes it only through getRoot. There is
 * no inflate method, so the view has to exist already.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private PlainLinearLayoutBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlainLinearLayoutBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, so a null view is rejected here with an
    // error naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlainLinearLayoutBinding((LinearLayout) rootView);
  }
}
