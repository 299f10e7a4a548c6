/*
 * Binds a layout whose root is a CardView holding one image view and one text view. inflate builds
 * the view tree and hands it to bind. bind can also take a tree inflated elsewhere. It finds each
 * child by id and creates the instance only when both are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryItemButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imageCardIcon;

  @NonNull
  public final AppCompatTextView textCardWording;

  private DiaryItemButtonBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageCardIcon, @NonNull AppCompatTextView textCardWording) {
    this.rootView = rootView;
    this.imageCardIcon = imageCardIcon;
    this.textCardWording = textCardWording;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout parameters from parent
    // without attaching it. Attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.item_diary_item_button, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryItemButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_card_icon;
      AppCompatImageView imageCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCardIcon == null) {
        break missingId;
      }

      id = R.id.text_card_wording;
      AppCompatTextView textCardWording = ViewBindings.findChildViewById(rootView, id);
      if (textCardWording == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CardView; any other root class fails here with a
      // ClassCastException.
      return new DiaryItemButtonBinding((CardView) rootView, imageCardIcon, textCardWording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
