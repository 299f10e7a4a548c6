/*
 * Binds the fragment_profile layout to a ConstraintLayout root and twenty-one typed fields: item
 * rows, peer experience rows, dividers, a spacer, a ComposeView, a ScrollView, one TextView and a
 * nested toolbar binding. inflate builds the tree without attaching it, optionally adds it to
 * parent, then delegates to bind. bind looks up twenty-one ids one after another and either
 * returns a fully set binding or throws NullPointerException naming the first id not found. Each
 * field is final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.profile.view.custom.ProfileContentItemView;
import com.h2.profile.view.custom.ProfilePeerItemView;
import com.evvezo.android.h2syncapp.R;

public final class ProfileBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind stores here the very View it searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView photoComposeView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textBmiSection;

  @NonNull
  public final ProfileContentItemView viewAge;

  /**
   * Typed only as View, like the three other divider fields, so nothing in the type stops one
   * divider from landing in another's slot.
   */
  @NonNull
  public final View viewBaseInfoBottomDivider;

  @NonNull
  public final View viewBaseInfoTopDivider;

  @NonNull
  public final ProfileContentItemView viewBmi;

  @NonNull
  public final View viewBmiInfoBottomDivider;

  @NonNull
  public final View viewBmiInfoTopDivider;

  @NonNull
  public final Space viewBottomSpace;

  @NonNull
  public final ProfileContentItemView viewDisease;

  @NonNull
  public final ProfileContentItemView viewFullName;

  @NonNull
  public final ProfileContentItemView viewGender;

  @NonNull
  public final ProfileContentItemView viewHeight;

  @NonNull
  public final ProfileContentItemView viewNickName;

  @NonNull
  public final ProfilePeerItemView viewPeerExpDiet;

  @NonNull
  public final ProfilePeerItemView viewPeerExpExercise;

  @NonNull
  public final ProfilePeerItemView viewPeerExpMedication;

  @NonNull
  public final ProfilePeerItemView viewPeerExpStory;

  /**
   * Sits between viewPeerExpStory and viewWeight because the fields and lookups follow the id
   * names in alphabetical order, and view_toolbar sorts before view_weight.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final ProfileContentItemView viewWeight;

  /**
   * Argument order must match the field list exactly: eight ProfileContentItemView and four
   * ProfilePeerItemView arguments share a type, so swapping viewAge and viewBmi here would still
   * compile.
   */
  private ProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView photoComposeView, @NonNull ScrollView scrollView,
      @NonNull TextView textBmiSection, @NonNull ProfileContentItemView viewAge,
      @NonNull View viewBaseInfoBottomDivider, @NonNull View viewBaseInfoTopDivider,
      @NonNull ProfileContentItemView viewBmi, @NonNull View viewBmiInfoBottomDivider,
      @NonNull View viewBmiInfoTopDivider, @NonNull Space viewBottomSpace,
      @NonNull ProfileContentItemView viewDisease, @NonNull ProfileContentItemView viewFullName,
      @NonNull ProfileContentItemView viewGender, @NonNull ProfileContentItemView viewHeight,
      @NonNull ProfileContentItemView viewNickName, @NonNull ProfilePeerItemView viewPeerExpDiet,
      @NonNull ProfilePeerItemView viewPeerExpExercise,
      @NonNull ProfilePeerItemView viewPeerExpMedication,
      @NonNull ProfilePeerItemView viewPeerExpStory, @NonNull AppBarToolbarBinding toolbar,
      @NonNull ProfileContentItemView viewWeight) {
    this.rootView = rootView;
    this.photoComposeView = photoComposeView;
    this.scrollView = scrollView;
    this.textBmiSection = textBmiSection;
    this.viewAge = viewAge;
    this.viewBaseInfoBottomDivider = viewBaseInfoBottomDivider;
    this.viewBaseInfoTopDivider = viewBaseInfoTopDivider;
    this.viewBmi = viewBmi;
    this.viewBmiInfoBottomDivider = viewBmiInfoBottomDivider;
    this.viewBmiInfoTopDivider = viewBmiInfoTopDivider;
    this.viewBottomSpace = viewBottomSpace;
    this.viewDisease = viewDisease;
    this.viewFullName = viewFullName;
    this.viewGender = viewGender;
    this.viewHeight = viewHeight;
    this.viewNickName = viewNickName;
    this.viewPeerExpDiet = viewPeerExpDiet;
    this.viewPeerExpExercise = viewPeerExpExercise;
    this.viewPeerExpMedication = viewPeerExpMedication;
    this.viewPeerExpStory = viewPeerExpStory;
    this.toolbar = toolbar;
    this.viewWeight = viewWeight;
  }

  /**
   * Returns the root stored at construction; repeated calls give the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent while
    // the inflater still returns the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the add happens before bind, so a failed bind leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so on a break id names exactly the view that failed. For
   * example, with only view_gender missing, the checks from photo_compose_view through
   * view_full_name pass and bind stops at view_gender.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.photo_compose_view;
      ComposeView photoComposeView = ViewBindings.findChildViewById(rootView, id);
      if (photoComposeView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_bmi_section;
      TextView textBmiSection = ViewBindings.findChildViewById(rootView, id);
      if (textBmiSection == null) {
        break missingId;
      }

      id = R.id.view_age;
      ProfileContentItemView viewAge = ViewBindings.findChildViewById(rootView, id);
      if (viewAge == null) {
        break missingId;
      }

      id = R.id.view_base_info_bottom_divider;
      // Found as a plain View, so any view class under this id passes; only its absence fails.
      View viewBaseInfoBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseInfoBottomDivider == null) {
        break missingId;
      }

      id = R.id.view_base_info_top_divider;
      View viewBaseInfoTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseInfoTopDivider == null) {
        break missingId;
      }

      id = R.id.view_bmi;
      ProfileContentItemView viewBmi = ViewBindings.findChildViewById(rootView, id);
      if (viewBmi == null) {
        break missingId;
      }

      id = R.id.view_bmi_info_bottom_divider;
      View viewBmiInfoBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBmiInfoBottomDivider == null) {
        break missingId;
      }

      id = R.id.view_bmi_info_top_divider;
      View viewBmiInfoTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBmiInfoTopDivider == null) {
        break missingId;
      }

      id = R.id.view_bottom_space;
      // Space here is the androidx.legacy.widget class, so a layout using android.widget.Space
      // under this id would fail the cast at this assignment.
      Space viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpace == null) {
        break missingId;
      }

      id = R.id.view_disease;
      ProfileContentItemView viewDisease = ViewBindings.findChildViewById(rootView, id);
      if (viewDisease == null) {
        break missingId;
      }

      id = R.id.view_full_name;
      ProfileContentItemView viewFullName = ViewBindings.findChildViewById(rootView, id);
      if (viewFullName == null) {
        break missingId;
      }

      id = R.id.view_gender;
      ProfileContentItemView viewGender = ViewBindings.findChildViewById(rootView, id);
      if (viewGender == null) {
        break missingId;
      }

      id = R.id.view_height;
      ProfileContentItemView viewHeight = ViewBindings.findChildViewById(rootView, id);
      if (viewHeight == null) {
        break missingId;
      }

      id = R.id.view_nick_name;
      ProfileContentItemView viewNickName = ViewBindings.findChildViewById(rootView, id);
      if (viewNickName == null) {
        break missingId;
      }

      id = R.id.view_peer_exp_diet;
      ProfilePeerItemView viewPeerExpDiet = ViewBindings.findChildViewById(rootView, id);
      if (viewPeerExpDiet == null) {
        break missingId;
      }

      id = R.id.view_peer_exp_exercise;
      ProfilePeerItemView viewPeerExpExercise = ViewBindings.findChildViewById(rootView, id);
      if (viewPeerExpExercise == null) {
        break missingId;
      }

      id = R.id.view_peer_exp_medication;
      ProfilePeerItemView viewPeerExpMedication = ViewBindings.findChildViewById(rootView, id);
      if (viewPeerExpMedication == null) {
        break missingId;
      }

      id = R.id.view_peer_exp_story;
      ProfilePeerItemView viewPeerExpStory = ViewBindings.findChildViewById(rootView, id);
      if (viewPeerExpStory == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before view_weight is checked, so when view_weight is missing
      // this nested binding is created and then dropped as bind throws.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(toolbar);

      id = R.id.view_weight;
      ProfileContentItemView viewWeight = ViewBindings.findChildViewById(rootView, id);
      if (viewWeight == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new ProfileBinding((ConstraintLayout) rootView, photoComposeView, scrollView,
          textBmiSection, viewAge, viewBaseInfoBottomDivider, viewBaseInfoTopDivider, viewBmi,
          viewBmiInfoBottomDivider, viewBmiInfoTopDivider, viewBottomSpace, viewDisease,
          viewFullName, viewGender, viewHeight, viewNickName, viewPeerExpDiet, viewPeerExpExercise,
          viewPeerExpMedication, viewPeerExpStory, binding_toolbar, viewWeight);
    }
    // id holds the failing lookup; if view_weight is missing, the message ends with its resource
    // name in package:type/entry form, ending in id/view_weight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
