/*
 * Binds the item_onboarding_single_option layout, whose root must be a ConstraintLayout, to its
 * radio button and title text. Inflate builds the tree and calls bind, which looks up radio_button
 * and then text_title. It throws NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemOnboardingSingleOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatRadioButton, so a plain RadioButton at this id would fail with
   * ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; both view arguments share no type, so their order cannot be swapped silently.
   */
  private ItemOnboardingSingleOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingSingleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_onboarding_single_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingSingleOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Checked first: if both views are absent, the message names radio_button.
      id = R.id.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ItemOnboardingSingleOptionBinding((ConstraintLayout) rootView, radioButton,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
