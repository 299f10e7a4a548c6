/*
 * Binds the diary entry guide record card, a CardView with icons, a progress bar and numerator,
 * slash, denominator and title texts, to typed fields. inflate builds the layout and passes its
 * root to bind. bind looks up each child by ID and casts the root into both rootView and main. The
 * first child it cannot find stops construction with a NullPointerException naming that resource.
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

import com.h2.guide.view.custom.ObraLixProgressBar;
import com.evvezo.android.h2syncapp.R;

public final class ObraLixRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageIcon;

  /**
   * This is the root itself, not a child, so it is the same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ObraLixProgressBar progressBar;

  @NonNull
  public final TextView textDenominator;

  @NonNull
  public final TextView textNumerator;

  @NonNull
  public final TextView textSlash;

  @NonNull
  public final TextView textTitle;

  private ObraLixRecordBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageAdd, @NonNull ImageView imageIcon, @NonNull FrameLayout main,
      @NonNull ObraLixProgressBar progressBar, @NonNull TextView textDenominator,
      @NonNull TextView textNumerator, @NonNull TextView textSlash, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageAdd = imageAdd;
    this.imageIcon = imageIcon;
    this.main = main;
    this.progressBar = progressBar;
    this.textDenominator = textDenominator;
    this.textNumerator = textNumerator;
    this.textSlash = textSlash;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false to the inflater makes it return the card's root, which bind needs. The root is
   * then added to the parent only when asked, and parent must be non-null in that case.
   */
  @NonNull
  public static ObraLixRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_entry_guide_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObraLixRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the view that was
    // not found. For example, if card_view and image_add are present but image_icon is not, id
    // holds image_icon's ID when the error is built.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_add;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The root is cast instead of searched for, since findChildViewById skips the root. A root
      // that is not a FrameLayout throws ClassCastException here.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.progress_bar;
      ObraLixProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_denominator;
      TextView textDenominator = ViewBindings.findChildViewById(rootView, id);
      if (textDenominator == null) {
        break missingId;
      }

      id = R.id.text_numerator;
      TextView textNumerator = ViewBindings.findChildViewById(rootView, id);
      if (textNumerator == null) {
        break missingId;
      }

      id = R.id.text_slash;
      TextView textSlash = ViewBindings.findChildViewById(rootView, id);
      if (textSlash == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView is cast a second time, so the first and fifth constructor arguments are the same
      // object.
      return new ObraLixRecordBinding((FrameLayout) rootView, cardView, imageAdd, imageIcon,
          main, progressBar, textDenominator, textNumerator, textSlash, textTitle);
    }
    // This point is reached only through a break. The failing ID is turned into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
