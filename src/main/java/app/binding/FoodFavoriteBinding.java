/*
 * Binds the fragment_food_favorite layout, which holds a Compose host, a create button, an
 * empty-state group and an included toolbar. inflate builds the tree unattached and forwards its
 * root to bind. bind resolves the six required children in order, turning the toolbar into its own
 * nested binding, and either returns a fully populated instance or throws for the first child it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FoodFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCreateFavoriteFood;

  /**
   * A ComposeView hosts Compose content inside this view-based layout; the binding only exposes it
   * and sets no content.
   */
  @NonNull
  public final ComposeView composeFavoriteFoods;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final LinearLayout layoutEmptyView;

  @NonNull
  public final TextView textEmpty;

  /**
   * Built by AppBarToolbarBinding.bind from the included toolbar view, not the raw View found by
   * id.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private FoodFavoriteBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button buttonCreateFavoriteFood,
      @NonNull final ComposeView composeFavoriteFoods, @NonNull final ImageView imageEmpty,
      @NonNull final LinearLayout layoutEmptyView, @NonNull final TextView textEmpty,
      @NonNull final AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonCreateFavoriteFood = buttonCreateFavoriteFood;
    this.composeFavoriteFoods = composeFavoriteFoods;
    this.imageEmpty = imageEmpty;
    this.layoutEmptyView = layoutEmptyView;
    this.textEmpty = textEmpty;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodFavoriteBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the result is always this layout's root; addView then attaches
    // it only when asked, and in that case parent must be non-null.
    final View root = inflater.inflate(R.layout.fragment_food_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodFavoriteBinding bind(@NonNull final View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The return is reached only when all six lookups succeed; any null lookup breaks out with id
    // left at that child's id.
    missingId: {
      id = R.id.button_create_favorite_food;
      final Button buttonCreateFavoriteFood = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateFavoriteFood == null) {
        break missingId;
      }

      id = R.id.compose_favorite_foods;
      final ComposeView composeFavoriteFoods = ViewBindings.findChildViewById(rootView, id);
      if (composeFavoriteFoods == null) {
        break missingId;
      }

      id = R.id.image_empty;
      final ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.layout_empty_view;
      final LinearLayout layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      id = R.id.text_empty;
      final TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      final View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so the nested bind never receives null.
      final AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Casts the root, which must be a ConstraintLayout, or a ClassCastException is thrown here.
      return new FoodFavoriteBinding((ConstraintLayout) rootView, buttonCreateFavoriteFood,
          composeFavoriteFoods, imageEmpty, layoutEmptyView, textEmpty, binding_viewToolbar);
    }
    // Converts the numeric id into its resource name, so when text_empty is absent the message
    // reads Missing required view with ID: followed by a name ending in :id/text_empty.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
