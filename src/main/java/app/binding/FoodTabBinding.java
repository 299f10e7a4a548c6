/*
 * Holds typed references to the views of the food tab layout so callers reach them without their
 * own lookups. A caller either inflates the layout through inflate, which hands the new root to
 * bind, or passes an already inflated root straight to bind. bind looks up every required child by
 * its resource ID and wraps the included bottom sheet in its own BasketBinding. Only then does it
 * build the instance. The first ID it cannot find ends the lookups with a NullPointerException
 * naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.h2.baselib.view.BottomBasketView;
import com.evvezo.android.h2syncapp.R;

public final class FoodTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton scanBarcodeButton;

  @NonNull
  public final ImageView addToCartImage;

  @NonNull
  public final View regionDivider;

  @NonNull
  public final CoordinatorLayout layoutBottomView;

  @NonNull
  public final ConstraintLayout searchBarLayout;

  @NonNull
  public final AppCompatSpinner regionSpinner;

  @NonNull
  public final TabLayout foodTabLayout;

  @NonNull
  public final TextView searchTitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BottomBasketView viewBottomBasket;

  /**
   * Binding for the included bottom sheet layout, built by BasketBinding.bind on the view found
   * under view_bottom_sheet rather than the raw view itself.
   */
  @NonNull
  public final BasketBinding viewBottomSheet;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 foodTabPager;

  @NonNull
  public final View searchBarView;

  @NonNull
  public final FrameLayout viewToolbar;

  /**
   * Private, so instances come only from bind, which supplies every argument after its lookups
   * succeed. The constructor does no checks of its own.
   */
  private FoodTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton scanBarcodeButton, @NonNull ImageView addToCartImage,
      @NonNull View regionDivider, @NonNull CoordinatorLayout layoutBottomView,
      @NonNull ConstraintLayout searchBarLayout, @NonNull AppCompatSpinner regionSpinner,
      @NonNull TabLayout foodTabLayout, @NonNull TextView searchTitleText,
      @NonNull Toolbar toolbar, @NonNull BottomBasketView viewBottomBasket,
      @NonNull BasketBinding viewBottomSheet, @NonNull View divider,
      @NonNull ViewPager2 foodTabPager, @NonNull View searchBarView,
      @NonNull FrameLayout viewToolbar) {
    this.rootView = rootView;
    this.scanBarcodeButton = scanBarcodeButton;
    this.addToCartImage = addToCartImage;
    this.regionDivider = regionDivider;
    this.layoutBottomView = layoutBottomView;
    this.searchBarLayout = searchBarLayout;
    this.regionSpinner = regionSpinner;
    this.foodTabLayout = foodTabLayout;
    this.searchTitleText = searchTitleText;
    this.toolbar = toolbar;
    this.viewBottomBasket = viewBottomBasket;
    this.viewBottomSheet = viewBottomSheet;
    this.divider = divider;
    this.foodTabPager = foodTabPager;
    this.searchBarView = searchBarView;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // parameters; the root is added by hand below. When attachToParent is true the parent must not
    // be null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_food_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FoodTabBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Each step writes it before its lookup, so after a break it
    // names the first view that was not found.
    int id;
    // Labeled block used as a single failure exit: any null lookup breaks out to the error path
    // below, while full success returns from inside the block.
    missingId: {
      id = R.id.button_scan_barcode;
      // findChildViewById searches the children of rootView rather than rootView itself and
      // returns null when nothing matches; the result is typed by the local it is assigned to.
      ImageButton scanBarcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodeButton == null) {
        break missingId;
      }

      id = R.id.image_add_to_cart;
      ImageView addToCartImage = ViewBindings.findChildViewById(rootView, id);
      if (addToCartImage == null) {
        break missingId;
      }

      id = R.id.image_region_divider;
      View regionDivider = ViewBindings.findChildViewById(rootView, id);
      if (regionDivider == null) {
        break missingId;
      }

      id = R.id.layout_bottom_view;
      CoordinatorLayout layoutBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomView == null) {
        break missingId;
      }

      id = R.id.layout_search_bar;
      ConstraintLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = R.id.spinner_region;
      AppCompatSpinner regionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (regionSpinner == null) {
        break missingId;
      }

      id = R.id.tab_layout_food;
      TabLayout foodTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodTabLayout == null) {
        break missingId;
      }

      id = R.id.text_search_title;
      TextView searchTitleText = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_bottom_basket;
      BottomBasketView viewBottomBasket = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBasket == null) {
        break missingId;
      }

      id = R.id.view_bottom_sheet;
      // Kept as a plain View because it is the root of an included layout; its children are bound
      // separately in the next step.
      View viewBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSheet == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind, so any exception raised for the bottom
      // sheet's children comes from that call, not from the error path below.
      BasketBinding bottomSheetViewFound = BasketBinding.bind(viewBottomSheet);

      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.view_pager_food_tab;
      ViewPager2 foodTabPager = ViewBindings.findChildViewById(rootView, id);
      if (foodTabPager == null) {
        break missingId;
      }

      id = R.id.view_search_bar;
      View searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      FrameLayout viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FoodTabBinding((ConstraintLayout) rootView, scanBarcodeButton, addToCartImage,
          regionDivider, layoutBottomView, searchBarLayout, regionSpinner, foodTabLayout,
          searchTitleText, toolbar, viewBottomBasket, bottomSheetViewFound, divider, foodTabPager,
          searchBarView, viewToolbar);
    }
    // Turns the numeric ID left by the failed step into its full resource name, so the message
    // names the layout entry instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
