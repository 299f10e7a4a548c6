/*
 * Wraps the dashboard CGM item, whose whole layout is a single ComposeView, so the root and
 * composeView are the same object. inflate builds the view and optionally attaches it, and bind
 * casts the root without searching for children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class DashboardCgmItemBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private DashboardCgmItemBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCgmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_cgm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCgmItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; without this check the cast below would
    // pass null through to the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the inflated root is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new DashboardCgmItemBinding((ComposeView) rootView, composeView);
  }
}
