/*
 * Inflates a layout rooted in a LinearLayout and exposes its one Button, found by the id
 * button_add_partner. inflate creates the hierarchy and calls bind. bind either returns the
 * binding or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NoPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPartnerButton;

  private NoPartnerBinding(@NonNull LinearLayout rootView, @NonNull Button addPartnerButton) {
    this.rootView = rootView;
    this.addPartnerButton = addPartnerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies LayoutParams during inflation. The root is added afterwards when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static NoPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_no_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPartnerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_add_partner;
      Button addPartnerButton = ViewBindings.findChildViewById(rootView, id);
      if (addPartnerButton == null) {
        break missingId;
      }

      // Reached only when the button was found; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new NoPartnerBinding((LinearLayout) rootView, addPartnerButton);
    }
    // There is only one lookup, so id can only hold R.id.button_add_partner at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
