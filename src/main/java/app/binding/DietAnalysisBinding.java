/*
 * Binds the diet analysis screen's layout, made up of a save button with its icon and label, a
 * RecyclerView and an included toolbar, to typed fields. inflate builds the view tree and bind
 * resolves each child by ID, wrapping the toolbar include in its own ToolbarBinding. A missing
 * child throws a NullPointerException naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DietAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final ImageView ivSaveIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final ToolbarBinding viewToolbar;

  private DietAnalysisBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnSave,
      @NonNull ImageView ivSaveIcon, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBtnSave, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivSaveIcon = ivSaveIcon;
    this.recyclerView = recyclerView;
    this.tvBtnSave = tvBtnSave;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from its XML, which suits a layout
   * used as an activity's content view.
   */
  @NonNull
  public static DietAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout root, not the parent, reaches bind; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static DietAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diet_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietAnalysisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_save_icon;
      ImageView ivSaveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_btn_save;
      TextView tvBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSave == null) {
        break missingId;
      }

      // Only the include's root is checked here; the toolbar's own children are resolved by
      // ToolbarBinding.bind on the next line.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      return new DietAnalysisBinding((LinearLayout) rootView, btnSave, ivSaveIcon, recyclerView,
          tvBtnSave, binding_viewToolbar);
    }
    // This point is reached only through a break, with id holding the ID of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
