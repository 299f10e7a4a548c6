/*
 * Fills the row layout and the two text fields of a GroupItemViewHolder with views looked up by
 * id, checking each against its expected class, and clears them on unbind. The holder's
 * constructor sets a click listener on the layout field, so this lookup must run before that call.
 */
package com.h2.food.viewholder.create;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class GroupItemViewHolder_ViewBinding implements Unbinder {
  private GroupItemViewHolder target;

  @UiThread
  public GroupItemViewHolder_ViewBinding(GroupItemViewHolder target, View source) {
    this.target = target;

    target.foodGroupItemLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_food_group_item, "field 'foodGroupItemLinearLayout'", LinearLayout.class);
    target.textFoodName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'textFoodName'", TextView.class);
    target.textQuantity = Utils.findRequiredViewAsType(source, R.id.text_quantity, "field 'textQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupItemViewHolder target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodGroupItemLinearLayout = null;
    target.textFoodName = null;
    target.textQuantity = null;
  }
}
