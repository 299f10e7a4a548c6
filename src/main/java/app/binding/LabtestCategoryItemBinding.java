/*
 * Holds typed references to the item_labtest_category_item view tree: a ConstraintLayout root with
 * two ImageViews and one TextView. inflate creates the tree and passes it to bind. bind finds
 * image_favorite, image_next and text_labtest_display_name in that order and returns the binding
 * only when all three exist. If any is absent, it throws NullPointerException carrying that view's
 * resource name.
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

public final class LabtestCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final TextView textLabtestDisplayName;

  private LabtestCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFavorite, @NonNull ImageView imageNext,
      @NonNull TextView textLabtestDisplayName) {
    this.rootView = rootView;
    this.imageFavorite = imageFavorite;
    this.imageNext = imageNext;
    this.textLabtestDisplayName = textLabtestDisplayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabtestCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params suited to it; attaching is left to
    // the next step. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_labtest_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabtestCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_favorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.text_labtest_display_name;
      TextView textLabtestDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (textLabtestDisplayName == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view error.
      return new LabtestCategoryItemBinding((ConstraintLayout) rootView, imageFavorite, imageNext,
          textLabtestDisplayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
