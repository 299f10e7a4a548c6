/*
 * Wraps four descendants of a layout rooted in a ConstraintLayout: an AppCompatEditText, a title
 * text and two plain divider views. inflate produces the view tree and passes it to bind. bind
 * resolves edit_content, text_title, view_bottom_divider and view_top_divider in that order and
 * throws a NullPointerException naming the first one absent. Otherwise it returns a binding whose
 * final fields stay tied to that tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PeerExperienceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editContent;

  /**
   * Bound to R.id.text_title; the field name puts the words in the opposite order.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View topDivider;

  private PeerExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editContent, @NonNull TextView titleText,
      @NonNull View bottomDivider, @NonNull View topDivider) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.titleText = titleText;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached, with parent giving only LayoutParams. It is added to parent
   * when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static PeerExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_peer_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The dividers are typed as plain View, so any view class with those ids passes. For the two
   * typed fields, the generic result is cast when assigned, so a view of another class fails with
   * ClassCastException. If both dividers are missing, id stops at view_bottom_divider, because it
   * is checked first.
   */
  @NonNull
  public static PeerExperienceBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_content;
      AppCompatEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.view_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast, after every child has been
      // found.
      return new PeerExperienceBinding((ConstraintLayout) rootView, editContent, titleText,
          bottomDivider, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
