/*
 * Binds the small supplement banner item for the dashboard, whose root is a MaterialCardView.
 * inflate creates the card's view tree and passes its root to bind. bind finds the required images
 * and texts by id and builds the instance only when all are present. Otherwise it throws with the
 * name of the first id that is missing.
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

public final class ItemDashboardProgramSupplementSmallBannerBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the card itself. Its type is fixed by the cast in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageMask;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView textTag;

  @NonNull
  public final TextView textTitle;

  private ItemDashboardProgramSupplementSmallBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageBackground, @NonNull ImageView imageMask,
      @NonNull TextView textButton, @NonNull TextView textTag, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageMask = imageMask;
    this.textButton = textButton;
    this.textTag = textTag;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardProgramSupplementSmallBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card rather than parent, so bind can cast it. parent still
    // supplies layout params. Attaching is left to addView when attachToParent is true, with a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard_program_supplement_small_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardProgramSupplementSmallBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned just before its lookup, so a break leaves it on the failing view.
    missingId: {
      id = R.id.image_background;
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

      // The cast requires the layout root to be a MaterialCardView; another type throws
      // ClassCastException after every lookup has passed.
      return new ItemDashboardProgramSupplementSmallBannerBinding((MaterialCardView) rootView,
          imageBackground, imageMask, textButton, textTag, textTitle);
    }
    // Reached only after a break. For example, if text_tag is absent, the message names
    // R.id.text_tag, while text_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
