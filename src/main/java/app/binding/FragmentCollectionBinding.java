/*
 * Inflates or wraps the collection screen layout: a LinearLayout root holding a list, an
 * empty-state text and a toolbar. It hands typed references to these views to callers. inflate
 * always inflates detached and then calls bind. bind checks each required child in a fixed order
 * and either builds the binding or throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerCollection;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerCollection, @NonNull TextView textEmpty,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerCollection = recyclerCollection;
    this.textEmpty = textEmpty;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, while a
    // non-null parent still supplies matching layout params. When attachToParent is true the
    // parent must be non-null, because the root is added to it directly.
    View root = inflater.inflate(R.layout.fragment_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.recycler_collection;
      RecyclerView recyclerCollection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCollection == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped in its own binding only after its view is known to exist.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new FragmentCollectionBinding((LinearLayout) rootView, recyclerCollection, textEmpty,
          toolbar);
    }
    // Example: if the list is found but text_empty is not, id was last set to text_empty, the
    // toolbar is never looked up, and the message names text_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
