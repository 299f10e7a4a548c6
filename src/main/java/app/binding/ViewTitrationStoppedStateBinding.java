/*
 * Inflates or wraps a titration stopped state layout whose LinearLayout root holds three
 * TextViews, one of which is exposed as buttonGotIt. bind checks button_got_it, text_content and
 * text_title in that order and throws naming the first absent id. Otherwise the root and all three
 * fields are set.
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

public final class ViewTitrationStoppedStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a TextView: the view with id button_got_it must be a TextView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TextView buttonGotIt;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private ViewTitrationStoppedStateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonGotIt, @NonNull TextView textContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitrationStoppedStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_titration_stopped_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitrationStoppedStateBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_got_it;
      TextView buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ViewTitrationStoppedStateBinding((LinearLayout) rootView, buttonGotIt, textContent,
          textTitle);
    }
    // Example: if button_got_it is found but text_content is not, id holds text_content and
    // text_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
