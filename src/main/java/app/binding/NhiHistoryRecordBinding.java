/*
 * Binds the fragment_nhi_history_record layout. It holds a RecyclerView, an ImageView and a
 * TextView named for the no-data case, a ConstraintLayout Group, and a toolbar with its own
 * binding. bind resolves the four plain views and then the toolbar view by ID in that order, and
 * wraps the toolbar in AppBarToolbarBinding. The first missing ID ends the walk and is named in
 * the thrown exception. inflate creates the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NhiHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so those views can be shown or hidden together.
   */
  @NonNull
  public final Group noDataGroup;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final RecyclerView recyclerViewNhi;

  /**
   * Field names here reverse the word order of their layout IDs: noDataText is text_no_data,
   * noDataImage is image_no_data and noDataGroup is group_no_data. Match the IDs, not the field
   * names, when editing the layout.
   */
  @NonNull
  public final TextView noDataText;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private NhiHistoryRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group noDataGroup, @NonNull ImageView noDataImage,
      @NonNull RecyclerView recyclerViewNhi, @NonNull TextView noDataText,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.noDataGroup = noDataGroup;
    this.noDataImage = noDataImage;
    this.recyclerViewNhi = recyclerViewNhi;
    this.noDataText = noDataText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhiHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned and attached by hand only on request. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_nhi_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhiHistoryRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_no_data;
      Group noDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (noDataGroup == null) {
        break missingId;
      }

      id = R.id.image_no_data;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.recycler_view_nhi;
      RecyclerView recyclerViewNhi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNhi == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // The toolbar view is found like the others, then bound separately, so its absence is
      // reported under the name view_toolbar.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Argument order must match the constructor. The root cast assumes the layout's root is a
      // ConstraintLayout.
      return new NhiHistoryRecordBinding((ConstraintLayout) rootView, noDataGroup, noDataImage,
          recyclerViewNhi, noDataText, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
