/*
 * Holds typed references to the views of the item_collection layout: one ImageView and two
 * TextViews under a ConstraintLayout root. There are two ways in. Callers can inflate the layout
 * through inflate, which ends in bind, or they can pass an already inflated view straight to bind.
 * bind looks up each required child by ID and builds the holder only when all three are found;
 * otherwise it throws with the first ID it could not find.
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

public final class CollectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCollection;

  @NonNull
  public final TextView textCollection;

  @NonNull
  public final TextView textCollectionItem;

  private CollectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCollection, @NonNull TextView textCollection,
      @NonNull TextView textCollectionItem) {
    this.rootView = rootView;
    this.imageCollection = imageCollection;
    this.textCollection = textCollection;
    this.textCollectionItem = textCollectionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so the root still gets the parent's layout
    // params but the inflater returns the layout's own root rather than parent. The explicit
    // addView below then attaches it only when asked. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, while id still
    // holds the ID that was being looked up.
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

      id = R.id.text_collection_item;
      TextView textCollectionItem = ViewBindings.findChildViewById(rootView, id);
      if (textCollectionItem == null) {
        break missingId;
      }

      return new CollectionItemBinding((ConstraintLayout) rootView, imageCollection,
          textCollection, textCollectionItem);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent.
    // Lookups run in a fixed order, so if all three views are missing, only image_collection is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
