/*
 * Gives typed access to the views of the fragment_titration_survey_lower_dose screen: a question
 * text, a RadioGroup with seven numbered answers and an "other" answer, an edit field with its
 * hint and container, a send button, a ScrollView and an included toolbar, all under a
 * ConstraintLayout root. inflate builds the screen unattached, adds it to the parent on request,
 * and passes it to bind. bind performs sixteen lookups in a fixed order, wraps the toolbar view in
 * a ToolbarBinding, and builds the instance only when every lookup succeeds. Otherwise it throws,
 * naming the first id that was not found.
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

public final class TitrationSurveyLowerDoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText editOtherReason;

  @NonNull
  public final LinearLayout layoutOtherReason;

  /**
   * The seven numbered answers and radioAnswerOther are each looked up on their own, independent
   * of radioGroupAnswer; bind does not check which buttons sit inside the group.
   */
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
  public final RadioButton radioAnswer6;

  @NonNull
  public final RadioButton radioAnswer7;

  @NonNull
  public final RadioButton radioAnswerOther;

  /**
   * Found by its own id, separately from the buttons, so it must exist even when every answer
   * button is present.
   */
  @NonNull
  public final RadioGroup radioGroupAnswer;

  /**
   * Its id comes from com.appsflyer.R, not from the app's R, unlike every other lookup in bind.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textOtherReasonHint;

  @NonNull
  public final TextView textQuestion;

  /**
   * A nested binding built from the view found under view_toolbar, not a View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Takes the root plus sixteen children, seventeen arguments in all, in the same order the fields
   * are declared.
   */
  private TitrationSurveyLowerDoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSend, @NonNull EditText editOtherReason,
      @NonNull LinearLayout layoutOtherReason, @NonNull RadioButton radioAnswer1,
      @NonNull RadioButton radioAnswer2, @NonNull RadioButton radioAnswer3,
      @NonNull RadioButton radioAnswer4, @NonNull RadioButton radioAnswer5,
      @NonNull RadioButton radioAnswer6, @NonNull RadioButton radioAnswer7,
      @NonNull RadioButton radioAnswerOther, @NonNull RadioGroup radioGroupAnswer,
      @NonNull ScrollView scrollView, @NonNull TextView textOtherReasonHint,
      @NonNull TextView textQuestion, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editOtherReason = editOtherReason;
    this.layoutOtherReason = layoutOtherReason;
    this.radioAnswer1 = radioAnswer1;
    this.radioAnswer2 = radioAnswer2;
    this.radioAnswer3 = radioAnswer3;
    this.radioAnswer4 = radioAnswer4;
    this.radioAnswer5 = radioAnswer5;
    this.radioAnswer6 = radioAnswer6;
    this.radioAnswer7 = radioAnswer7;
    this.radioAnswerOther = radioAnswerOther;
    this.radioGroupAnswer = radioGroupAnswer;
    this.scrollView = scrollView;
    this.textOtherReasonHint = textOtherReasonHint;
    this.textQuestion = textQuestion;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationSurveyLowerDoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done only by the addView call below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_titration_survey_lower_dose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationSurveyLowerDoseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the sixteen lookups decides which id is reported; for example, with
    // radio_answer_3 and text_question both missing, only radio_answer_3 is named, since it is
    // checked first.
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

      // Each numbered answer has its own id, radio_answer_1 to radio_answer_7; a layout that
      // dropped any one of them fails here.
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

      id = R.id.radio_answer_6;
      RadioButton radioAnswer6 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer6 == null) {
        break missingId;
      }

      id = R.id.radio_answer_7;
      RadioButton radioAnswer7 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer7 == null) {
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

      // The id is looked up below rootView like the others; only its R class differs, so a missing
      // view is reported by the resource name of that id.
      id = com.appsflyer.R.id.scrollView;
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

      // The toolbar is looked up last, under view_toolbar, and bound only after this null check.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after all fifteen earlier lookups and the toolbar lookup have succeeded; any
      // exception from the nested bind propagates unchanged.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The root is cast to ConstraintLayout only here, after all children are found; another root
      // class throws ClassCastException.
      return new TitrationSurveyLowerDoseBinding((ConstraintLayout) rootView, buttonSend,
          editOtherReason, layoutOtherReason, radioAnswer1, radioAnswer2, radioAnswer3,
          radioAnswer4, radioAnswer5, radioAnswer6, radioAnswer7, radioAnswerOther,
          radioGroupAnswer, scrollView, textOtherReasonHint, textQuestion, toolbar);
    }
    // Reached only through a break, with id still holding the failed lookup, e.g.
    // radio_group_answer when all eight answer buttons exist but the group does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
