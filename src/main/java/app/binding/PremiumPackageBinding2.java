/*
 * Binds the premium package screen's views to twenty public final fields. They include images,
 * Lottie animations, a RecyclerView, a ViewPager2, a TabLayout, a NestedScrollView, text views,
 * two plain views, a button container and an included toolbar binding. inflate builds the tree
 * from the layout resource and hands it to bind. bind resolves ids in alphabetical order of the id
 * names, which differs from the field and constructor order, and throws a NullPointerException
 * naming the first absent id. The constructor runs only after every lookup has passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class PremiumPackageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any widget type under R.id.view_bg_anchor is accepted;
   * dividerButtonView works the same way.
   */
  @NonNull
  public final View bgAnchorView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LottieAnimationView continueLottie;

  /**
   * Field names reorder the words of their ids, so text_button_additional_text becomes
   * buttonAdditionalText and image_bg becomes bgImage. Match fields to ids through the assignments
   * in bind rather than by name.
   */
  @NonNull
  public final TextView buttonAdditionalText;

  /**
   * A ConstraintLayout found under R.id.layout_button_container; it is a separate child container,
   * not the root.
   */
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextView continuePremiumText;

  @NonNull
  public final ImageView crownImage;

  @NonNull
  public final TextView deductionDescriptionText;

  @NonNull
  public final View dividerButtonView;

  @NonNull
  public final ImageView goToBottomImage;

  @NonNull
  public final LottieAnimationView packageLoadingLottie;

  @NonNull
  public final RecyclerView packageRecyclerView;

  @NonNull
  public final TextView packageTitleText;

  @NonNull
  public final TextView premiumMoreText;

  @NonNull
  public final TextView premiumSubtitleText;

  @NonNull
  public final ViewPager2 promoteFeaturePager;

  /**
   * Found under R.id.scrollview. The generic lookup in bind is assigned to this type, so a
   * different widget under that id fails with ClassCastException instead of breaking out.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectedPackageText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarBinding viewToolbar;

  private PremiumPackageBinding2(@NonNull ConstraintLayout rootView, @NonNull View bgAnchorView,
      @NonNull ImageView bgImage, @NonNull LottieAnimationView continueLottie,
      @NonNull TextView buttonAdditionalText, @NonNull ConstraintLayout buttonContainer,
      @NonNull TextView continuePremiumText, @NonNull ImageView crownImage,
      @NonNull TextView deductionDescriptionText, @NonNull View dividerButtonView,
      @NonNull ImageView goToBottomImage, @NonNull LottieAnimationView packageLoadingLottie,
      @NonNull RecyclerView packageRecyclerView, @NonNull TextView packageTitleText,
      @NonNull TextView premiumMoreText, @NonNull TextView premiumSubtitleText,
      @NonNull ViewPager2 promoteFeaturePager, @NonNull NestedScrollView scrollView,
      @NonNull TextView selectedPackageText, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.bgAnchorView = bgAnchorView;
    this.bgImage = bgImage;
    this.continueLottie = continueLottie;
    this.buttonAdditionalText = buttonAdditionalText;
    this.buttonContainer = buttonContainer;
    this.continuePremiumText = continuePremiumText;
    this.crownImage = crownImage;
    this.deductionDescriptionText = deductionDescriptionText;
    this.dividerButtonView = dividerButtonView;
    this.goToBottomImage = goToBottomImage;
    this.packageLoadingLottie = packageLoadingLottie;
    this.packageRecyclerView = packageRecyclerView;
    this.packageTitleText = packageTitleText;
    this.premiumMoreText = premiumMoreText;
    this.premiumSubtitleText = premiumSubtitleText;
    this.promoteFeaturePager = promoteFeaturePager;
    this.scrollView = scrollView;
    this.selectedPackageText = selectedPackageText;
    this.tabLayout = tabLayout;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumPackageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The explicit addView below
    // attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_premium_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPackageBinding2 bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Example: a layout missing both tab_layout and view_pager_promote_feature passes the first
    // eight lookups and breaks at tab_layout, so the exception names tab_layout and the pager is
    // never checked. Adding a view means adding a lookup here, a field, and a constructor
    // parameter in matching positions.
    missingId: {
      id = R.id.image_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.image_crown;
      ImageView crownImage = ViewBindings.findChildViewById(rootView, id);
      if (crownImage == null) {
        break missingId;
      }

      id = R.id.image_go_to_bottom;
      ImageView goToBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (goToBottomImage == null) {
        break missingId;
      }

      id = R.id.layout_button_container;
      // A ConstraintLayout lookup, so the element under this id must be a ConstraintLayout or a
      // subclass of it.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.lottie_continue;
      LottieAnimationView continueLottie = ViewBindings.findChildViewById(rootView, id);
      if (continueLottie == null) {
        break missingId;
      }

      id = R.id.lottie_package_loading;
      LottieAnimationView packageLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (packageLoadingLottie == null) {
        break missingId;
      }

      id = R.id.recycler_view_package;
      RecyclerView packageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (packageRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_button_additional_text;
      TextView buttonAdditionalText = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdditionalText == null) {
        break missingId;
      }

      id = R.id.text_continue_premium;
      TextView continuePremiumText = ViewBindings.findChildViewById(rootView, id);
      if (continuePremiumText == null) {
        break missingId;
      }

      id = R.id.text_deduction_description;
      TextView deductionDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (deductionDescriptionText == null) {
        break missingId;
      }

      id = R.id.text_package_title;
      TextView packageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (packageTitleText == null) {
        break missingId;
      }

      id = R.id.text_premium_more;
      TextView premiumMoreText = ViewBindings.findChildViewById(rootView, id);
      if (premiumMoreText == null) {
        break missingId;
      }

      id = R.id.text_premium_subtitle;
      TextView premiumSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (premiumSubtitleText == null) {
        break missingId;
      }

      id = R.id.text_selected_package;
      TextView selectedPackageText = ViewBindings.findChildViewById(rootView, id);
      if (selectedPackageText == null) {
        break missingId;
      }

      id = R.id.view_bg_anchor;
      View bgAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (bgAnchorView == null) {
        break missingId;
      }

      id = R.id.view_divider_button;
      View dividerButtonView = ViewBindings.findChildViewById(rootView, id);
      if (dividerButtonView == null) {
        break missingId;
      }

      id = R.id.view_pager_promote_feature;
      ViewPager2 promoteFeaturePager = ViewBindings.findChildViewById(rootView, id);
      if (promoteFeaturePager == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar's nested binding is built only after its view was found, and it is the last
      // lookup, so every earlier view is already non-null.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // Arguments follow the constructor's parameter order (bgAnchorView first), not the lookup
      // order (bgImage first). Swapping two arguments of the same type, such as two of the
      // TextViews, still compiles but fills the wrong fields.
      return new PremiumPackageBinding2((ConstraintLayout) rootView, bgAnchorView, bgImage,
          continueLottie, buttonAdditionalText, buttonContainer, continuePremiumText,
          crownImage, deductionDescriptionText, dividerButtonView, goToBottomImage,
          packageLoadingLottie, packageRecyclerView, packageTitleText, premiumMoreText,
          premiumSubtitleText, promoteFeaturePager, scrollView, selectedPackageText, tabLayout,
          binding_viewToolbar);
    }
    // getResourceName turns the failed numeric id into a name of the form package:id/entry, which
    // is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
