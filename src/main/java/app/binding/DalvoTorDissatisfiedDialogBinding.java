/*
 * Binds the views of a layout with a ConstraintLayout root: an edit field inside a linear layout,
 * six radio buttons and their radio group, a scroll view and four text views. inflate creates the
 * tree and hands it to bind. bind resolves each child by id in a fixed order and builds the
 * binding only when all fourteen are present. Otherwise it throws a NullPointerException naming
 * the first absent id. The resulting object is immutable and keeps the root plus one public final
 * field per child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DalvoTorDissatisfiedDialogBinding implements ViewBinding {
  /**
   * Same object as the view given to bind. It is reachable only through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final RadioGroup radioGroupAnswer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textOtherReasonHint;

  @NonNull
  public final TextView textQuestion;

  @NonNull
  public final TextView textSubmit;

  /**
   * Only bind calls this, and only with non-null views, so each public field can be read without a
   * null check.
   */
  private DalvoTorDissatisfiedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editOtherReason, @NonNull LinearLayout layoutOtherReason,
      @NonNull RadioButton radioAnswer1, @NonNull RadioButton radioAnswer2,
      @NonNull RadioButton radioAnswer3, @NonNull RadioButton radioAnswer4,
      @NonNull RadioButton radioAnswer5, @NonNull RadioButton radioAnswerOther,
      @NonNull RadioGroup radioGroupAnswer, @NonNull ScrollView scrollView,
      @NonNull TextView textCancel, @NonNull TextView textOtherReasonHint,
      @NonNull TextView textQuestion, @NonNull TextView textSubmit) {
    this.rootView = rootView;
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
    this.textCancel = textCancel;
    this.textOtherReasonHint = textOtherReasonHint;
    this.textQuestion = textQuestion;
    this.textSubmit = textSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed only when attachToParent is false; with true, the call to
   * parent.addView fails on a null parent.
   */
  @NonNull
  public static DalvoTorDissatisfiedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned root as
    // the inflated layout itself rather than the parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.layout_meal_analysis_dissatisfied_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, so the id reported on failure is the
   * earliest missing one in that order, not every missing one.
   */
  @NonNull
  public static DalvoTorDissatisfiedDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Breaking out of this block is the only way to reach the throw below; a successful run
    // returns from inside the block.
    missingId: {
      id = R.id.edit_other_reason;
      // ViewBindings.findChildViewById searches the children of rootView, so a match on the root
      // view's own id never satisfies a lookup.
      EditText editOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (editOtherReason == null) {
        break missingId;
      }

      id = R.id.layout_other_reason;
      LinearLayout layoutOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherReason == null) {
        break missingId;
      }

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

      // The group is looked up separately from its buttons. Nothing here checks that the six
      // buttons actually sit inside this group.
      id = R.id.radio_group_answer;
      RadioGroup radioGroupAnswer = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAnswer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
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

      id = R.id.text_submit;
      TextView textSubmit = ViewBindings.findChildViewById(rootView, id);
      if (textSubmit == null) {
        break missingId;
      }

      // ClassCastException is raised here if the root is not a ConstraintLayout, even though every
      // child was found.
      return new DalvoTorDissatisfiedDialogBinding((ConstraintLayout) rootView, editOtherReason,
          layoutOtherReason, radioAnswer1, radioAnswer2, radioAnswer3, radioAnswer4, radioAnswer5,
          radioAnswerOther, radioGroupAnswer, scrollView, textCancel, textOtherReasonHint,
          textQuestion, textSubmit);
    }
    // id still holds the value set just before the failing lookup, so the resource name matches
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
