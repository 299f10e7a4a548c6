/*
 * Holds typed references to the three text views of the dialog_slider_content layout so callers
 * avoid repeated lookups. inflate builds the view tree and hands it to bind. bind checks each
 * child in a fixed order. It then either returns a binding rooted at the ConstraintLayout or
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DialogSliderContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textDismiss;

  /**
   * Private, so every instance comes from bind with all three views already found and non-null.
   */
  private DialogSliderContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textAction, @NonNull TextView textContent, @NonNull TextView textDismiss) {
    this.rootView = rootView;
    this.textAction = textAction;
    this.textContent = textContent;
    this.textDismiss = textDismiss;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSliderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater can still take layout params from parent
    // without adding the view; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_slider_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSliderContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_dismiss;
      TextView textDismiss = ViewBindings.findChildViewById(rootView, id);
      if (textDismiss == null) {
        break missingId;
      }

      return new DialogSliderContentBinding((ConstraintLayout) rootView, textAction, textContent,
          textDismiss);
    }
    // For example, if text_content is absent, the break leaves id on it, text_dismiss is never
    // looked up, and the message ends in the "package:id/text_content" form of its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
