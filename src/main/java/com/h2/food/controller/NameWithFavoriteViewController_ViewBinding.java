/*
 * Assigns NameWithFavoriteViewController's name text, favorite checkbox and custom badge from the
 * source tree, and fails on a missing id or a wrong view type. The checkbox's change listener is
 * set by the controller itself, not here. So unbind only nulls the three fields after clearing the
 * target, and a repeated unbind throws.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class NameWithFavoriteViewController_ViewBinding implements Unbinder {
  private NameWithFavoriteViewController target;

  @UiThread
  public NameWithFavoriteViewController_ViewBinding(NameWithFavoriteViewController target,
      View source) {
    this.target = target;

    target.textFoodName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'textFoodName'", TextView.class);
    target.checkboxFavorite = Utils.findRequiredViewAsType(source, R.id.checkbox_favorite, "field 'checkboxFavorite'", CheckBox.class);
    target.imageCustomFlag = Utils.findRequiredViewAsType(source, R.id.image_custom, "field 'imageCustomFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameWithFavoriteViewController target = this.target;
    // The first unbind nulled the target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textFoodName = null;
    target.checkboxFavorite = null;
    target.imageCustomFlag = null;
  }
}
