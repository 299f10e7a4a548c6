/*
 * Fills FoodImageViewController's four view fields from the source tree and wires clicks on the
 * food image and the add button. Each lookup fails if its id is missing or the view has the wrong
 * type. The two clickable views are also held here, so unbind can remove their listeners after it
 * nulls the target's fields. unbind works once, and a second call throws.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.evvezo.android.h2syncapp.R;

public class FoodImageViewController_ViewBinding implements Unbinder {
  private FoodImageViewController target;

  private View viewImageFood;

  private View viewImageAddFood;

  @UiThread
  public FoodImageViewController_ViewBinding(final FoodImageViewController target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The controller binds with its own root as the source, and findViewById also matches the view
    // it is called on, so this field is that root view.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_food_image_controller, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.image_food, "field 'imageFood' and method 'onFoodImageView'");
    target.imageFood = Utils.castView(view, R.id.image_food, "field 'imageFood'", ImageView.class);
    viewImageFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the add button's handler, this one passes the clicked view on, because
        // onFoodImageView reads the current photo from its tag.
        target.onFoodImageView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_add_food, "field 'imageAddFood' and method 'onAddFoodImageClick'");
    target.imageAddFood = Utils.castView(view, R.id.image_add_food, "field 'imageAddFood'", ImageView.class);
    viewImageAddFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddFoodImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodImageViewController target = this.target;
    // The target is nulled first, so a repeated unbind throws at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.imageFood = null;
    target.imageAddFood = null;

    viewImageFood.setOnClickListener(null);
    viewImageFood = null;
    viewImageAddFood.setOnClickListener(null);
    viewImageAddFood = null;
  }
}
