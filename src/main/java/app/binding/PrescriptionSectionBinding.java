/*
 * Wraps an already inflated section view, a FrameLayout root, exposing its title row, recycler
 * view, bottom separator and title text. With no inflate method here, the caller obtains the root
 * elsewhere and passes it to bind. bind casts the root first, then looks up four children by id
 * and throws a NullPointerException with the first missing id's name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PrescriptionSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, set by casting rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout sectionFrame;

  @NonNull
  public final RelativeLayout layoutTitleSection;

  @NonNull
  public final RecyclerView recyclerViewPrescription;

  /**
   * Held as a plain View, so any view class under separator_bottom is accepted.
   */
  @NonNull
  public final View separatorBottom;

  @NonNull
  public final TextView textSectionTitle;

  private PrescriptionSectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout sectionFrame, @NonNull RelativeLayout layoutTitleSection,
      @NonNull RecyclerView recyclerViewPrescription, @NonNull View separatorBottom,
      @NonNull TextView textSectionTitle) {
    this.rootView = rootView;
    this.sectionFrame = sectionFrame;
    this.layoutTitleSection = layoutTitleSection;
    this.recyclerViewPrescription = recyclerViewPrescription;
    this.separatorBottom = separatorBottom;
    this.textSectionTitle = textSectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescriptionSectionBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before a missing child could be reported.
      FrameLayout sectionFrame = (FrameLayout) rootView;

      id = R.id.layout_title_section;
      RelativeLayout layoutTitleSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleSection == null) {
        break missingId;
      }

      id = R.id.recycler_view_prescription;
      RecyclerView recyclerViewPrescription = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPrescription == null) {
        break missingId;
      }

      id = R.id.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.text_section_title;
      TextView textSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSectionTitle == null) {
        break missingId;
      }

      return new PrescriptionSectionBinding((FrameLayout) rootView, sectionFrame,
          layoutTitleSection, recyclerViewPrescription, separatorBottom, textSectionTitle);
    }
    // Reachable only by a break, and every break follows an assignment to id, so id always names a
    // real lookup here even though the block's first statement assigns none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
