/*
 * Binds the view_bottom_basket layout, a ConstraintLayout root, to an action button, an arrow
 * image, a title row and two text views. inflate creates the tree from the layout and forwards it
 * to bind, which callers may also use on a tree created elsewhere. bind resolves the five ids one
 * after another; the first lookup that returns null leaves the labelled block, and the code after
 * it turns the id into its resource name for a NullPointerException. Only when all five are found
 * is the root cast and the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ViewBottomBasketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBasketAction;

  @NonNull
  public final ImageView imageBasketArrow;

  @NonNull
  public final LinearLayout layoutTitleWithArrow;

  @NonNull
  public final TextView textBasketDescription;

  @NonNull
  public final TextView textBasketTitle;

  private ViewBottomBasketBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBasketAction, @NonNull ImageView imageBasketArrow,
      @NonNull LinearLayout layoutTitleWithArrow, @NonNull TextView textBasketDescription,
      @NonNull TextView textBasketTitle) {
    this.rootView = rootView;
    this.buttonBasketAction = buttonBasketAction;
    this.imageBasketArrow = imageBasketArrow;
    this.layoutTitleWithArrow = layoutTitleWithArrow;
    this.textBasketDescription = textBasketDescription;
    this.textBasketTitle = textBasketTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind must cast to
    // ConstraintLayout; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.view_bottom_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomBasketBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_basket_action;
      // findChildViewById searches below the root, not the root itself, so each id must belong to
      // a descendant.
      Button buttonBasketAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonBasketAction == null) {
        break missingId;
      }

      id = R.id.image_basket_arrow;
      ImageView imageBasketArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageBasketArrow == null) {
        break missingId;
      }

      id = R.id.layout_title_with_arrow;
      LinearLayout layoutTitleWithArrow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleWithArrow == null) {
        break missingId;
      }

      id = R.id.text_basket_description;
      TextView textBasketDescription = ViewBindings.findChildViewById(rootView, id);
      if (textBasketDescription == null) {
        break missingId;
      }

      id = R.id.text_basket_title;
      TextView textBasketTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBasketTitle == null) {
        break missingId;
      }

      return new ViewBottomBasketBinding((ConstraintLayout) rootView, buttonBasketAction,
          imageBasketArrow, layoutTitleWithArrow, textBasketDescription, textBasketTitle);
    }
    // id names the failed lookup; for example, all found but text_basket_title leaves that id
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
