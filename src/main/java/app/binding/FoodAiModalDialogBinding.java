/*
 * Gives typed access to the six views of a tutorial dialog layout whose root is a constraint
 * layout. inflate produces the view tree, and bind turns it into an instance by resolving each
 * required id in turn. The first id that resolves to nothing ends the search and becomes the text
 * of a NullPointerException. Once built, the instance only hands out the references it captured
 * and does not look anything up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FoodAiModalDialogBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final Button buttonTryFree;

  @NonNull
  public final ImageView imageTutorial;

  @NonNull
  public final TextView textTutorialMessage;

  @NonNull
  public final TextView textTutorialTitle;

  /**
   * Typed as plain View, so the lookup accepts any kind of view under this id.
   */
  @NonNull
  public final View viewFooter;

  private FoodAiModalDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageButton buttonClose, @NonNull Button buttonTryFree,
      @NonNull ImageView imageTutorial, @NonNull TextView textTutorialMessage,
      @NonNull TextView textTutorialTitle, @NonNull View viewFooter) {
    this.root = root;
    this.buttonClose = buttonClose;
    this.buttonTryFree = buttonTryFree;
    this.imageTutorial = imageTutorial;
    this.textTutorialMessage = textTutorialMessage;
    this.textTutorialTitle = textTutorialTitle;
    this.viewFooter = viewFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FoodAiModalDialogBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_try_free;
      // The generic result is cast on assignment, so a view of another class under button_try_free
      // surfaces as ClassCastException instead of the missing-view error.
      Button buttonTryFree = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryFree == null) {
        break missingId;
      }

      id = R.id.image_tutorial;
      ImageView imageTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorial == null) {
        break missingId;
      }

      id = R.id.text_tutorial_message;
      TextView textTutorialMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTutorialMessage == null) {
        break missingId;
      }

      id = R.id.text_tutorial_title;
      TextView textTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTutorialTitle == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      return new FoodAiModalDialogBinding((ConstraintLayout) rootView, buttonClose, buttonTryFree,
          imageTutorial, textTutorialMessage, textTutorialTitle, viewFooter);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message shows the id used in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FoodAiModalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_food_ai_modal_window_dialog, parent, false);
    // Adding happens before bind, so a binding failure still leaves the view attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
