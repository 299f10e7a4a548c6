/*
 * Binds the fragment_titration_introduction_1 layout to typed fields under a ConstraintLayout
 * root. The fields are a next button, three step images, a purpose text, three step texts, three
 * step-number texts and a nested toolbar binding. inflate builds the tree from that layout
 * resource and hands it to bind; bind can also be called on a root inflated elsewhere. Lookups run
 * in a fixed order and stop at the first absent id, which is reported by resource name in a
 * NullPointerException. A binding therefore exists only when all twelve child views are present.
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

import com.evvezo.android.h2syncapp.R;

public final class FragmentTitrationIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ImageView imageStep1;

  @NonNull
  public final ImageView imageStep2;

  @NonNull
  public final ImageView imageStep3;

  @NonNull
  public final TextView textPurpose;

  @NonNull
  public final TextView textStep1;

  @NonNull
  public final TextView textStep2;

  @NonNull
  public final TextView textStep3;

  /**
   * The imageStepN, textStepN and textStepNoN fields form three parallel groups, each looked up by
   * its own id. Nothing in this class ties them together beyond the shared numeric suffix.
   */
  @NonNull
  public final TextView textStepNo1;

  @NonNull
  public final TextView textStepNo2;

  @NonNull
  public final TextView textStepNo3;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentTitrationIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull ImageView imageStep1, @NonNull ImageView imageStep2,
      @NonNull ImageView imageStep3, @NonNull TextView textPurpose, @NonNull TextView textStep1,
      @NonNull TextView textStep2, @NonNull TextView textStep3, @NonNull TextView textStepNo1,
      @NonNull TextView textStepNo2, @NonNull TextView textStepNo3,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.imageStep1 = imageStep1;
    this.imageStep2 = imageStep2;
    this.imageStep3 = imageStep3;
    this.textPurpose = textPurpose;
    this.textStep1 = textStep1;
    this.textStep2 = textStep2;
    this.textStep3 = textStep3;
    this.textStepNo1 = textStepNo1;
    this.textStepNo2 = textStepNo2;
    this.textStepNo3 = textStepNo3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitrationIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates from fragment_titration_introduction_1. The parent is passed only for layout
    // params; if attachToParent is true, the view is added by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_titration_introduction_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitrationIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before every search, so when a break leaves the block it holds the id that
      // failed. For instance, if every view is present except text_step_2, the message names
      // text_step_2 and the later lookups never run.
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.image_step_1;
      ImageView imageStep1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep1 == null) {
        break missingId;
      }

      id = R.id.image_step_2;
      ImageView imageStep2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep2 == null) {
        break missingId;
      }

      id = R.id.image_step_3;
      ImageView imageStep3 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep3 == null) {
        break missingId;
      }

      id = R.id.text_purpose;
      TextView textPurpose = ViewBindings.findChildViewById(rootView, id);
      if (textPurpose == null) {
        break missingId;
      }

      id = R.id.text_step_1;
      TextView textStep1 = ViewBindings.findChildViewById(rootView, id);
      if (textStep1 == null) {
        break missingId;
      }

      id = R.id.text_step_2;
      TextView textStep2 = ViewBindings.findChildViewById(rootView, id);
      if (textStep2 == null) {
        break missingId;
      }

      id = R.id.text_step_3;
      TextView textStep3 = ViewBindings.findChildViewById(rootView, id);
      if (textStep3 == null) {
        break missingId;
      }

      id = R.id.text_step_no_1;
      TextView textStepNo1 = ViewBindings.findChildViewById(rootView, id);
      if (textStepNo1 == null) {
        break missingId;
      }

      id = R.id.text_step_no_2;
      TextView textStepNo2 = ViewBindings.findChildViewById(rootView, id);
      if (textStepNo2 == null) {
        break missingId;
      }

      id = R.id.text_step_no_3;
      TextView textStepNo3 = ViewBindings.findChildViewById(rootView, id);
      if (textStepNo3 == null) {
        break missingId;
      }

      // The toolbar is checked last. It is found as a plain View and wrapped by
      // ToolbarBinding.bind.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The ConstraintLayout cast happens only after all twelve lookups succeed. A root of another
      // type therefore surfaces as ClassCastException rather than as the missing-view error.
      return new FragmentTitrationIntroductionBinding((ConstraintLayout) rootView, buttonNext,
          imageStep1, imageStep2, imageStep3, textPurpose, textStep1, textStep2, textStep3,
          textStepNo1, textStepNo2, textStepNo3, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
