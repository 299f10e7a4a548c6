/*
 * Wraps the cgm_switch layout: inflate creates the view tree and passes its root to bind, which
 * finds the one required child under switch_cgm and returns an instance holding root and switch,
 * or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.guide.view.custom.ObraLixLevelSwitch;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class CgmSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ObraLixLevelSwitch switchCgm;

  private CgmSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull ObraLixLevelSwitch switchCgm) {
    this.rootView = rootView;
    this.switchCgm = switchCgm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmSwitchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this labeled block to the error code after it; the only normal
    // exit is the return at its end.
    missingId: {
      id = R.id.switch_cgm;
      ObraLixLevelSwitch switchCgm = ViewBindings.findChildViewById(rootView, R.id.switch_cgm);
      if (switchCgm == null) {
        break missingId;
      }

      return new CgmSwitchBinding((FrameLayout) rootView, switchCgm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CgmSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, not parent, while parent
    // still supplies layout params; attaching by hand afterwards means bind always receives that
    // root.
    View root = inflater.inflate(R.layout.cgm_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
