/*
 * Binds the program-supplement dashboard container. inflate builds the layout, optionally adds it
 * to the parent, and passes the root to bind. bind resolves six child views by id in order and
 * stores them in final fields. A missing id ends the lookups and raises a NullPointerException
 * carrying the resource name, and the root itself must be a FrameLayout for the final cast to
 * succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evvezo.android.h2syncapp.R;

public final class DashboardSupplementBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; the card, header and recycler views are all found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final ImageView imageToggle;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerProgramSupplement;

  @NonNull
  public final TextView textTitle;

  private DashboardSupplementBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageTitle,
      @NonNull ImageView imageToggle, @NonNull ConstraintLayout layoutHeader,
      @NonNull RecyclerView recyclerProgramSupplement, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageTitle = imageTitle;
    this.imageToggle = imageToggle;
    this.layoutHeader = layoutHeader;
    this.recyclerProgramSupplement = recyclerProgramSupplement;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand below, so the binding's root is always this layout's
    // FrameLayout and never the parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_dashboard_program_supplement_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSupplementBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup jumps past the constructor with id left on the failing resource. If
    // card_view is absent, for example, the search stops at the first check and the later five ids
    // are never queried.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_title;
      ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.image_toggle;
      ImageView imageToggle = ViewBindings.findChildViewById(rootView, id);
      if (imageToggle == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.recycler_program_supplement;
      RecyclerView recyclerProgramSupplement = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProgramSupplement == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all six views resolved; the cast to FrameLayout throws
      // ClassCastException if a different root was passed to bind.
      return new DashboardSupplementBinding((FrameLayout) rootView, cardView, imageTitle,
          imageToggle, layoutHeader, recyclerProgramSupplement, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
