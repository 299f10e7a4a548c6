/*
 * Gives typed access to the card, two text views, an inner ConstraintLayout and two Lottie
 * animation views of the view_diary_entry_promoted layout. inflate builds the layout and passes
 * its root to bind, or bind is used on a root that already exists. bind checks the six children in
 * a fixed order and either returns an instance with every field set or throws, naming the first id
 * that could not be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class DiaryEntryPromotedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * A child found by view_background, distinct from the root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final LottieAnimationView largeIconAnimation;

  @NonNull
  public final LottieAnimationView smallIconAnimation;

  private DiaryEntryPromotedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull ConstraintLayout backgroundLayout, @NonNull LottieAnimationView largeIconAnimation,
      @NonNull LottieAnimationView smallIconAnimation) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.messageText = messageText;
    this.titleText = titleText;
    this.backgroundLayout = backgroundLayout;
    this.largeIconAnimation = largeIconAnimation;
    this.smallIconAnimation = smallIconAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryEntryPromotedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent; a true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_diary_entry_promoted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryEntryPromotedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first missing view, and id still holds that view's id. For example, with
    // view_lottie_small_icon absent, the first five succeed and that last id is reported.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Looked up by id like the others, so this is a separate view inside the root, not the root
      // cast again.
      id = R.id.view_background;
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.view_lottie_large_icon;
      LottieAnimationView largeIconAnimation = ViewBindings.findChildViewById(rootView, id);
      if (largeIconAnimation == null) {
        break missingId;
      }

      id = R.id.view_lottie_small_icon;
      LottieAnimationView smallIconAnimation = ViewBindings.findChildViewById(rootView, id);
      if (smallIconAnimation == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new DiaryEntryPromotedBinding((ConstraintLayout) rootView, cardContainer, messageText,
          titleText, backgroundLayout, largeIconAnimation, smallIconAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
