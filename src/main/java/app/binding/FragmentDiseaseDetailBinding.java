/*
 * Binds the fragment_disease_detail layout, rooted in a LinearLayout, to its recycler view and a
 * nested toolbar binding. inflate builds the tree and routes it through bind, which looks up the
 * recycler first and the view_toolbar container second, then passes the container to
 * AppBarToolbarBinding.bind to bind its own children. Any missing id here ends in a
 * NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentDiseaseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewDisease;

  /**
   * Nested binding over the toolbar container; its views are reached through this object's fields.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentDiseaseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewDisease, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerViewDisease = recyclerViewDisease;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiseaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_disease_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiseaseDetailBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view_disease;
      RecyclerView recyclerViewDisease = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDisease == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Delegates to the nested binding, which applies its own checks to the toolbar's children
      // before this method builds its instance.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new FragmentDiseaseDetailBinding((LinearLayout) rootView, recyclerViewDisease, toolbar);
    }
    // id still holds the lookup that failed, either recycler_view_disease or view_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
