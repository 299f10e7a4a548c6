/*
 * Binds the fragment_profile_confirmation layout: a ConstraintLayout root with a confirm button, a
 * FrameLayout, a scroll view, a content LinearLayout, six ObraLixProfileItemView rows, a Lottie
 * animation, a data source text, a divider and an included toolbar. inflate builds the tree, and
 * bind fetches fourteen views by id, wraps the toolbar view in an AppBarToolbarBinding and builds
 * the holder. Fields are filled only when all lookups succeed. Otherwise a NullPointerException
 * names the first missing id, in the order checked in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.h2.guide.view.custom.ObraLixProfileItemView;
import com.evvezo.android.h2syncapp.R;

/**
 * A view binding implementation for the fragment_profile_confirmation.xml layout file.
 */
public final class ProfileConfirmationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Field names put the role last while the ids put it first: confirmButton comes from
   * button_confirm, bmiItem from item_bmi, buttonLayout from layout_button, and so on. Search by
   * id when tracing a field to the layout.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * The six profile rows share the ObraLixProfileItemView type, so swapping two of their ids would
   * still cast without error and bind the wrong row.
   */
  @NonNull
  public final ObraLixProfileItemView bmiItem;

  @NonNull
  public final ObraLixProfileItemView diabetesTypeItem;

  @NonNull
  public final ObraLixProfileItemView diseaseTypeItem;

  @NonNull
  public final ObraLixProfileItemView heightItem;

  @NonNull
  public final ObraLixProfileItemView medicationItem;

  @NonNull
  public final ObraLixProfileItemView weightItem;

  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView dataSourceText;

  @NonNull
  public final View dividerView;

  /**
   * A nested binding built from the view_toolbar view, rather than the view itself.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private ProfileConfirmationBinding(@NonNull ConstraintLayout root,
      @NonNull Button confirmButton, @NonNull ObraLixProfileItemView bmiItem,
      @NonNull ObraLixProfileItemView diabetesTypeItem,
      @NonNull ObraLixProfileItemView diseaseTypeItem,
      @NonNull ObraLixProfileItemView heightItem,
      @NonNull ObraLixProfileItemView medicationItem,
      @NonNull ObraLixProfileItemView weightItem, @NonNull FrameLayout buttonLayout,
      @NonNull LinearLayout contentLayout, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull ScrollView scrollView, @NonNull TextView dataSourceText,
      @NonNull View dividerView, @NonNull AppBarToolbarBinding toolbar) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.bmiItem = bmiItem;
    this.diabetesTypeItem = diabetesTypeItem;
    this.diseaseTypeItem = diseaseTypeItem;
    this.heightItem = heightItem;
    this.medicationItem = medicationItem;
    this.weightItem = weightItem;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.lottieAnimationView = lottieAnimationView;
    this.scrollView = scrollView;
    this.dataSourceText = dataSourceText;
    this.dividerView = dividerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. When attachToParent is true it is added to parent by
    // hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_profile_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores an id, looks it up and breaks on null. The block is left normally only by
    // the return, so code after it always runs with id set to a missing view.
    missingId: {
      id = R.id.button_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.item_bmi;
      // The generic lookup casts to the declared type, so a view of another class under item_bmi
      // throws ClassCastException instead of the missing-view error.
      ObraLixProfileItemView bmiItem = ViewBindings.findChildViewById(rootView, id);
      if (bmiItem == null) {
        break missingId;
      }

      id = R.id.item_diabetes_type;
      ObraLixProfileItemView diabetesTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (diabetesTypeItem == null) {
        break missingId;
      }

      id = R.id.item_disease_type;
      ObraLixProfileItemView diseaseTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (diseaseTypeItem == null) {
        break missingId;
      }

      id = R.id.item_height;
      ObraLixProfileItemView heightItem = ViewBindings.findChildViewById(rootView, id);
      if (heightItem == null) {
        break missingId;
      }

      id = R.id.item_medication;
      ObraLixProfileItemView medicationItem = ViewBindings.findChildViewById(rootView, id);
      if (medicationItem == null) {
        break missingId;
      }

      id = R.id.item_weight;
      ObraLixProfileItemView weightItem = ViewBindings.findChildViewById(rootView, id);
      if (weightItem == null) {
        break missingId;
      }

      id = R.id.layout_button;
      FrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      // The Lottie view is required like the rest; removing it from the layout makes every bind of
      // this layout fail.
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_data_source;
      TextView dataSourceText = ViewBindings.findChildViewById(rootView, id);
      if (dataSourceText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after view_toolbar is found, so the nested bind gets a non-null view.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new ProfileConfirmationBinding((ConstraintLayout) rootView, confirmButton, bmiItem,
          diabetesTypeItem, diseaseTypeItem, heightItem, medicationItem, weightItem, buttonLayout,
          contentLayout, lottieAnimationView, scrollView, dataSourceText, dividerView, toolbar);
    }
    // For example, with layout_content and scroll_view both missing, the break happens at
    // layout_content. id still holds that id, so the message ends in ":id/layout_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
