/*
 * Builds or binds a ConstraintLayout row holding a check box and an arrow image; inflate creates
 * the view, optionally adds it to the parent, then calls bind, which looks up both children in
 * turn and fails with a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.evvezo.android.h2syncapp.R;

public final class ItemBasicConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkboxAgree;

  @NonNull
  public final ImageView viewArrow;

  private ItemBasicConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkboxAgree, @NonNull ImageView viewArrow) {
    this.rootView = rootView;
    this.checkboxAgree = checkboxAgree;
    this.viewArrow = viewArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasicConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can create layout params for the root, while false
    // keeps it detached until the explicit addView below.
    View root = inflater.inflate(R.layout.item_basic_consent, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasicConsentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.checkbox_agree;
      MaterialCheckBox checkboxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgree == null) {
        break missingId;
      }

      id = R.id.view_arrow;
      ImageView viewArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewArrow == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of another type surfaces as
      // ClassCastException, not as the missing-view message.
      return new ItemBasicConsentBinding((ConstraintLayout) rootView, checkboxAgree, viewArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
