/*
 * Binds the suggestion item inflated from item_diary_entry_guide_suggestion, exposing a card, two
 * images, three text views, a divider, and the root as layoutContent. inflate builds the tree and
 * passes it to bind. bind searches for seven children by id in a fixed order and takes
 * layoutContent directly from the root. It then either returns the binding or throws, naming the
 * first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SyveLorSuggestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageInfo;

  /**
   * Holds the same FrameLayout as rootView; bind sets it from the root rather than finding it by
   * id.
   */
  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final TextView textFollowers;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWeeklyRecord;

  /**
   * Typed as a plain View, so a view of any type with id view_divider matches.
   */
  @NonNull
  public final View viewDivider;

  private SyveLorSuggestionBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageIcon, @NonNull ImageView imageInfo,
      @NonNull FrameLayout layoutContent, @NonNull TextView textFollowers,
      @NonNull TextView textTitle, @NonNull TextView textWeeklyRecord,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageIcon = imageIcon;
    this.imageInfo = imageInfo;
    this.layoutContent = layoutContent;
    this.textFollowers = textFollowers;
    this.textTitle = textTitle;
    this.textWeeklyRecord = textWeeklyRecord;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyveLorSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added to parent only on request; attachToParent true
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_diary_entry_guide_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyveLorSuggestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_info;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById looks only among the root's descendants. The
      // cast sits between lookups, so a root that is not a FrameLayout throws ClassCastException
      // only after card_view, image_icon and image_info have all been found.
      FrameLayout layoutContent = (FrameLayout) rootView;

      id = R.id.text_followers;
      TextView textFollowers = ViewBindings.findChildViewById(rootView, id);
      if (textFollowers == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_weekly_record;
      TextView textWeeklyRecord = ViewBindings.findChildViewById(rootView, id);
      if (textWeeklyRecord == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new SyveLorSuggestionBinding((FrameLayout) rootView, cardView, imageIcon, imageInfo,
          layoutContent, textFollowers, textTitle, textWeeklyRecord, viewDivider);
    }
    // For example, if image_info is missing, the search stops there and the message names
    // image_info, even when text_title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
