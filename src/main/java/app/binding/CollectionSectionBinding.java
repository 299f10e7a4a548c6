/*
 * Inflates or binds a collection-section row and exposes its icon and name views as typed fields.
 * inflate builds the view tree and passes its root to bind. bind looks up each required child by
 * id and either returns a binding holding all of them or throws naming the first id not found.
 * Instances come only from bind, so every field is non-null once a binding exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CollectionSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCollectionIcon;

  @NonNull
  public final TextView collectionName;

  private CollectionSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCollectionIcon, @NonNull TextView collectionName) {
    this.rootView = rootView;
    this.imageCollectionIcon = imageCollectionIcon;
    this.collectionName = collectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching, so the returned view is the row's own root rather than parent; addView attaches
    // it only on request.
    View root = inflater.inflate(R.layout.item_collection_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id that failed and the
    // shared error path below can name it.
    missingId: {
      id = R.id.image_collection_icon;
      ImageView imageCollectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCollectionIcon == null) {
        break missingId;
      }

      id = R.id.image_collection_name;
      TextView collectionName = ViewBindings.findChildViewById(rootView, id);
      if (collectionName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new CollectionSectionBinding((ConstraintLayout) rootView, imageCollectionIcon,
          collectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
