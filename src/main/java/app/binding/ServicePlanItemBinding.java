/*
 * Gives typed access to the radio button and three text views of the item_service_plan layout,
 * whose root is a ConstraintLayout. inflate builds the layout and passes its root to bind, and
 * bind either returns an instance with all four views set or throws, naming the first id it could
 * not find.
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

public final class ServicePlanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView planContentText;

  @NonNull
  public final TextView planInstructionText;

  @NonNull
  public final TextView planPriceText;

  private ServicePlanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView planContentText,
      @NonNull TextView planInstructionText, @NonNull TextView planPriceText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.planContentText = planContentText;
    this.planInstructionText = planInstructionText;
    this.planPriceText = planPriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicePlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned instead of parent; with attachToParent
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_service_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicePlanItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first missing view with id left on it. If text_plan_instruction is
    // absent, the radio button and text_plan_content succeed and text_plan_instruction is
    // reported.
    missingId: {
      id = R.id.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.text_plan_content;
      TextView planContentText = ViewBindings.findChildViewById(rootView, id);
      if (planContentText == null) {
        break missingId;
      }

      id = R.id.text_plan_instruction;
      TextView planInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (planInstructionText == null) {
        break missingId;
      }

      id = R.id.text_plan_price;
      TextView planPriceText = ViewBindings.findChildViewById(rootView, id);
      if (planPriceText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ServicePlanItemBinding((ConstraintLayout) rootView, radioButton, planContentText,
          planInstructionText, planPriceText);
    }
    // Reached only through a break, so id names the missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
