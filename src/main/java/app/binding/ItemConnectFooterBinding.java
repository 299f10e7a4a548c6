/*
 * Binds item_connect_footer without exposing any child views, so the binding only wraps the root
 * returned by inflate or passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class ItemConnectFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemConnectFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_connect_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectFooterBinding bind(@NonNull View rootView) {
    // With no child lookups and no cast, this null check is the only failure bind can raise, and
    // the root is kept as a plain View.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemConnectFooterBinding(rootView);
  }
}
