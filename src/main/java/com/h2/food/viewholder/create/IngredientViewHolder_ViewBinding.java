/*
 * Fills the ingredient holder's three view fields from the row view and clears them again on
 * unbind. Each lookup is required, so a missing id or a view of another type throws while binding.
 */
package com.h2.food.viewholder.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class IngredientViewHolder_ViewBinding implements Unbinder {
  private IngredientViewHolder target;

  @UiThread
  public IngredientViewHolder_ViewBinding(IngredientViewHolder target, View source) {
    this.target = target;

    target.textFoodName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'textFoodName'", TextView.class);
    target.textSelectedNumber = Utils.findRequiredViewAsType(source, R.id.text_selected_number, "field 'textSelectedNumber'", TextView.class);
    target.imageCancel = Utils.findRequiredViewAsType(source, R.id.image_cancel, "field 'imageCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IngredientViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textFoodName = null;
    target.textSelectedNumber = null;
    target.imageCancel = null;
  }
}
