/*
 * Binds item_feeling, a LinearLayout whose only required child is the feeling title TextView. bind
 * casts the root, which is also exposed as contentLayout, then looks up text_feeling_title below
 * it. If the title is found the binding is returned; if not, control breaks out of the labeled
 * block and a NullPointerException names the missing resource.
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

public final class FeelingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  private FeelingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeelingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feeling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeelingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message.
    int id;
    missingId: {
      // The cast comes first, so a non-LinearLayout root throws ClassCastException before the
      // title lookup; contentLayout and rootView hold the same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.text_feeling_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FeelingBinding((LinearLayout) rootView, contentLayout, titleText);
    }
    // Here id can only be R.id.text_feeling_title, the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
