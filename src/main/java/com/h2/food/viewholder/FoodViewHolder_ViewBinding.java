/*
 * Finds each of the row's views by id in the source view and assigns them to the view holder's
 * fields. Clicks on the add icon go to onViewClick through a DebouncingOnClickListener. unbind
 * clears every field, removes that click listener and drops the holder reference. It can run only
 * once, because a second call throws IllegalStateException.
 */
package com.h2.food.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class FoodViewHolder_ViewBinding implements Unbinder {
  private FoodViewHolder target;

  /**
   * Keeps the add view so that unbind can still remove its click listener after target.viewAdd has
   * been cleared.
   */
  private View viewAddClickListener;

  @UiThread
  public FoodViewHolder_ViewBinding(final FoodViewHolder target, View source) {
    this.target = target;

    View view;
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelInfo = Utils.findRequiredViewAsType(source, R.id.label_info, "field 'labelInfo'", TextView.class);
    target.labelSelectedNumber = Utils.findRequiredViewAsType(source, R.id.label_selected_number, "field 'labelSelectedNumber'", TextView.class);
    // The add view is looked up once and used twice: as the field, after castView checks its type,
    // and as the click source. The description names both uses so either failure message is clear.
    view = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd' and method 'onViewClick'");
    target.viewAdd = Utils.castView(view, R.id.view_add, "field 'viewAdd'", ImageView.class);
    viewAddClickListener = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.cardFood = Utils.findRequiredViewAsType(source, R.id.card_food, "field 'cardFood'", CardView.class);
    target.imageFood = Utils.findRequiredViewAsType(source, R.id.image_food, "field 'imageFood'", ImageView.class);
    target.imageIndicator = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'imageIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
    target.labelInfo = null;
    target.labelSelectedNumber = null;
    target.viewAdd = null;
    target.cardFood = null;
    target.imageFood = null;
    target.imageIndicator = null;

    // Removing the listener stops the view from holding on to the captured target.
    viewAddClickListener.setOnClickListener(null);
    viewAddClickListener = null;
  }
}
