/*
 * Binds the fragment_program_collection layout, whose LinearLayout root is exposed both as the
 * root and as the layout field, together with a RecyclerView and a nested toolbar binding. inflate
 * builds the views and passes the root to bind. bind resolves each required child by id or throws
 * a NullPointerException naming the one it could not find.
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

public final class FragmentProgramCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView recyclerCollection;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentProgramCollectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull RecyclerView recyclerCollection, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.recyclerCollection = recyclerCollection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_program_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before id is ever set, so a root of the wrong type fails with
      // ClassCastException before any child is checked. layout and rootView end up as the same
      // object.
      LinearLayout layout = (LinearLayout) rootView;

      // From here id tracks the current lookup, so a break reports recycler_collection or
      // view_toolbar by name.
      id = R.id.recycler_collection;
      RecyclerView recyclerCollection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCollection == null) {
        break missingId;
      }

      // The toolbar is located as a plain View and then wrapped by ToolbarBinding.bind into a
      // nested binding.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      return new FragmentProgramCollectionBinding((LinearLayout) rootView, layout, recyclerCollection,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
