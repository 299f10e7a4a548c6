/*
 * Wraps an inflated lab-test edit item whose root is a LinearLayout, exposing typed references to
 * a guideline, an add image, and title, unit and value texts. inflate creates the tree from the
 * layout resource and passes it to bind. bind finds the five children by ID in a fixed order and
 * either returns the filled holder or throws, naming the first ID it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Helper class used to access items within item_lab_report_edit_labtest.xml using View Binding.
 */
public final class ItemLabReportEditLabtestBinding implements ViewBinding {
  /**
   * The root view for item_lab_report_edit_labtest.xml.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * The view with {@code guideline_half} ID.
   */
  @NonNull
  public final Guideline halfGuideline;

  /**
   * The view with {@code image_add} ID.
   */
  @NonNull
  public final ImageView imageAdd;

  /**
   * The view with {@code text_labtest_title} ID.
   */
  @NonNull
  public final TextView labtestTitleText;

  /**
   * The view with {@code text_unit} ID.
   */
  @NonNull
  public final TextView textUnit;

  /**
   * The view with {@code text_value} ID.
   */
  @NonNull
  public final TextView textValue;

  /**
   * Private, so every instance comes from bind with all five children already confirmed non-null.
   */
  private ItemLabReportEditLabtestBinding(@NonNull LinearLayout root,
      @NonNull Guideline halfGuideline, @NonNull ImageView imageAdd,
      @NonNull TextView labtestTitleText, @NonNull TextView textUnit, @NonNull TextView textValue) {
    this.root = root;
    this.halfGuideline = halfGuideline;
    this.imageAdd = imageAdd;
    this.labtestTitleText = labtestTitleText;
    this.textUnit = textUnit;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLabReportEditLabtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters for the root; a true attachToParent
    // then requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_lab_report_edit_labtest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup so that it still names the missing view after a break; e.g. with
   * text_unit absent, the first three lookups succeed, the fourth breaks, and the message names
   * text_unit.
   */
  @NonNull
  public static ItemLabReportEditLabtestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.guideline_half;
      Guideline halfGuideline = ViewBindings.findChildViewById(rootView, id);
      if (halfGuideline == null) {
        break missingId;
      }

      id = R.id.image_add;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.text_labtest_title;
      TextView labtestTitleText = ViewBindings.findChildViewById(rootView, id);
      if (labtestTitleText == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root is another view type; this
      // cast is reached only after all five children were found.
      return new ItemLabReportEditLabtestBinding((LinearLayout) rootView, halfGuideline, imageAdd,
          labtestTitleText, textUnit, textValue);
    }
    // Reached only by a break out of the labelled block, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
