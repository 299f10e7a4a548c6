/*
 * Binds the view_titration_insufficient_data layout, whose root is a LinearLayout rather than the
 * ConstraintLayout used by the other bindings here. inflate inflates and optionally attaches the
 * root, then calls bind. bind finds two ImageViews, a LinearLayout, a ConstraintLayout and four
 * TextViews by id, in alphabetical id order, and builds the binding or throws naming the first id
 * it cannot find. No public field here is the root itself; each one is a separate child looked up
 * by id.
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

public final class TitrationInsufficientDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final ImageView dropdownImage;

  @NonNull
  public final TextView fbgHintText;

  @NonNull
  public final TextView fbgReasonText;

  /**
   * Found by id layout_insufficient_data below the root, so it is a different view from getRoot
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layoutInsufficientData;

  @NonNull
  public final TextView insulinHintText;

  @NonNull
  public final TextView insulinReasonText;

  /**
   * Found by id layout_title; unlike the other bindings' layout fields, this ConstraintLayout is a
   * child, not the root.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Parameters follow the lookup order in bind, not the field order. Four TextView parameters sit
   * side by side, so swapping an fbg argument with an insulin one would compile and put the wrong
   * text view in each field.
   */
  private TitrationInsufficientDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alertImage, @NonNull ImageView dropdownImage,
      @NonNull LinearLayout layoutInsufficientData, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView fbgHintText, @NonNull TextView fbgReasonText,
      @NonNull TextView insulinHintText, @NonNull TextView insulinReasonText) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.dropdownImage = dropdownImage;
    this.fbgHintText = fbgHintText;
    this.fbgReasonText = fbgReasonText;
    this.layoutInsufficientData = layoutInsufficientData;
    this.insulinHintText = insulinHintText;
    this.insulinReasonText = insulinReasonText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationInsufficientDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the root is added afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_titration_insufficient_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationInsufficientDataBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.image_alert;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.image_dropdown;
      ImageView dropdownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropdownImage == null) {
        break missingId;
      }

      id = R.id.layout_insufficient_data;
      LinearLayout layoutInsufficientData = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsufficientData == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.text_insufficient_fbg_hint;
      TextView fbgHintText = ViewBindings.findChildViewById(rootView, id);
      if (fbgHintText == null) {
        break missingId;
      }

      id = R.id.text_insufficient_fbg_reason;
      TextView fbgReasonText = ViewBindings.findChildViewById(rootView, id);
      if (fbgReasonText == null) {
        break missingId;
      }

      id = R.id.text_insufficient_insulin_hint;
      TextView insulinHintText = ViewBindings.findChildViewById(rootView, id);
      if (insulinHintText == null) {
        break missingId;
      }

      id = R.id.text_insufficient_insulin_reason;
      TextView insulinReasonText = ViewBindings.findChildViewById(rootView, id);
      if (insulinReasonText == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A missing child is therefore
      // reported before a root of the wrong type would throw ClassCastException.
      return new TitrationInsufficientDataBinding((LinearLayout) rootView, alertImage, dropdownImage,
          layoutInsufficientData, titleLayout, fbgHintText, fbgReasonText, insulinHintText,
          insulinReasonText);
    }
    // id holds the id whose lookup failed. For example, with both text_insufficient_fbg_reason and
    // text_insufficient_insulin_hint absent, the message names the fbg one, which is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
