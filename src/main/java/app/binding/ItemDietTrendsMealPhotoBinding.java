/*
 * Wraps an inflated meal-photo item whose root is a FrameLayout, keeping typed references to its
 * title bar, content area, arrow image, two texts, divider, recycler list and load-more view.
 * inflate builds the view tree from the layout resource and hands it to bind. bind looks up each
 * child by ID in a fixed order and builds the holder only when every one is found; otherwise it
 * throws an exception naming the first ID that was absent. All fields are final, so the references
 * cannot change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.customview.LoadMoreView;
import com.evvezo.android.h2syncapp.R;

/**
 * Helper class used to access items within item_diet_trends_meal_photo.xml using View Binding.
 */
public final class ItemDietTrendsMealPhotoBinding implements ViewBinding {
  /**
   * The root view for item_diet_trends_meal_photo.xml.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * The view with {@code image_arrow} ID.
   */
  @NonNull
  public final ImageView arrowImage;

  /**
   * The view with {@code layout_content} ID.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The root view as a {@link FrameLayout}.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * The view with {@code layout_title_bar} ID.
   */
  @NonNull
  public final ConstraintLayout titleBarLayout;

  /**
   * The view with {@code recycler_view_meal_photo} ID.
   */
  @NonNull
  public final RecyclerView recyclerViewMealPhoto;

  /**
   * The view with {@code text_meal_photo} ID.
   */
  @NonNull
  public final TextView textMealPhoto;

  /**
   * The view with {@code text_meal_type} ID.
   */
  @NonNull
  public final TextView mealTypeText;

  /**
   * The view with {@code view_divider_title} ID.
   */
  @NonNull
  public final View viewDividerTitle;

  /**
   * The view with {@code view_load_more} ID.
   */
  @NonNull
  public final LoadMoreView viewLoadMore;

  /**
   * Private, so instances come only from bind, which has already checked every child for null;
   * root and rootFrame receive the same object.
   */
  private ItemDietTrendsMealPhotoBinding(@NonNull FrameLayout root, @NonNull ImageView arrowImage,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout rootFrame,
      @NonNull ConstraintLayout titleBarLayout, @NonNull RecyclerView recyclerViewMealPhoto,
      @NonNull TextView textMealPhoto, @NonNull TextView mealTypeText,
      @NonNull View viewDividerTitle, @NonNull LoadMoreView viewLoadMore) {
    this.root = root;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.rootFrame = rootFrame;
    this.titleBarLayout = titleBarLayout;
    this.recyclerViewMealPhoto = recyclerViewMealPhoto;
    this.textMealPhoto = textMealPhoto;
    this.mealTypeText = mealTypeText;
    this.viewDividerTitle = viewDividerTitle;
    this.viewLoadMore = viewLoadMore;
  }

  /**
   * Returns the view given to bind, which is the same object as rootFrame.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDietTrendsMealPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters for the
    // root, while attachment is left to the explicit addView below; when attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_diet_trends_meal_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ID is stored in id before each lookup, so after a break the code below the block can name
   * the view that was not found; e.g. if text_meal_type is absent, the five lookups before it
   * succeed, the sixth breaks, and the message names text_meal_type.
   */
  @NonNull
  public static ItemDietTrendsMealPhotoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly, so a root that is not a FrameLayout fails
      // here with ClassCastException before the later children are checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.layout_title_bar;
      ConstraintLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_meal_photo;
      RecyclerView recyclerViewMealPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMealPhoto == null) {
        break missingId;
      }

      id = R.id.text_meal_photo;
      TextView textMealPhoto = ViewBindings.findChildViewById(rootView, id);
      if (textMealPhoto == null) {
        break missingId;
      }

      id = R.id.text_meal_type;
      TextView mealTypeText = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeText == null) {
        break missingId;
      }

      id = R.id.view_divider_title;
      View viewDividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTitle == null) {
        break missingId;
      }

      id = R.id.view_load_more;
      // The generic lookup takes its type from the assignment, so a view with this ID that is not
      // a LoadMoreView fails with ClassCastException rather than the missing-view message.
      LoadMoreView viewLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadMore == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; rootView is cast again for the root field,
      // giving the same object as rootFrame.
      return new ItemDietTrendsMealPhotoBinding((FrameLayout) rootView, arrowImage, contentLayout,
          rootFrame, titleBarLayout, recyclerViewMealPhoto, textMealPhoto, mealTypeText, viewDividerTitle,
          viewLoadMore);
    }
    // Only reached through a break, so id holds the first absent child's ID; getResourceName turns
    // that number into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
