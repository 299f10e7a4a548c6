/*
 * Wraps a LinearLayout that already exists and the SwitchCompat found under it by the id
 * switch_share. There is no inflate method, so bind takes the root from the caller and checks the
 * single lookup.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ShareSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final SwitchCompat shareSwitch;

  private ShareSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull SwitchCompat shareSwitch) {
    this.rootView = rootView;
    this.layout = layout;
    this.shareSwitch = shareSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSwitchBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // layout is the root itself, so the layout field and getRoot return the same object. This
      // cast runs before the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if the switch exists.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.switch_share;
      SwitchCompat shareSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareSwitch == null) {
        break missingId;
      }

      return new ShareSwitchBinding((LinearLayout) rootView, layout, shareSwitch);
    }
    // Only switch_share is ever written to id, so it is always the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
