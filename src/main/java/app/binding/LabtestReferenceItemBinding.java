/*
 * Gives typed access to two inner layouts, a spinner, three text views and a divider of the
 * item_labtest_detail_reference layout, whose root is a CardView. inflate builds the layout and
 * passes its root to bind, or bind is called on a root that already exists. bind checks seven
 * children in a fixed order and either returns an instance with every field set or throws, naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LabtestReferenceItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout expandLayout;

  @NonNull
  public final ConstraintLayout preferenceLayout;

  @NonNull
  public final AppCompatSpinner spinnerRange;

  @NonNull
  public final TextView referenceRangeText;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as a plain View, so any view type carrying view_divider satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  private LabtestReferenceItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout expandLayout, @NonNull ConstraintLayout preferenceLayout,
      @NonNull AppCompatSpinner spinnerRange, @NonNull TextView referenceRangeText,
      @NonNull TextView textSource, @NonNull TextView titleText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.expandLayout = expandLayout;
    this.preferenceLayout = preferenceLayout;
    this.spinnerRange = spinnerRange;
    this.referenceRangeText = referenceRangeText;
    this.textSource = textSource;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to CardView, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabtestReferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView root is returned instead of parent; a true
    // attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_labtest_detail_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabtestReferenceItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first view not found, and id keeps that view's id. For example, with
    // text_source missing, the two layouts, the spinner and text_reference_range succeed, and
    // text_source is named.
    missingId: {
      id = R.id.layout_expand;
      ConstraintLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.layout_preference;
      ConstraintLayout preferenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLayout == null) {
        break missingId;
      }

      id = R.id.spinner_range;
      AppCompatSpinner spinnerRange = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRange == null) {
        break missingId;
      }

      id = R.id.text_reference_range;
      TextView referenceRangeText = ViewBindings.findChildViewById(rootView, id);
      if (referenceRangeText == null) {
        break missingId;
      }

      id = R.id.text_source;
      TextView textSource = ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a CardView throws
      // ClassCastException here.
      return new LabtestReferenceItemBinding((CardView) rootView, expandLayout, preferenceLayout,
          spinnerRange, referenceRangeText, textSource, titleText, dividerView);
    }
    // Reached only through a break; getResourceName turns the missing id into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
