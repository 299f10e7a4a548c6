/*
 * Binds the fragment_text_type layout to typed fields: a RelativeLayout root holding an answer
 * EditText, a question TextView and an included bottom-button layout. inflate inflates the layout
 * without attaching it, optionally adds it to parent, and then calls bind. bind finds the three
 * children by ID and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TextTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText answerEdittext;

  @NonNull
  public final TextView questionTextview;

  /**
   * Holds the binding for the included bottom-button layout, so its views are reached through this
   * wrapper.
   */
  @NonNull
  public final BottomButtonBinding viewBottomButton;

  private TextTypeBinding(@NonNull RelativeLayout rootView, @NonNull EditText answerEdittext,
      @NonNull TextView questionTextview, @NonNull BottomButtonBinding viewBottomButton) {
    this.rootView = rootView;
    this.answerEdittext = answerEdittext;
    this.questionTextview = questionTextview;
    this.viewBottomButton = viewBottomButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's root rather than parent, while parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_text_type, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error below.
    int id;
    // A break jumps to the throw with id holding the lookup that failed. For example, a missing
    // question_textview is reported even though answer_edittext was found.
    missingId: {
      id = R.id.answer_edittext;
      EditText answerEdittext = ViewBindings.findChildViewById(rootView, id);
      if (answerEdittext == null) {
        break missingId;
      }

      id = R.id.question_textview;
      TextView questionTextview = ViewBindings.findChildViewById(rootView, id);
      if (questionTextview == null) {
        break missingId;
      }

      id = R.id.view_bottom_button;
      View viewBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomButton == null) {
        break missingId;
      }
      // BottomButtonBinding.bind can throw for a view missing inside the include.
      BottomButtonBinding binding_viewBottomButton = BottomButtonBinding.bind(viewBottomButton);

      // The cast to RelativeLayout runs only after every lookup succeeds, so a root of another
      // type throws ClassCastException here.
      return new TextTypeBinding((RelativeLayout) rootView, answerEdittext, questionTextview,
          binding_viewBottomButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
