/*
 * Wraps a CardView inflated from R.layout.item_collection_grid so callers reach its image and text
 * children through typed final fields. inflate builds the view tree and hands it to bind, and bind
 * also accepts a tree built elsewhere. Either path ends in the private constructor or in an
 * exception naming a missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CollectionItemBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageCollection;

  @NonNull
  public final TextView textCollection;

  private CollectionItemBinding2(@NonNull CardView rootView, @NonNull ImageView imageCollection,
      @NonNull TextView textCollection) {
    this.rootView = rootView;
    this.imageCollection = imageCollection;
    this.textCollection = textCollection;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for it; any attaching happens
    // on the next lines, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_collection_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the first missing child in lookup
    // order, and the exception below names that child.
    missingId: {
      id = R.id.image_collection;
      ImageView imageCollection = ViewBindings.findChildViewById(rootView, id);
      if (imageCollection == null) {
        break missingId;
      }

      id = R.id.text_collection;
      TextView textCollection = ViewBindings.findChildViewById(rootView, id);
      if (textCollection == null) {
        break missingId;
      }

      return new CollectionItemBinding2((CardView) rootView, imageCollection, textCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
