/*
 * Drives the collapsing image header of a food screen: the toolbar with its cancel icon and edit
 * menu, the main food photo, and an add-photo button. The factory picks one of two modes. Create
 * reports through ImageCallback and shows the add button, and detail reports through
 * DetailCallback, hides that button and may show an edit menu. Both constructors bind the views
 * and build the toolbar. Callers then push data through bindFood or setPhotos, which redraw the
 * photo and the button. A click on the photo hands the photo stored in the image view's tag to the
 * callback of the current mode.
 */
package com.h2.food.controller;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.h2.diary.data.model.DiaryPhoto;
import com.h2.food.data.model.Food;
import com.evvezo.android.h2syncapp.R;

import display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import toolbar.ToolbarBuilder;

import collection.CollectionUtils;

import image.ImageLoader;

public class FoodImageViewController {

  @BindView(R.id.layout_food_image_controller)
  AppBarLayout appBarLayout;
  @BindView(R.id.image_food)
  ImageView imageFood;
  @BindView(R.id.image_add_food)
  ImageView imageAddFood;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Replaced by direct assignment in bindFood and setPhotos, and this same list is what the
   * callbacks receive.
   */
  private List<DiaryPhoto> photos = new ArrayList<>();

  private View rootView;
  private ToolbarBuilder toolbarController;

  private final String title;
  private ImageCallback imageCallback;

  private DetailCallback detailCallback;
  /**
   * Set only in detail mode; if either flag is true, bindFood leaves the menu untouched.
   */
  private boolean customizedFlag = false;
  private boolean favoriteFlag = false;
  /**
   * True only in detail mode; it hides the add button and selects the default picture when there
   * are no photos.
   */
  private final boolean hideAddButton;

  // for create
  private FoodImageViewController(View source, String title, ImageCallback imageCallback) {
    this.imageCallback = imageCallback;
    this.title = title;
    this.hideAddButton = false;

    bindViews(source);
    // Only create mode pushes the toolbar down by the status bar height; detail mode keeps the
    // toolbar's layout margins.
    adjustToolbarMargin();
  }

  public static FoodImageViewController create(View source, @NonNull String title,
      @NonNull ImageCallback callback) {
    return new FoodImageViewController(source, title, callback);
  }

  // for detail
  private FoodImageViewController(View source, String title, boolean customizedFlag,
      boolean favoriteFlag, DetailCallback callback) {
    this.detailCallback = callback;
    this.title = title;
    this.hideAddButton = true;
    this.customizedFlag = customizedFlag;
    this.favoriteFlag = favoriteFlag;

    bindViews(source);
  }

  public static FoodImageViewController createWithDetail(View source, @NonNull String title,
      boolean customizedFlag, boolean favoriteFlag, @NonNull DetailCallback callback) {
    return new FoodImageViewController(source, title, customizedFlag, favoriteFlag, callback);
  }

  private void bindViews(View source) {
    // The lookup and ButterKnife binding run only while rootView is unset, but the toolbar is
    // rebuilt on every call.
    if (rootView == null) {
      rootView = source.findViewById(R.id.layout_food_image_controller);
      if (rootView == null) {
        throw new RuntimeException(
            "Can't find right layout in your view, is that view compat with this controller?");
      }
      ButterKnife.bind(this, rootView);
    }

    // setupToolbar needs the bound toolbar field, so it must run after binding.
    setupToolbar();
  }

  private void refresh() {
    updateImages();
    updateAddButton();
  }

  private void updateAddButton() {
    imageAddFood.setVisibility(hideAddButton ? View.GONE : View.VISIBLE);
  }

  private void adjustToolbarMargin() {
    CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar
        .getLayoutParams();
    // The status bar height becomes the toolbar's top margin, which places the toolbar below the
    // status bar.
    int statusBarHeight = DensityUtil.getDimensionPixelSize(R.dimen.status_bar_height);
    params.setMargins(0, statusBarHeight, 0, 0);
    toolbar.setLayoutParams(params);
  }

  private void setupToolbar() {
    toolbarController = ToolbarBuilder.with(toolbar)
        .setTitle(title)
        .setTitleStyle(R.style.Toolbar_Title)
        .setNavigationIcon(R.drawable.ic_cancel, view -> {
          // Each factory sets only one of the two callbacks, so the cancel icon reaches the
          // callback of the mode the controller was built in.
          if (imageCallback != null) {
            imageCallback.onCancel();
          }
          if (detailCallback != null) {
            detailCallback.onCancel();
          }
        });
  }

  private void updateImages() {
    if (CollectionUtils.isEmpty(photos)) {
      // Clearing the tag makes a photo click do nothing while no photo is shown. Resource 0 leaves
      // the image empty in create mode, and detail mode shows the default picture.
      imageFood.setTag(R.id.image_food, null);
      imageFood.setImageResource(hideAddButton ? R.drawable.bg_food_default_pic : 0);
    } else {
      // Each pass overwrites the tag, so it ends on the last photo in the list, and that photo is
      // the one a click reports. For example, with three photos the third is reported.
      for (DiaryPhoto photo : photos) {
        String path = photo.getSafePhotoUrl();
        imageFood.setTag(R.id.image_food, photo);
        ImageLoader.with(rootView.getContext())
            .load(path)
            .placeholder(R.drawable.bg_food_default_pic)
            .into(imageFood);
      }
    }
  }

  public void bindFood(Food food) {
    photos = food.getPhotos();
    refresh();

    // With either flag set at construction the menu stays as built; otherwise it follows the
    // food's own customized and favorite flags.
    if (!customizedFlag && !favoriteFlag) {
      updateMenu(food.isCustomized(), food.isFavorite());
    }
  }

  public void setPhotos(List<DiaryPhoto> photos) {
    this.photos = photos;
    refresh();
  }

  public AppBarLayout getAppBarLayout() {
    return appBarLayout;
  }

  public void updateMenu(boolean customized, boolean favorite) {
    // A food that is neither customized nor favorite gets an empty menu.
    if (!favorite && !customized) {
      toolbarController.getMenu()
          .clear();
      return;
    }

    // Returns early once the edit item exists, so the menu is inflated only once and the item
    // keeps the title it was first given.
    if (toolbarController.getMenu()
        .findItem(R.id.menu_edit) != null) {
      return;
    }

    toolbarController.inflateMenu(R.menu.food_detail, new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem menuItem) {
        if (detailCallback != null) {
          detailCallback.onEditMenuClick();
        }
        return false;
      }
    });
    // The edit item shows the edit title for customized foods and the customize title otherwise.
    toolbarController.getMenu()
        .findItem(R.id.menu_edit)
        .setTitle(rootView.getContext()
            .getString(customized ? R.string.food_action_edit : R.string.food_action_customize));
  }

  @OnClick(R.id.image_add_food)
  void onAddFoodImageClick() {
    if (imageCallback != null) {
      imageCallback.onAddPhotoClick(photos);
    }
  }

  @OnClick(R.id.image_food)
  void onFoodImageView(View view) {
    // The tag is set by updateImages and is null when there are no photos, in which case the click
    // is ignored.
    DiaryPhoto current = (DiaryPhoto) view.getTag(R.id.image_food);
    if (current == null) {
      return;
    }

    if (imageCallback != null) {
      imageCallback.onPhotoViewClick(photos, current);
    }

    if (detailCallback != null) {
      detailCallback.onPhotoClick(current);
    }
  }

  /**
   * Used in create mode.
   */
  public interface ImageCallback {

    void onAddPhotoClick(List<DiaryPhoto> photos);

    void onPhotoViewClick(List<DiaryPhoto> destination, DiaryPhoto current);

    void onCancel();

  }

  /**
   * Used in detail mode.
   */
  public interface DetailCallback {

    void onEditMenuClick();

    void onPhotoClick(DiaryPhoto current);

    void onCancel();

  }
}
