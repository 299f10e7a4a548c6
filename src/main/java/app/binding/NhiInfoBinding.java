/*
 * Gives typed access to the views of the health-insurance guide layout: a scroll view, twelve
 * question text views in four groups, and a nested toolbar binding. inflate creates the tree and
 * passes its root to bind, and callers that already hold a root may call bind themselves. bind
 * finds fourteen children one by one in a fixed order and throws as soon as one is missing, so any
 * returned instance has every field set. The field names are shortened forms of the layout IDs,
 * which a maintainer adding a question must keep in step by hand.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NhiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The three faq fields are bound from text_nhi_guide_faq_q1_question through q3_question. Each
   * field name drops the text_nhi_guide prefix and the _question suffix of its ID.
   */
  @NonNull
  public final TextView faqQ1Text;

  @NonNull
  public final TextView faqQ2Text;

  @NonNull
  public final TextView faqQ3Text;

  /**
   * There are four instruction questions, q1 through q4, against three for faq and knowledge and
   * two for preparation, for twelve text views in all.
   */
  @NonNull
  public final TextView instructionsQ1Text;

  @NonNull
  public final TextView instructionsQ2Text;

  @NonNull
  public final TextView instructionsQ3Text;

  @NonNull
  public final TextView instructionsQ4Text;

  @NonNull
  public final TextView knowledgeQ1Text;

  @NonNull
  public final TextView knowledgeQ2Text;

  @NonNull
  public final TextView knowledgeQ3Text;

  @NonNull
  public final TextView preparationQ1Text;

  @NonNull
  public final TextView preparationQ2Text;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Twelve of these parameters are TextView, so passing them in the wrong order would still
   * compile. Their order must match both the field assignments below and the argument list in
   * bind.
   */
  private NhiInfoBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView faqQ1Text, @NonNull TextView faqQ2Text, @NonNull TextView faqQ3Text,
      @NonNull TextView instructionsQ1Text, @NonNull TextView instructionsQ2Text,
      @NonNull TextView instructionsQ3Text, @NonNull TextView instructionsQ4Text,
      @NonNull TextView knowledgeQ1Text, @NonNull TextView knowledgeQ2Text,
      @NonNull TextView knowledgeQ3Text, @NonNull TextView preparationQ1Text,
      @NonNull TextView preparationQ2Text, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.faqQ1Text = faqQ1Text;
    this.faqQ2Text = faqQ2Text;
    this.faqQ3Text = faqQ3Text;
    this.instructionsQ1Text = instructionsQ1Text;
    this.instructionsQ2Text = instructionsQ2Text;
    this.instructionsQ3Text = instructionsQ3Text;
    this.instructionsQ4Text = instructionsQ4Text;
    this.knowledgeQ1Text = knowledgeQ1Text;
    this.knowledgeQ2Text = knowledgeQ2Text;
    this.knowledgeQ3Text = knowledgeQ3Text;
    this.preparationQ1Text = preparationQ1Text;
    this.preparationQ2Text = preparationQ2Text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and the root is attached by hand only when requested. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_nhi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhiInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id still naming the lookup that failed, so the exception below reports
    // exactly that view. For example, if preparation_q2 is absent but every earlier ID is found,
    // the message ends in the resource name of text_nhi_guide_preparation_q2_question.
    missingId: {
      // This layout uses scroll_view with an underscore, while the help layout uses scrollview.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_faq_q1_question;
      TextView faqQ1Text = ViewBindings.findChildViewById(rootView, id);
      if (faqQ1Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_faq_q2_question;
      TextView faqQ2Text = ViewBindings.findChildViewById(rootView, id);
      if (faqQ2Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_faq_q3_question;
      TextView faqQ3Text = ViewBindings.findChildViewById(rootView, id);
      if (faqQ3Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_instructions_q1_question;
      TextView instructionsQ1Text = ViewBindings.findChildViewById(rootView, id);
      if (instructionsQ1Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_instructions_q2_question;
      TextView instructionsQ2Text = ViewBindings.findChildViewById(rootView, id);
      if (instructionsQ2Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_instructions_q3_question;
      TextView instructionsQ3Text = ViewBindings.findChildViewById(rootView, id);
      if (instructionsQ3Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_instructions_q4_question;
      TextView instructionsQ4Text = ViewBindings.findChildViewById(rootView, id);
      if (instructionsQ4Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_knowledge_q1_question;
      TextView knowledgeQ1Text = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeQ1Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_knowledge_q2_question;
      TextView knowledgeQ2Text = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeQ2Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_knowledge_q3_question;
      TextView knowledgeQ3Text = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeQ3Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_preparation_q1_question;
      TextView preparationQ1Text = ViewBindings.findChildViewById(rootView, id);
      if (preparationQ1Text == null) {
        break missingId;
      }

      id = R.id.text_nhi_guide_preparation_q2_question;
      TextView preparationQ2Text = ViewBindings.findChildViewById(rootView, id);
      if (preparationQ2Text == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The view found under view_toolbar is the root of an included layout, so it is bound into
      // its own ToolbarBinding.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The argument order here must line up with the constructor parameters one for one, faq,
      // instructions, knowledge, then preparation. The root is cast to LinearLayout only at this
      // point, so a root of another type throws ClassCastException after all lookups pass.
      return new NhiInfoBinding((LinearLayout) rootView, scrollView, faqQ1Text, faqQ2Text,
          faqQ3Text, instructionsQ1Text, instructionsQ2Text, instructionsQ3Text, instructionsQ4Text,
          knowledgeQ1Text, knowledgeQ2Text, knowledgeQ3Text, preparationQ1Text, preparationQ2Text,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
