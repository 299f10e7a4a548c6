/*
 * Binds the item_labtest_detail_history layout to typed fields: a unit spinner and two text views
 * under a ConstraintLayout root. bind looks up spinner_unit, text_history_title and text_unit in
 * order. It returns a binding only when all three are present, otherwise it throws with the first
 * missing id. inflate inflates without attaching, adds the view to parent on request, and binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemLabtestDetailHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id spinner_unit must be an AppCompatSpinner or a subclass for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final AppCompatSpinner spinnerUnit;

  @NonNull
  public final TextView textHistoryTitle;

  @NonNull
  public final TextView textUnit;

  private ItemLabtestDetailHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner spinnerUnit, @NonNull TextView textHistoryTitle,
      @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.spinnerUnit = spinnerUnit;
    this.textHistoryTitle = textHistoryTitle;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabtestDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_labtest_detail_history, parent, false);
    // parent may be null only when attachToParent is false, since this branch calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabtestDetailHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.spinner_unit;
      AppCompatSpinner spinnerUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUnit == null) {
        break missingId;
      }

      id = R.id.text_history_title;
      TextView textHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHistoryTitle == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      return new ItemLabtestDetailHistoryBinding((ConstraintLayout) rootView, spinnerUnit,
          textHistoryTitle, textUnit);
    }
    // getResourceName turns the int id into its readable resource name, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
