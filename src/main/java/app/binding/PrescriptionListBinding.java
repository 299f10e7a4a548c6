/*
 * Binds the fragment_prescription_list layout to typed final fields. These are a frame layout, a
 * swipe-refresh layout found as a child of the ConstraintLayout root, a hint text view, a relative
 * layout, a plain view, and three included sub-layouts wrapped in their own binding types. inflate
 * inflates the layout without attaching it, optionally adds it to parent, and then hands the root
 * to bind. bind looks up each child by ID in a fixed order and binds each include as soon as it is
 * found. It throws at the first missing view, so an instance exists only when every field is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PrescriptionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutDiaryPage;

  /**
   * Looked up by ID as a view below the root, not taken from the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textHint;

  /**
   * Holds the binding for the included view_empty layout, so that sub-layout's views are reached
   * through this wrapper.
   */
  @NonNull
  public final AddPrescriptionButtonBinding viewEmpty;

  /**
   * Holds the binding for the included view_list layout.
   */
  @NonNull
  public final PrescriptionSectionBinding viewList;

  @NonNull
  public final RelativeLayout viewQrcodeHint;

  @NonNull
  public final ToolbarBinding viewToolbar;

  @NonNull
  public final View viewTriangle;

  /**
   * Private, so every instance comes from bind with all eight views found.
   */
  private PrescriptionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutDiaryPage, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textHint, @NonNull AddPrescriptionButtonBinding viewEmpty,
      @NonNull PrescriptionSectionBinding viewList, @NonNull RelativeLayout viewQrcodeHint,
      @NonNull ToolbarBinding viewToolbar, @NonNull View viewTriangle) {
    this.rootView = rootView;
    this.layoutDiaryPage = layoutDiaryPage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textHint = textHint;
    this.viewEmpty = viewEmpty;
    this.viewList = viewList;
    this.viewQrcodeHint = viewQrcodeHint;
    this.viewToolbar = viewToolbar;
    this.viewTriangle = viewTriangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root while parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_prescription_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescriptionListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error below.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id set to the failed
    // lookup. For example, if layout_diary_page is found but swipe_refresh_layout is not, the
    // message names swipe_refresh_layout.
    missingId: {
      id = R.id.layout_diary_page;
      FrameLayout layoutDiaryPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiaryPage == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // This nested bind runs its own checks and can throw for a view missing inside view_empty
      // before view_list is looked up.
      AddPrescriptionButtonBinding binding_viewEmpty = AddPrescriptionButtonBinding.bind(viewEmpty);

      id = R.id.view_list;
      View viewList = ViewBindings.findChildViewById(rootView, id);
      if (viewList == null) {
        break missingId;
      }
      // Like the call above, this can throw for a view missing inside view_list.
      PrescriptionSectionBinding binding_viewList = PrescriptionSectionBinding.bind(viewList);

      id = R.id.view_qrcode_hint;
      RelativeLayout viewQrcodeHint = ViewBindings.findChildViewById(rootView, id);
      if (viewQrcodeHint == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      id = R.id.view_triangle;
      View viewTriangle = ViewBindings.findChildViewById(rootView, id);
      if (viewTriangle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PrescriptionListBinding((ConstraintLayout) rootView, layoutDiaryPage,
          swipeRefreshLayout, textHint, binding_viewEmpty, binding_viewList, viewQrcodeHint,
          binding_viewToolbar, viewTriangle);
    }
    // Converts the failed int ID into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
