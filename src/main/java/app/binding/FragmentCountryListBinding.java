/*
 * Binds the fragment_country_list layout, exposing its list, empty-result, button and text views
 * plus a nested search toolbar binding. bind resolves the direct children in a fixed order. It
 * then passes the view_toolbar container to SearchToolbarBinding.bind, which looks up the
 * toolbar's own children. A missing view stops binding with a NullPointerException carrying the
 * resource name of the first one not found; inflate only creates the tree and defers to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentCountryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ImageView imageNoResult;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final ConstraintLayout layoutEmptyResult;

  @NonNull
  public final RecyclerView recyclerViewCountry;

  @NonNull
  public final TextView textNoResult;

  /**
   * Not a view but a second binding over the view_toolbar subtree, built once in bind.
   */
  @NonNull
  public final SearchToolbarBinding toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentCountryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDone, @NonNull ImageView imageNoResult,
      @NonNull LinearLayout layoutButton, @NonNull ConstraintLayout layoutEmptyResult,
      @NonNull RecyclerView recyclerViewCountry, @NonNull TextView textNoResult,
      @NonNull SearchToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.imageNoResult = imageNoResult;
    this.layoutButton = layoutButton;
    this.layoutEmptyResult = layoutEmptyResult;
    this.recyclerViewCountry = recyclerViewCountry;
    this.textNoResult = textNoResult;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so parent supplies layout
    // params while the add happens below; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.image_no_result;
      ImageView imageNoResult = ViewBindings.findChildViewById(rootView, id);
      if (imageNoResult == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_empty_result;
      ConstraintLayout layoutEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyResult == null) {
        break missingId;
      }

      id = R.id.recycler_view_country;
      RecyclerView recyclerViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCountry == null) {
        break missingId;
      }

      id = R.id.text_no_result;
      TextView textNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textNoResult == null) {
        break missingId;
      }

      // The field is named toolbar but the lookup uses view_toolbar, and that is the id reported
      // if the container is missing.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs after all direct lookups, so a missing child inside the toolbar surfaces only once
      // every other view here was found.
      SearchToolbarBinding binding_toolbar = SearchToolbarBinding.bind(viewToolbar);

      return new FragmentCountryListBinding((ConstraintLayout) rootView, buttonDone, imageNoResult,
          layoutButton, layoutEmptyResult, recyclerViewCountry, textNoResult, binding_toolbar);
    }
    // Example: if recycler_view_country is missing, id was set to it just before the break, so
    // text_no_result and view_toolbar are never checked and the message names
    // recycler_view_country.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
