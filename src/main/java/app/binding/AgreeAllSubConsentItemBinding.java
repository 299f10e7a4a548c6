/*
 * Wraps the consent-item layout in an object holding its ConstraintLayout root, the agree checkbox
 * and the arrow image. inflate builds the view tree and passes it to bind, which finds each
 * required child by ID and throws, naming the first one that is absent. bind also works on a view
 * inflated elsewhere.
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

public final class AgreeAllSubConsentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkboxAgree;

  @NonNull
  public final ImageView viewArrow;

  private AgreeAllSubConsentItemBinding(@NonNull ConstraintLayout rootView,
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
  public static AgreeAllSubConsentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout parameters. Because addView
    // below is called on the parent, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_agree_all_sub_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeAllSubConsentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id on the first missing view
    // and the message below names that one.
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

      return new AgreeAllSubConsentItemBinding((ConstraintLayout) rootView, checkboxAgree,
          viewArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
