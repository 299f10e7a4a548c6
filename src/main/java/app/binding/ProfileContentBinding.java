/*
 * Binds the view_profile_content layout, giving typed access to an editable field, title, content,
 * action and green-bubble texts, and a divider view. inflate builds the tree and calls bind. bind
 * finds six children in a fixed order. It either returns a binding rooted at the ConstraintLayout
 * or throws a NullPointerException with the resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ProfileContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textGreenBubble;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as plain View, so any kind of view carrying the view_divider id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private; bind is the only caller and passes only views it has found, so every field is
   * non-null.
   */
  private ProfileContentBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editContent,
      @NonNull TextView textAction, @NonNull TextView textContent,
      @NonNull TextView textGreenBubble, @NonNull TextView textTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.textAction = textAction;
    this.textContent = textContent;
    this.textGreenBubble = textGreenBubble;
    this.textTitle = textTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is not named after this class; attach is false so parent only
    // contributes layout params, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_profile_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // edit_content is checked first and view_divider last; the first null result stops all later
    // lookups.
    missingId: {
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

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

      id = R.id.text_green_bubble;
      TextView textGreenBubble = ViewBindings.findChildViewById(rootView, id);
      if (textGreenBubble == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is another ViewGroup type.
      return new ProfileContentBinding((ConstraintLayout) rootView, editContent, textAction,
          textContent, textGreenBubble, textTitle, viewDivider);
    }
    // Example: if text_green_bubble is missing, three lookups have passed, id is
    // text_green_bubble, and the message ends in "id/text_green_bubble".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
