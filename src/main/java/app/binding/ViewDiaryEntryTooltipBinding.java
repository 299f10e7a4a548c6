/*
 * Binds the view_diary_entry_tooltip layout, a ConstraintLayout root, to two images and a message
 * text. inflate builds the tree and passes it to bind, and bind also accepts a tree built
 * elsewhere. bind checks image_tooltip_overlay, image_tooltip_triangle and text_tooltip_message in
 * that order and throws a NullPointerException naming the first one absent, so a returned instance
 * has all three views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ViewDiaryEntryTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTooltipOverlay;

  @NonNull
  public final ImageView imageTooltipTriangle;

  @NonNull
  public final TextView textTooltipMessage;

  private ViewDiaryEntryTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageTooltipOverlay, @NonNull ImageView imageTooltipTriangle,
      @NonNull TextView textTooltipMessage) {
    this.rootView = rootView;
    this.imageTooltipOverlay = imageTooltipOverlay;
    this.imageTooltipTriangle = imageTooltipTriangle;
    this.textTooltipMessage = textTooltipMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiaryEntryTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout's own root; the manual addView below
    // attaches it only when requested and throws if parent is null.
    View root = inflater.inflate(R.layout.view_diary_entry_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDiaryEntryTooltipBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_tooltip_overlay;
      ImageView imageTooltipOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageTooltipOverlay == null) {
        break missingId;
      }

      id = R.id.image_tooltip_triangle;
      ImageView imageTooltipTriangle = ViewBindings.findChildViewById(rootView, id);
      if (imageTooltipTriangle == null) {
        break missingId;
      }

      id = R.id.text_tooltip_message;
      TextView textTooltipMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTooltipMessage == null) {
        break missingId;
      }

      // The root cast comes last, after all three children are found, so a wrong root type is only
      // detected once every lookup succeeded.
      return new ViewDiaryEntryTooltipBinding((ConstraintLayout) rootView, imageTooltipOverlay,
          imageTooltipTriangle, textTooltipMessage);
    }
    // Runs only after a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
