/*
 * Binds a title bar with a membership button: inflate builds toolbar_title_with_button and passes
 * it to bind. bind finds a flash view, the membership image, its button layout, the membership
 * text and the title under a LinearLayout root. Lookups follow that order, and the first that
 * comes back null ends bind with a NullPointerException naming the id; the root is cast only after
 * all five succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ToolbarTitleWithButtonBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  /**
   * Declared as plain View, so any view type that carries image_flash satisfies the lookup.
   */
  @NonNull
  public final View imageFlash;

  @NonNull
  public final ImageView membershipImage;

  @NonNull
  public final ConstraintLayout membershipButtonLayout;

  @NonNull
  public final TextView membershipText;

  @NonNull
  public final TextView titleText;

  private ToolbarTitleWithButtonBinding(@NonNull LinearLayout root, @NonNull View imageFlash,
      @NonNull ImageView membershipImage,
      @NonNull ConstraintLayout membershipButtonLayout, @NonNull TextView membershipText,
      @NonNull TextView titleText) {
    this.root = root;
    this.imageFlash = imageFlash;
    this.membershipImage = membershipImage;
    this.membershipButtonLayout = membershipButtonLayout;
    this.membershipText = membershipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarTitleWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets parent supply layout parameters; the manual addView below runs only
    // when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_title_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTitleWithButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.image_flash;
      View imageFlash = ViewBindings.findChildViewById(rootView, id);
      if (imageFlash == null) {
        break missingId;
      }

      id = R.id.image_membership;
      ImageView membershipImage = ViewBindings.findChildViewById(rootView, id);
      if (membershipImage == null) {
        break missingId;
      }

      id = R.id.layout_membership_button;
      ConstraintLayout membershipButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (membershipButtonLayout == null) {
        break missingId;
      }

      id = R.id.text_membership;
      TextView membershipText = ViewBindings.findChildViewById(rootView, id);
      if (membershipText == null) {
        break missingId;
      }

      // text_title is the last lookup, so a missing title is reported only when the four
      // membership-related views all exist.
      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarTitleWithButtonBinding((LinearLayout) rootView, imageFlash, membershipImage,
          membershipButtonLayout, membershipText, titleText);
    }
    // For instance, with layout_membership_button and text_membership both missing, id was last
    // set to layout_membership_button before the break, so that name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
