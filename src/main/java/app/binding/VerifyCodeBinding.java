/*
 * Binds the verify code screen. inflate builds fragment_verify_code, and bind finds the verify
 * button, four code edit fields, three text views and a nested toolbar binding, then wraps them
 * with the ConstraintLayout root. Lookups run in the order written, which puts the fourth code
 * field before the second and third, and the constructor arguments follow that same order. The
 * first null lookup leaves its id in place for the NullPointerException message, and no binding is
 * built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class VerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonVerifyCode;

  @NonNull
  public final AppCompatEditText editFirstCode;

  @NonNull
  public final AppCompatEditText editFourthCode;

  @NonNull
  public final AppCompatEditText editSecondCode;

  @NonNull
  public final AppCompatEditText editThirdCode;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textSendAgain;

  /**
   * A nested binding built from the view under view_toolbar rather than a view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The code fields come in the order first, fourth, second, third. A call that swaps two
   * AppCompatEditText arguments still compiles, so positional order matters.
   */
  private VerifyCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonVerifyCode,
      @NonNull AppCompatEditText editFirstCode, @NonNull AppCompatEditText editFourthCode,
      @NonNull AppCompatEditText editSecondCode, @NonNull AppCompatEditText editThirdCode,
      @NonNull TextView textDescription, @NonNull TextView textError,
      @NonNull TextView textSendAgain, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonVerifyCode = buttonVerifyCode;
    this.editFirstCode = editFirstCode;
    this.editFourthCode = editFourthCode;
    this.editSecondCode = editSecondCode;
    this.editThirdCode = editThirdCode;
    this.textDescription = textDescription;
    this.textError = textError;
    this.textSendAgain = textSendAgain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params. Attaching follows the flag below, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_verify_code;
      Button buttonVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyCode == null) {
        break missingId;
      }

      id = R.id.edit_first_code;
      AppCompatEditText editFirstCode = ViewBindings.findChildViewById(rootView, id);
      if (editFirstCode == null) {
        break missingId;
      }

      // Checked before edit_second_code, so with both missing, the error names edit_fourth_code.
      id = R.id.edit_fourth_code;
      AppCompatEditText editFourthCode = ViewBindings.findChildViewById(rootView, id);
      if (editFourthCode == null) {
        break missingId;
      }

      id = R.id.edit_second_code;
      AppCompatEditText editSecondCode = ViewBindings.findChildViewById(rootView, id);
      if (editSecondCode == null) {
        break missingId;
      }

      id = R.id.edit_third_code;
      AppCompatEditText editThirdCode = ViewBindings.findChildViewById(rootView, id);
      if (editThirdCode == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // Required like the others. Only the view's presence in the tree counts, not its visibility.
      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_send_again;
      TextView textSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (textSendAgain == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Found untyped and then passed to ToolbarBinding.bind, whose own failures are not caught
      // here.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all nine lookups succeed.
      return new VerifyCodeBinding((ConstraintLayout) rootView, buttonVerifyCode, editFirstCode,
          editFourthCode, editSecondCode, editThirdCode, textDescription, textError, textSendAgain,
          toolbar);
    }
    // Resolves the numeric id to its full resource name, so the message shows a package, type and
    // entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
