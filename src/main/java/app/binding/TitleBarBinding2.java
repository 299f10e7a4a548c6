/*
 * Binds an existing view tree whose RelativeLayout root holds a back button, a close text and a
 * title text. Only bind is offered, with no inflate, so the caller must already have the tree.
 * bind checks the three children in order and throws with the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TitleBarBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind after all three lookups have succeeded.
   */
  private TitleBarBinding2(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView closeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeText = closeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding2 bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ib_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root passed in must be a RelativeLayout, or this cast throws ClassCastException.
      return new TitleBarBinding2((RelativeLayout) rootView, backButton, closeText, titleText);
    }
    // id holds the id of the missing child. For example, if ib_back and tv_close are found but
    // tv_title is not, the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
