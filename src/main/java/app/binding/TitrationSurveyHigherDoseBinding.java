/*
 * Binds a survey form with a question, a radio group of five numbered answers plus an "other"
 * answer, an EditText with a hint inside its own layout, a send button, a scroll view and an
 * included toolbar. bind looks up fourteen views in a fixed sequence, binds the toolbar include
 * through its own binding, and calls the constructor only when every lookup has succeeded. The
 * first null result leaves the labeled block and raises an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TitrationSurveyHigherDoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText editOtherReason;

  @NonNull
  public final LinearLayout layoutOtherReason;

  @NonNull
  public final RadioButton radioAnswer1;

  @NonNull
  public final RadioButton radioAnswer2;

  @NonNull
  public final RadioButton radioAnswer3;

  @NonNull
  public final RadioButton radioAnswer4;

  @NonNull
  public final RadioButton radioAnswer5;

  @NonNull
  public final RadioButton radioAnswerOther;

  /**
   * Found independently of its buttons; nothing here checks that the radio buttons are children of
   * this group.
   */
  @NonNull
  public final RadioGroup radioGroupAnswer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textOtherReasonHint;

  @NonNull
  public final TextView textQuestion;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Parameter order matches field declaration order. Several parameters share the RadioButton or
   * TextView type, so reordering the call in bind would compile but wire fields to the wrong
   * views.
   */
  private TitrationSurveyHigherDoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSend, @NonNull EditText editOtherReason,
      @NonNull LinearLayout layoutOtherReason, @NonNull RadioButton radioAnswer1,
      @NonNull RadioButton radioAnswer2, @NonNull RadioButton radioAnswer3,
      @NonNull RadioButton radioAnswer4, @NonNull RadioButton radioAnswer5,
      @NonNull RadioButton radioAnswerOther, @NonNull RadioGroup radioGroupAnswer,
      @NonNull ScrollView scrollView, @NonNull TextView textOtherReasonHint,
      @NonNull TextView textQuestion, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editOtherReason = editOtherReason;
    this.layoutOtherReason = layoutOtherReason;
    this.radioAnswer1 = radioAnswer1;
    this.radioAnswer2 = radioAnswer2;
    this.radioAnswer3 = radioAnswer3;
    this.radioAnswer4 = radioAnswer4;
    this.radioAnswer5 = radioAnswer5;
    this.radioAnswerOther = radioAnswerOther;
    this.radioGroupAnswer = radioGroupAnswer;
    this.scrollView = scrollView;
    this.textOtherReasonHint = textOtherReasonHint;
    this.textQuestion = textQuestion;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationSurveyHigherDoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root must be a ConstraintLayout for bind's cast to succeed, and attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_titration_survey_higher_dose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationSurveyHigherDoseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.edit_other_reason;
      EditText editOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (editOtherReason == null) {
        break missingId;
      }

      id = R.id.layout_other_reason;
      LinearLayout layoutOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherReason == null) {
        break missingId;
      }

      // Each numbered answer has its own id, and the checks run in numeric order, so the lowest
      // absent number is the one reported.
      id = R.id.radio_answer_1;
      RadioButton radioAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer1 == null) {
        break missingId;
      }

      id = R.id.radio_answer_2;
      RadioButton radioAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer2 == null) {
        break missingId;
      }

      id = R.id.radio_answer_3;
      RadioButton radioAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer3 == null) {
        break missingId;
      }

      id = R.id.radio_answer_4;
      RadioButton radioAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer4 == null) {
        break missingId;
      }

      id = R.id.radio_answer_5;
      RadioButton radioAnswer5 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer5 == null) {
        break missingId;
      }

      id = R.id.radio_answer_other;
      RadioButton radioAnswerOther = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswerOther == null) {
        break missingId;
      }

      id = R.id.radio_group_answer;
      RadioGroup radioGroupAnswer = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAnswer == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from a different package's R class than the app's
      // own; the failure message reports whatever name that id resolves to.
      id = com.appsflyer.R.id.scrollView;
      // The declared type is android.widget.ScrollView, so the view with this id must be that
      // class or a subclass, or the assignment throws ClassCastException.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_other_reason_hint;
      TextView textOtherReasonHint = ViewBindings.findChildViewById(rootView, id);
      if (textOtherReasonHint == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar is bound last, after all thirteen direct lookups have succeeded.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Fifteen arguments: the cast root first, then the fourteen resolved views in parameter
      // order, with the toolbar passed as its nested binding.
      return new TitrationSurveyHigherDoseBinding((ConstraintLayout) rootView, buttonSend,
          editOtherReason, layoutOtherReason, radioAnswer1, radioAnswer2, radioAnswer3, radioAnswer4,
          radioAnswer5, radioAnswerOther, radioGroupAnswer, scrollView, textOtherReasonHint,
          textQuestion, binding_viewToolbar);
    }
    // For example, if radio_answer_3 is missing, radio_answer_1 and radio_answer_2 were already
    // found, but no binding is built and the message names radio_answer_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
