/*
 * Binds the item_labtest_ad_section layout, a FrameLayout root that must contain a ComposeView
 * with id view_ad. bind finds that view among the root's descendants and returns a binding holding
 * both; if it is absent, the labeled block is left and a NullPointerException reports the resource
 * name of view_ad.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LabtestJaldaDorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView viewAd;

  private LabtestJaldaDorBinding(@NonNull FrameLayout rootView, @NonNull ComposeView viewAd) {
    this.rootView = rootView;
    this.viewAd = viewAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabtestJaldaDorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null when attachToParent is true
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_labtest_ad_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabtestJaldaDorBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message.
    int id;
    missingId: {
      id = R.id.view_ad;
      ComposeView viewAd = ViewBindings.findChildViewById(rootView, id);
      if (viewAd == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new LabtestJaldaDorBinding((FrameLayout) rootView, viewAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
