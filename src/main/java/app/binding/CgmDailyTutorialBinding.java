/*
 * Binds the daily tutorial layout: inflate builds the tree from layout_cgm_daily_tutorial and
 * hands it to bind, which finds the OK button, two zoom images and the title beneath the root and
 * stores them in final fields. Lookups run in a fixed order, and the first one that returns null
 * stops the search and is reported by resource name in a NullPointerException. The root must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CgmDailyTutorialBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView imageZoomIn;

  @NonNull
  public final ImageView imageZoomOut;

  @NonNull
  public final TextView textTitle;

  private CgmDailyTutorialBinding(@NonNull ConstraintLayout root, @NonNull Button buttonOk,
      @NonNull ImageView imageZoomIn, @NonNull ImageView imageZoomOut,
      @NonNull TextView textTitle) {
    this.root = root;
    this.buttonOk = buttonOk;
    this.imageZoomIn = imageZoomIn;
    this.imageZoomOut = imageZoomOut;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CgmDailyTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the inflater take layout parameters from parent
    // without adding the view. Attaching is done by hand below, so a true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_cgm_daily_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmDailyTutorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.image_zoom_in;
      ImageView imageZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomIn == null) {
        break missingId;
      }

      id = R.id.image_zoom_out;
      ImageView imageZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomOut == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new CgmDailyTutorialBinding((ConstraintLayout) rootView, buttonOk, imageZoomIn,
          imageZoomOut, textTitle);
    }
    // Reached only through a break, so id is the first of the four ids, in lookup order, that had
    // no view; with both zoom images absent, only image_zoom_in is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
