/*
 * Binds a search toolbar whose root is an AppBarLayout: bind reuses the root as appBarLayout and
 * finds the search field, its icon, the text input layout and the Toolbar beneath it. It has no
 * inflate method, so the caller must supply an already-inflated tree. The first lookup that
 * returns null stops bind with a NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

public final class SearchToolbarBinding implements ViewBinding {

  @NonNull
  private final AppBarLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextInputLayout searchTitleLayout;

  @NonNull
  public final Toolbar toolbar;

  private SearchToolbarBinding(@NonNull AppBarLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull TextInputEditText searchEditText, @NonNull ImageView searchIcon,
      @NonNull TextInputLayout searchTitleLayout, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.searchTitleLayout = searchTitleLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Casting first means a root that is not an AppBarLayout throws ClassCastException before
      // any missing child is reported. appBarLayout and getRoot() then return the same object.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.edit_search_title;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.image_search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.layout_text_search_title;
      TextInputLayout searchTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleLayout == null) {
        break missingId;
      }

      // Found by the id toolbar but only beneath this root, so a Toolbar elsewhere in the window
      // with the same id is not picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchToolbarBinding((AppBarLayout) rootView, appBarLayout, searchEditText,
          searchIcon, searchTitleLayout, toolbar);
    }
    // With both the icon and the Toolbar absent, id still holds image_search_icon, so only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
