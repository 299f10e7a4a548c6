/*
 * Wraps a banner card layout and exposes its two images and four text views as public fields.
 * inflate builds the view tree without attaching it, adds it to the parent if asked, then
 * delegates to bind. bind looks each child up by id in a fixed order and either returns a fully
 * populated binding or throws, so every field is non-null once construction succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evvezo.android.h2syncapp.R;

public final class DashboardProgramSupplementLargeBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageMask;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTag;

  @NonNull
  public final TextView textTitle;

  private DashboardProgramSupplementLargeBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageBackground, @NonNull ImageView imageMask,
      @NonNull TextView textButton, @NonNull TextView textSubTitle, @NonNull TextView textTag,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageMask = imageMask;
    this.textButton = textButton;
    this.textSubTitle = textSubTitle;
    this.textTag = textTag;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardProgramSupplementLargeBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view; attachment happens below only when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_dashboard_program_supplement_large_banner, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardProgramSupplementLargeBannerBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so when a lookup fails and the block is left, it names
    // the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.image_background;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // rather than throwing when nothing matches.
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_mask;
      ImageView imageMask = ViewBindings.findChildViewById(rootView, id);
      if (imageMask == null) {
        break missingId;
      }

      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_tag;
      TextView textTag = ViewBindings.findChildViewById(rootView, id);
      if (textTag == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails if the layout root is not a
      // MaterialCardView.
      return new DashboardProgramSupplementLargeBannerBinding((MaterialCardView) rootView,
          imageBackground, imageMask, textButton, textSubTitle, textTag, textTitle);
    }
    // getResourceName gives the full "package:id/name" form, so a missing image_mask yields a
    // message ending in ":id/image_mask".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
