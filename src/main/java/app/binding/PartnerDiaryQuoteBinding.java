/*
 * Wraps the item_message_partner_diary_quote layout, a ConstraintLayout root holding sixteen
 * required children: a barrier, two photo cards with their images, a start line image, action and
 * value containers, a bottom space and seven text views. inflate builds the tree and passes its
 * root to bind, which looks up every child in field order, stopping at the first one missing and
 * throwing a NullPointerException that names it. On success bind passes all sixteen views, in
 * constructor order, to the private constructor, so every public field is non-null for the life of
 * the instance. The class only holds these references and never changes them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class PartnerDiaryQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions against other views; it is still required, so a
   * layout without it fails bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardViewFirstPhoto;

  @NonNull
  public final CardView cardViewSecondPhoto;

  @NonNull
  public final ImageView imageFirstPhotoItem;

  @NonNull
  public final ImageView imageSecondPhotoItem;

  @NonNull
  public final ImageView imageStartLine;

  @NonNull
  public final FrameLayout layoutAction;

  @NonNull
  public final LinearLayout layoutValue;

  /**
   * Typed as the androidx.legacy Space, so the view under space_bottom must be that class; the
   * platform android.widget.Space would throw ClassCastException on assignment.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView textDiaryPeriod;

  /**
   * Typed as AppCompatTextView, unlike the other text fields, so the view under text_diary_time
   * must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView textDiaryTime;

  @NonNull
  public final TextView textItemFirstValue;

  @NonNull
  public final TextView textItemSecondValue;

  @NonNull
  public final TextView textItemTitle;

  @NonNull
  public final TextView textQuoteAction;

  @NonNull
  public final TextView textReply;

  /**
   * Private, with seventeen parameters matched by position; bind is the only caller and must keep
   * the argument order aligned with the field list.
   */
  private PartnerDiaryQuoteBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull CardView cardViewFirstPhoto, @NonNull CardView cardViewSecondPhoto,
      @NonNull ImageView imageFirstPhotoItem, @NonNull ImageView imageSecondPhotoItem,
      @NonNull ImageView imageStartLine, @NonNull FrameLayout layoutAction,
      @NonNull LinearLayout layoutValue, @NonNull Space spaceBottom,
      @NonNull TextView textDiaryPeriod, @NonNull AppCompatTextView textDiaryTime,
      @NonNull TextView textItemFirstValue, @NonNull TextView textItemSecondValue,
      @NonNull TextView textItemTitle, @NonNull TextView textQuoteAction,
      @NonNull TextView textReply) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardViewFirstPhoto = cardViewFirstPhoto;
    this.cardViewSecondPhoto = cardViewSecondPhoto;
    this.imageFirstPhotoItem = imageFirstPhotoItem;
    this.imageSecondPhotoItem = imageSecondPhotoItem;
    this.imageStartLine = imageStartLine;
    this.layoutAction = layoutAction;
    this.layoutValue = layoutValue;
    this.spaceBottom = spaceBottom;
    this.textDiaryPeriod = textDiaryPeriod;
    this.textDiaryTime = textDiaryTime;
    this.textItemFirstValue = textItemFirstValue;
    this.textItemSecondValue = textItemSecondValue;
    this.textItemTitle = textItemTitle;
    this.textQuoteAction = textQuoteAction;
    this.textReply = textReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerDiaryQuoteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Sixteen lookups in field order; with card_view_second_photo absent, the barrier and first
    // card are found, the remaining thirteen are never searched, and the message names
    // card_view_second_photo.
    missingId: {
      // The barrier id comes from the AppsFlyer library's resources.
      id = com.evvezo.android.h2syncapp.R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, com.evvezo.android.h2syncapp.R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.card_view_first_photo;
      CardView cardViewFirstPhoto = ViewBindings.findChildViewById(rootView, R.id.card_view_first_photo);
      if (cardViewFirstPhoto == null) {
        break missingId;
      }

      id = R.id.card_view_second_photo;
      CardView cardViewSecondPhoto = ViewBindings.findChildViewById(rootView, R.id.card_view_second_photo);
      if (cardViewSecondPhoto == null) {
        break missingId;
      }

      id = R.id.image_first_photo_item;
      ImageView imageFirstPhotoItem = ViewBindings.findChildViewById(rootView, R.id.image_first_photo_item);
      if (imageFirstPhotoItem == null) {
        break missingId;
      }

      id = R.id.image_second_photo_item;
      ImageView imageSecondPhotoItem = ViewBindings.findChildViewById(rootView, R.id.image_second_photo_item);
      if (imageSecondPhotoItem == null) {
        break missingId;
      }

      id = R.id.image_start_line;
      ImageView imageStartLine = ViewBindings.findChildViewById(rootView, R.id.image_start_line);
      if (imageStartLine == null) {
        break missingId;
      }

      id = R.id.layout_action;
      FrameLayout layoutAction = ViewBindings.findChildViewById(rootView, R.id.layout_action);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_value;
      LinearLayout layoutValue = ViewBindings.findChildViewById(rootView, R.id.layout_value);
      if (layoutValue == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, R.id.space_bottom);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.text_diary_period;
      TextView textDiaryPeriod = ViewBindings.findChildViewById(rootView, R.id.text_diary_period);
      if (textDiaryPeriod == null) {
        break missingId;
      }

      id = R.id.text_diary_time;
      // The found view is cast to AppCompatTextView at this assignment; a plain TextView under
      // this id throws ClassCastException instead of the missing-view error.
      AppCompatTextView textDiaryTime = ViewBindings.findChildViewById(rootView, R.id.text_diary_time);
      if (textDiaryTime == null) {
        break missingId;
      }

      id = R.id.text_item_first_value;
      TextView textItemFirstValue = ViewBindings.findChildViewById(rootView, R.id.text_item_first_value);
      if (textItemFirstValue == null) {
        break missingId;
      }

      id = R.id.text_item_second_value;
      TextView textItemSecondValue = ViewBindings.findChildViewById(rootView, R.id.text_item_second_value);
      if (textItemSecondValue == null) {
        break missingId;
      }

      id = R.id.text_item_title;
      TextView textItemTitle = ViewBindings.findChildViewById(rootView, R.id.text_item_title);
      if (textItemTitle == null) {
        break missingId;
      }

      id = R.id.text_quote_action;
      TextView textQuoteAction = ViewBindings.findChildViewById(rootView, R.id.text_quote_action);
      if (textQuoteAction == null) {
        break missingId;
      }

      id = R.id.text_reply;
      TextView textReply = ViewBindings.findChildViewById(rootView, R.id.text_reply);
      if (textReply == null) {
        break missingId;
      }

      // Reached only after all sixteen checks passed; the root cast requires the bound view to be
      // the layout's ConstraintLayout root.
      return new PartnerDiaryQuoteBinding((ConstraintLayout) rootView, barrier, cardViewFirstPhoto,
          cardViewSecondPhoto, imageFirstPhotoItem, imageSecondPhotoItem, imageStartLine,
          layoutAction, layoutValue, spaceBottom, textDiaryPeriod, textDiaryTime, textItemFirstValue,
          textItemSecondValue, textItemTitle, textQuoteAction, textReply);
    }
    // id still holds the last id tried, which is the missing one, because each assignment precedes
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PartnerDiaryQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root, not parent, because the attach flag passed to the inflater is
    // false; parent only provides layout params.
    View root = inflater.inflate(R.layout.item_message_partner_diary_quote, parent, false);
    // When true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
