/*
 * Binds the fragment_food_recent layout: inflate builds the view tree and passes its root to bind,
 * which finds the ComposeView and the three empty-state views by id and returns them in one
 * immutable holder. If any required view is absent, bind throws rather than returning a partial
 * binding, so callers can use every field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

// 最近の食品記録

public final class FragmentFoodRecentBinding implements ViewBinding {
  /**
   * bind casts the view it is given to FrameLayout, so the layout's root element must be a
   * FrameLayout or the cast throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeRecentFoods;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final TextView textEmpty;

  private FragmentFoodRecentBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeRecentFoods, @NonNull ImageView imageEmpty,
      @NonNull LinearLayout layoutEmpty, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.composeRecentFoods = composeRecentFoods;
    this.imageEmpty = imageEmpty;
    this.layoutEmpty = layoutEmpty;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps root pointing at
    // the layout's own root, because inflating with attach set to true would return parent
    // instead. When attachToParent is true, parent must not be null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_food_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodRecentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the resource that failed,
    // skipping the return and reaching the throw below. Lookups run in a fixed order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.compose_recent_foods;
      ComposeView composeRecentFoods = ViewBindings.findChildViewById(rootView, id);
      if (composeRecentFoods == null) {
        break missingId;
      }

      id = R.id.image_empty;
      ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.layout_empty_view;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      return new FragmentFoodRecentBinding((FrameLayout) rootView, composeRecentFoods, imageEmpty,
          layoutEmpty, textEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
