/*
 * Binds the fragment_invitation_code_question layout. Its ConstraintLayout root holds a next
 * button, an invitation-code CustomEditText, a yes/no radio pair inside a radio group, an error
 * text, a title and an included toolbar. inflate creates the tree and passes it to bind, which
 * resolves eight children by id in a fixed order and returns the binding only when all are found.
 * The toolbar is not kept as a plain view: it is wrapped by ToolbarBinding.bind, so callers reach
 * it through a ToolbarBinding rather than a raw View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public final class InvitationCodeQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final CustomEditText editInvitationCode;

  @NonNull
  public final RadioButton radioButtonNo;

  @NonNull
  public final RadioButton radioButtonYes;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final TextView textTitle;

  /**
   * Holds a nested binding built from the child with id view_toolbar, not the view itself; note
   * that the field name and the id differ.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private InvitationCodeQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull CustomEditText editInvitationCode,
      @NonNull RadioButton radioButtonNo, @NonNull RadioButton radioButtonYes,
      @NonNull RadioGroup radioGroup, @NonNull TextView textErrorMessage,
      @NonNull TextView textTitle, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.editInvitationCode = editInvitationCode;
    this.radioButtonNo = radioButtonNo;
    this.radioButtonYes = radioButtonYes;
    this.radioGroup = radioGroup;
    this.textErrorMessage = textErrorMessage;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationCodeQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters, because the inflater never attaches here.
    // attachToParent decides whether addView runs, and a null parent combined with true throws
    // there.
    View root = inflater.inflate(R.layout.fragment_invitation_code_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationCodeQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, and id is reassigned before each one, so the first absent
      // child decides the reported id. If both radio buttons were missing, only radio_button_no
      // would be named.
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edit_invitation_code;
      CustomEditText editInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (editInvitationCode == null) {
        break missingId;
      }

      id = R.id.radio_button_no;
      RadioButton radioButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNo == null) {
        break missingId;
      }

      id = R.id.radio_button_yes;
      RadioButton radioButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonYes == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to be non-null. Any failure inside
      // ToolbarBinding.bind propagates from here, not through the missing-id path below.
      ToolbarBinding toolbar = ToolbarBinding.bind(view_toolbar);

      return new InvitationCodeQuestionBinding((ConstraintLayout) rootView, buttonNext,
          editInvitationCode, radioButtonNo, radioButtonYes, radioGroup, textErrorMessage,
          textTitle, toolbar);
    }
    // Example: if text_title is absent, id still holds R.id.text_title, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
