/*
 * Wraps the item_feeling_header layout by finding its single text_feeling_title child under a
 * LinearLayout root, either from a tree inflate has just built or from one passed straight to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class FeelingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textFeelingTitle;

  private FeelingHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textFeelingTitle) {
    this.rootView = rootView;
    this.textFeelingTitle = textFeelingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeelingHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.text_feeling_title;
      // The lookup searches inside rootView and returns null when no view there carries the id,
      // which routes to the error below.
      TextView textFeelingTitle = ViewBindings.findChildViewById(rootView, R.id.text_feeling_title);
      if (textFeelingTitle == null) {
        break missingId;
      }

      return new FeelingHeaderBinding((LinearLayout) rootView, textFeelingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FeelingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent null the root is inflated without parent layout params; attachToParent must then
    // be false.
    View root = inflater.inflate(R.layout.item_feeling_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
