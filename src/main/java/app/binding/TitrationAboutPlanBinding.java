/*
 * Binds the fragment_titration_about_plan layout to a LinearLayout root and typed fields for two
 * ImageViews, a ScrollView, ten TextViews and a nested toolbar binding. inflate creates the tree
 * unattached, attaches it on request and passes the root to bind. bind checks fourteen ids in a
 * fixed order and either returns a binding with every field set or throws NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Holds views only, with no listeners or logic, and each field refers to a view found inside the
 * tree returned by getRoot.
 */
public final class TitrationAboutPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageGoalIcon;

  @NonNull
  public final ImageView imagePlanCompletionIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textGoal;

  @NonNull
  public final TextView textPlanCompletion;

  /**
   * The step fields are uneven: steps 1 and 3 have hint views but step 2 has none, so code that
   * treats the three steps alike has to handle step 2 separately.
   */
  @NonNull
  public final TextView textStep1;

  @NonNull
  public final TextView textStep1Hint;

  @NonNull
  public final TextView textStep2;

  @NonNull
  public final TextView textStep3;

  @NonNull
  public final TextView textStep3Hint;

  @NonNull
  public final TextView textStepNo1;

  @NonNull
  public final TextView textStepNo2;

  @NonNull
  public final TextView textStepNo3;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * Ten TextView parameters sit side by side, so their order here, textGoal through textStepNo3,
   * is the only thing tying each view to its field.
   */
  private TitrationAboutPlanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageGoalIcon, @NonNull ImageView imagePlanCompletionIcon,
      @NonNull ScrollView scrollView, @NonNull TextView textGoal,
      @NonNull TextView textPlanCompletion, @NonNull TextView textStep1,
      @NonNull TextView textStep1Hint, @NonNull TextView textStep2, @NonNull TextView textStep3,
      @NonNull TextView textStep3Hint, @NonNull TextView textStepNo1, @NonNull TextView textStepNo2,
      @NonNull TextView textStepNo3, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imageGoalIcon = imageGoalIcon;
    this.imagePlanCompletionIcon = imagePlanCompletionIcon;
    this.scrollView = scrollView;
    this.textGoal = textGoal;
    this.textPlanCompletion = textPlanCompletion;
    this.textStep1 = textStep1;
    this.textStep1Hint = textStep1Hint;
    this.textStep2 = textStep2;
    this.textStep3 = textStep3;
    this.textStep3Hint = textStep3Hint;
    this.textStepNo1 = textStepNo1;
    this.textStepNo2 = textStepNo2;
    this.textStepNo3 = textStepNo3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationAboutPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is forced false so the returned View is the layout root that bind
    // needs, not parent.
    View root = inflater.inflate(R.layout.fragment_titration_about_plan, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationAboutPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if only text_step_3_hint is absent, the nine lookups before it succeed, id is left
    // at R.id.text_step_3_hint, and that name appears in the thrown message.
    missingId: {
      id = R.id.image_goal_icon;
      ImageView imageGoalIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageGoalIcon == null) {
        break missingId;
      }

      id = R.id.image_plan_completion_icon;
      ImageView imagePlanCompletionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePlanCompletionIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_goal;
      TextView textGoal = ViewBindings.findChildViewById(rootView, id);
      if (textGoal == null) {
        break missingId;
      }

      id = R.id.text_plan_completion;
      TextView textPlanCompletion = ViewBindings.findChildViewById(rootView, id);
      if (textPlanCompletion == null) {
        break missingId;
      }

      id = R.id.text_step_1;
      TextView textStep1 = ViewBindings.findChildViewById(rootView, id);
      if (textStep1 == null) {
        break missingId;
      }

      id = R.id.text_step_1_hint;
      TextView textStep1Hint = ViewBindings.findChildViewById(rootView, id);
      if (textStep1Hint == null) {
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

      id = R.id.text_step_3_hint;
      TextView textStep3Hint = ViewBindings.findChildViewById(rootView, id);
      if (textStep3Hint == null) {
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

      id = R.id.view_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built from the view under view_toolbar before the root is cast, so
      // the root's type is checked last.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(toolbar);

      // A root that is not a LinearLayout throws ClassCastException here, after all fourteen
      // lookups.
      return new TitrationAboutPlanBinding((LinearLayout) rootView, imageGoalIcon,
          imagePlanCompletionIcon, scrollView, textGoal, textPlanCompletion, textStep1, textStep1Hint,
          textStep2, textStep3, textStep3Hint, textStepNo1, textStepNo2, textStepNo3, binding_toolbar);
    }
    // Reached only by a break; getResourceName maps the stored id back to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
