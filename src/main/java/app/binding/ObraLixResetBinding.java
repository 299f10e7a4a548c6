/*
 * Binds the item_diary_entry_guide_reset layout, a ConstraintLayout holding two text views.
 * inflate always passes the new root to bind, which finds both children below the root. If either
 * is absent, bind throws a NullPointerException naming the first missing id. If both are found, it
 * returns an instance with non-null final fields for them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ObraLixResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView resetDescriptionText;

  @NonNull
  public final TextView textReset;

  private ObraLixResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView resetDescriptionText, @NonNull TextView textReset) {
    this.rootView = rootView;
    this.resetDescriptionText = resetDescriptionText;
    this.textReset = textReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObraLixResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the inflater returns this layout's root. An attachToParent of true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_diary_entry_guide_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObraLixResetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // text_reset is checked before text_reset_description, so when both are absent only
      // text_reset is named in the error.
      id = R.id.text_reset;
      TextView textReset = ViewBindings.findChildViewById(rootView, id);
      if (textReset == null) {
        break missingId;
      }

      id = R.id.text_reset_description;
      TextView resetDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (resetDescriptionText == null) {
        break missingId;
      }

      // The constructor takes the description first and textReset second, the reverse of the
      // lookup order. Both are TextViews, so a swap would still compile.
      return new ObraLixResetBinding((ConstraintLayout) rootView, resetDescriptionText,
          textReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
