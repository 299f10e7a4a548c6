/*
 * Holds typed references to the views of the beginner item layout. inflate builds the view tree,
 * optionally attaches it, and hands the root to bind. bind looks up each required child by id and
 * casts the root, then either returns a binding or throws with the name of the first missing id.
 * The fields are final, so a binding stays tied to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class BeginnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final ImageView imageIcon;

  /**
   * This is the same ConstraintLayout object that getRoot returns, not a child view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textTitle;

  private BeginnerItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAction,
      @NonNull ImageView imageIcon, @NonNull ConstraintLayout layout, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.imageIcon = imageIcon;
    this.layout = layout;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeginnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still takes layout params from parent, but it returns the
    // item root itself; attaching inside inflate would return parent, and bind would receive the
    // wrong view.
    View root = inflater.inflate(R.layout.item_beginner, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeginnerItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_action;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // No lookup is needed for layout; this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new BeginnerItemBinding((ConstraintLayout) rootView, buttonAction, imageIcon, layout,
          textTitle);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order; for example, it names image_icon when button_action was found but image_icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
