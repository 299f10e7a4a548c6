/*
 * Shows a food's name with its brand and, depending on where the food comes from, either a
 * favorite checkbox or a custom-food badge. bindFood copies the fields it needs from a Food and
 * redraws, while setFavorite changes only the checkbox. User toggles of the checkbox go straight
 * to the FavoriteListener. A checked state set from code is applied with the listener detached, so
 * it is not reported back. In read-only mode neither indicator is shown.
 */
package com.h2.food.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.food.data.enums.FoodDataType;
import com.h2.food.data.model.Food;
import com.evvezo.android.h2syncapp.R;

public class NameWithFavoriteViewController implements CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.text_food_name)
  TextView textFoodName;

  @BindView(R.id.checkbox_favorite)
  CheckBox checkboxFavorite;

  @BindView(R.id.image_custom)
  ImageView imageCustomFlag;

  private View rootView;

  /**
   * Fixed at creation, and it overrides the food type when updateViews chooses an indicator.
   */
  private final boolean readOnly;
  private String name;
  private String brandName;
  private boolean favorite;
  private boolean serverFood;
  private boolean customFood;

  private final FavoriteListener listener;

  private NameWithFavoriteViewController(View source, boolean readOnly,
      FavoriteListener listener) {
    this.readOnly = readOnly;
    this.listener = listener;
    bindViews(source);
  }

  private String buildDisplayName() {
    // The brand is appended in parentheses with no space: name "Oat milk" and brand "Farm" give
    // "Oat milk(Farm)". A null or empty brand leaves only the name.
    String brand = TextUtils.isEmpty(brandName) ? "" : "(" + brandName + ")";
    return name + brand;
  }

  public static NameWithFavoriteViewController create(View source, boolean readOnly,
      FavoriteListener listener) {
    return new NameWithFavoriteViewController(source, readOnly, listener);
  }

  private void bindViews(View source) {
    if (rootView == null) {
      rootView = source.findViewById(R.id.layout_name_with_favorite);
      if (rootView == null) {
        throw new RuntimeException(
            "Can't find right layout in your view, is that view compat with this controller?");
      }
      ButterKnife.bind(this, rootView);
    }
  }

  private void updateViews() {
    textFoodName.setText(buildDisplayName());

    // Both views are hidden first, so after rebinding another food type only its own view shows.
    checkboxFavorite.setVisibility(View.GONE);
    imageCustomFlag.setVisibility(View.GONE);
    // Read-only takes precedence over the food type, so neither indicator is shown.
    if (readOnly) {
      checkboxFavorite.setVisibility(View.GONE);
      imageCustomFlag.setVisibility(View.GONE);
    } else if (serverFood) {
      // The listener is detached while the checked state is set, so a bind reports no
      // change.
      checkboxFavorite.setOnCheckedChangeListener(null);
      checkboxFavorite.setChecked(favorite);
      checkboxFavorite.setVisibility(View.VISIBLE);
      checkboxFavorite.setOnCheckedChangeListener(this);
    } else if (customFood) {
      imageCustomFlag.setVisibility(View.VISIBLE);
    }
  }

  public void bindFood(Food food) {
    this.name = food.getName();
    this.favorite = food.isFavorite();
    this.brandName = food.getBrandName();
    // A food whose type is neither SERVER_DATABASE nor CUSTOM shows neither indicator.
    this.serverFood = food.getFoodDataType() == FoodDataType.SERVER_DATABASE;
    this.customFood = food.getFoodDataType() == FoodDataType.CUSTOM;

    updateViews();
  }

  public void setFavorite(boolean favorite) {
    this.favorite = favorite;

    // Detaching the listener as updateViews does means a caller syncing the state does not trigger
    // onFavoriteChanged.
    checkboxFavorite.setOnCheckedChangeListener(null);
    checkboxFavorite.setChecked(favorite);
    checkboxFavorite.setOnCheckedChangeListener(this);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean favorite) {
    // Only user toggles arrive here, because every setChecked from code runs with this listener
    // removed.
    listener.onFavoriteChanged(favorite);
  }

  public interface FavoriteListener {

    void onFavoriteChanged(boolean favorite);

  }
}
