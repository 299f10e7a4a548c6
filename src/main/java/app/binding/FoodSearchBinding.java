/*
 * Binds the food-search layout's views to typed final fields so callers reach them without
 * repeated lookups. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id in a fixed order and wraps the included toolbar in its own binding. It constructs
 * the holder only when every lookup succeeds, and the first missing id aborts with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class FoodSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeSearchFoods;

  /**
   * Holds a nested binding for the included toolbar layout rather than a raw View; it is built
   * from the view found under R.id.layout_toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textInstruction;

  @NonNull
  public final FrameLayout viewToolbar;

  private FoodSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeSearchFoods, @NonNull LayoutToolbarBinding layoutToolbar,
      @NonNull ProgressBar progressBar, @NonNull TextView textInstruction,
      @NonNull FrameLayout viewToolbar) {
    this.rootView = rootView;
    this.composeSearchFoods = composeSearchFoods;
    this.layoutToolbar = layoutToolbar;
    this.progressBar = progressBar;
    this.textInstruction = textInstruction;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params without
    // adding the view. Attaching happens explicitly below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_food_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodSearchBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block with id still holding the failed id;
    // reaching the return means all five views were found. For example, if progress_bar is absent,
    // the compose_search_foods and layout_toolbar steps pass, the break fires, and the exception
    // names the progress_bar resource.
    missingId: {
      id = R.id.compose_search_foods;
      ComposeView composeSearchFoods = ViewBindings.findChildViewById(rootView, id);
      if (composeSearchFoods == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_instruction;
      TextView textInstruction = ViewBindings.findChildViewById(rootView, id);
      if (textInstruction == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      FrameLayout viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FoodSearchBinding((ConstraintLayout) rootView, composeSearchFoods,
          binding_layoutToolbar, progressBar, textInstruction, viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
