/*
 * Connects the five annotated view fields of a DefaultFoodViewHolder to views found by id in its
 * item view, and releases them on unbind. Each lookup fails with an exception naming the field
 * when the layout lacks the id or holds a view of the wrong type.
 */
package com.h2.food.viewholder.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DefaultFoodViewHolder_ViewBinding implements Unbinder {
  private DefaultFoodViewHolder target;

  @UiThread
  public DefaultFoodViewHolder_ViewBinding(DefaultFoodViewHolder target, View source) {
    this.target = target;

    target.textFoodName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'textFoodName'", TextView.class);
    target.textSelectedNumber = Utils.findRequiredViewAsType(source, R.id.text_selected_number, "field 'textSelectedNumber'", TextView.class);
    target.imageFood = Utils.findRequiredViewAsType(source, R.id.image_food, "field 'imageFood'", ImageView.class);
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'imageAdd'", ImageView.class);
    // The separator field is a plain View, so only the view's presence is checked, not its class.
    target.viewSeparatorRight = Utils.findRequiredView(source, R.id.separator_right, "field 'viewSeparatorRight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultFoodViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textFoodName = null;
    target.textSelectedNumber = null;
    target.imageFood = null;
    target.imageAdd = null;
    target.viewSeparatorRight = null;
  }
}
