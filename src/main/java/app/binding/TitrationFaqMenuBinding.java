/*
 * Gives typed access to the titration FAQ menu screen: a scroll view, six question rows, and a
 * toolbar that comes from an included layout with its own binding. bind looks up each child by ID
 * in order and throws on the first ID not found. Once the toolbar's root is found, bind hands it
 * to ToolbarBinding.bind and stores the nested binding instead of the raw view. The root must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.titration.view.SettingsItemView;
import com.evvezo.android.h2syncapp.R;

public final class TitrationFaqMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SettingsItemView questionOne;

  @NonNull
  public final SettingsItemView questionTwo;

  @NonNull
  public final SettingsItemView questionThree;

  @NonNull
  public final SettingsItemView questionFour;

  @NonNull
  public final SettingsItemView questionFive;

  @NonNull
  public final SettingsItemView questionSix;

  /**
   * This is a nested binding rather than a view; the toolbar's inner views are reached through it,
   * not through fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * Only bind calls this constructor, after every lookup and the nested bind have succeeded.
   */
  private TitrationFaqMenuBinding(@NonNull ConstraintLayout root, @NonNull ScrollView scrollView,
      @NonNull SettingsItemView questionOne, @NonNull SettingsItemView questionTwo,
      @NonNull SettingsItemView questionThree, @NonNull SettingsItemView questionFour,
      @NonNull SettingsItemView questionFive, @NonNull SettingsItemView questionSix,
      @NonNull ToolbarBinding toolbarBinding) {
    this.root = root;
    this.scrollView = scrollView;
    this.questionOne = questionOne;
    this.questionTwo = questionTwo;
    this.questionThree = questionThree;
    this.questionFour = questionFour;
    this.questionFive = questionFive;
    this.questionSix = questionSix;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitrationFaqMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as this layout's root rather than the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_titration_faq_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationFaqMenuBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id left at that lookup, so the throw
    // below names it. For example, if view_question_4 is absent, the first three questions are
    // found and the message names view_question_4.
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The fields questionOne to questionSix match view_question_1 to view_question_6 in order,
      // so renaming one side means changing the lookup here too.
      id = R.id.view_question_1;
      SettingsItemView questionOne = ViewBindings.findChildViewById(rootView, id);
      if (questionOne == null) {
        break missingId;
      }

      id = R.id.view_question_2;
      SettingsItemView questionTwo = ViewBindings.findChildViewById(rootView, id);
      if (questionTwo == null) {
        break missingId;
      }

      id = R.id.view_question_3;
      SettingsItemView questionThree = ViewBindings.findChildViewById(rootView, id);
      if (questionThree == null) {
        break missingId;
      }

      id = R.id.view_question_4;
      SettingsItemView questionFour = ViewBindings.findChildViewById(rootView, id);
      if (questionFour == null) {
        break missingId;
      }

      id = R.id.view_question_5;
      SettingsItemView questionFive = ViewBindings.findChildViewById(rootView, id);
      if (questionFive == null) {
        break missingId;
      }

      id = R.id.view_question_6;
      SettingsItemView questionSix = ViewBindings.findChildViewById(rootView, id);
      if (questionSix == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Only the included layout's root is found here, as a plain View, since its children are
      // resolved by ToolbarBinding.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Anything ToolbarBinding.bind throws is not caught here, so it propagates unchanged instead
      // of producing the missing-ID message below.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(viewToolbar);

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, and
      // it happens only after every lookup has passed.
      return new TitrationFaqMenuBinding((ConstraintLayout) rootView, scrollView, questionOne,
          questionTwo, questionThree, questionFour, questionFive, questionSix, toolbarBinding);
    }
    // getResourceName gives the full package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
