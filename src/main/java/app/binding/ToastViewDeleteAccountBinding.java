/*
 * Inflates or wraps a FrameLayout-rooted toast layout holding a check image and an inner
 * ConstraintLayout. It offers a one-argument inflate with no parent alongside the usual
 * three-argument form. Both inflate paths end in bind, which requires both child ids and throws
 * naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ToastViewDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ConstraintLayout toastLayout;

  private ToastViewDeleteAccountBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageCheck,
      @NonNull ConstraintLayout toastLayout) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.toastLayout = toastLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the addView branch is skipped, so the null
    // parent is never dereferenced. The inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_view_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewDeleteAccountBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.image_check;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // toastLayout is looked up by id among the root's descendants, so it is a view distinct from
      // the FrameLayout root.
      id = R.id.toast_layout;
      ConstraintLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      return new ToastViewDeleteAccountBinding((FrameLayout) rootView, imageCheck, toastLayout);
    }
    // Example: if image_check exists but toast_layout does not, id holds toast_layout and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
