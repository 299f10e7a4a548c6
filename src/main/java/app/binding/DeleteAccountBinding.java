/*
 * Binds the views of the delete-account screen under a ConstraintLayout root: a next button, an
 * email text input with its TextInputLayout, an icon, two text views and a nested toolbar binding.
 * inflate inflates fragment_delete_account and delegates to bind. bind resolves the seven children
 * in order and throws a NullPointerException naming the first ID it cannot find. The fields are
 * final and set once by the private constructor, so a binding keeps pointing at the views it was
 * built from.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class DeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  /**
   * Looked up separately from layoutTextInput; each needs its own ID, and if either one is absent
   * the bind stops.
   */
  @NonNull
  public final TextInputEditText editEmailField;

  @NonNull
  public final ImageView imageH2Icon;

  @NonNull
  public final TextInputLayout layoutTextInput;

  @NonNull
  public final TextView textCaveat;

  @NonNull
  public final TextView textInstruction;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private DeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNext,
      @NonNull TextInputEditText editEmailField, @NonNull ImageView imageH2Icon,
      @NonNull TextInputLayout layoutTextInput, @NonNull TextView textCaveat,
      @NonNull TextView textInstruction, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.editEmailField = editEmailField;
    this.imageH2Icon = imageH2Icon;
    this.layoutTextInput = layoutTextInput;
    this.textCaveat = textCaveat;
    this.textInstruction = textInstruction;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edit_email_field;
      TextInputEditText editEmailField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmailField == null) {
        break missingId;
      }

      id = R.id.image_h2_icon;
      ImageView imageH2Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageH2Icon == null) {
        break missingId;
      }

      id = R.id.layout_text_input;
      TextInputLayout layoutTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInput == null) {
        break missingId;
      }

      id = R.id.text_caveat;
      TextView textCaveat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCaveat == null) {
        break missingId;
      }

      id = R.id.text_instruction;
      TextView textInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textInstruction == null) {
        break missingId;
      }

      // The toolbar is the last lookup, so an absent view_toolbar is only reported once all six
      // earlier views have been found. The view that is found is then wrapped by
      // AppBarToolbarBinding.bind rather than stored directly.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new DeleteAccountBinding((ConstraintLayout) rootView, buttonNext, editEmailField,
          imageH2Icon, layoutTextInput, textCaveat, textInstruction, toolbar);
    }
    // Reached only through a break. Each break leaves id at the lookup that failed, so the name
    // describes that one view, not the first in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so the view handed
    // to bind is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
