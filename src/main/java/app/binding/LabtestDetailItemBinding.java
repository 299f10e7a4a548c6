/*
 * Binds a layout whose root is a CardView to six typed children, including a ConstraintLayout
 * Guideline, a pen image, a value container and three texts. inflate builds the view and passes it
 * to bind. bind resolves each child in order and either returns a binding or throws, naming the
 * first absent ID.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LabtestDetailItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A Guideline is a View subclass used as a positioning aid. It is still a required child here,
   * so removing it from the layout makes bind throw even though nothing on screen uses it
   * directly.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imagePen;

  @NonNull
  public final LinearLayout layoutValue;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final TextView textValue;

  /**
   * Parameter order must match the call in bind; three of the parameters are TextViews.
   */
  private LabtestDetailItemBinding(@NonNull CardView rootView, @NonNull Guideline guideline,
      @NonNull ImageView imagePen, @NonNull LinearLayout layoutValue, @NonNull TextView textDate,
      @NonNull TextView textSource, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imagePen = imagePen;
    this.layoutValue = layoutValue;
    this.textDate = textDate;
    this.textSource = textSource;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static LabtestDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_labtest_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Lookups start with guideline, so a layout missing both guideline and text_value reports only
   * guideline. On success, all six views are passed to the constructor in field order.
   */
  @NonNull
  public static LabtestDetailItemBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_pen;
      ImageView imagePen = ViewBindings.findChildViewById(rootView, R.id.image_pen);
      if (imagePen == null) {
        break missingId;
      }

      id = R.id.layout_value;
      LinearLayout layoutValue = ViewBindings.findChildViewById(rootView, R.id.layout_value);
      if (layoutValue == null) {
        break missingId;
      }

      // text_date is also used as an ID in other layouts; the lookup finds only the instance under
      // this rootView.
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, R.id.text_date);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_source;
      TextView textSource = ViewBindings.findChildViewById(rootView, R.id.text_source);
      if (textSource == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, R.id.text_value);
      if (textValue == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new LabtestDetailItemBinding((CardView) rootView, guideline, imagePen, layoutValue,
          textDate, textSource, textValue);
    }
    // Converts the failing numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
