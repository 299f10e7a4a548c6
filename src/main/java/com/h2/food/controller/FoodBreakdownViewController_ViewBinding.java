/*
 * Binds the views of a food breakdown screen onto a FoodBreakdownViewController's fields and wires
 * its three click handlers, then undoes all of it in unbind. The constructor finds each required
 * view in the source tree by id and casts it where the field has a declared type; it fails if a
 * view is missing or has the wrong type. The three clickable views are also kept in fields of this
 * binding, because unbind must remove their listeners after the target's fields are cleared.
 * unbind works once per binding, and a second call throws.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class FoodBreakdownViewController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also serves as the flag that the bindings have been cleared.
   */
  private FoodBreakdownViewController target;

  private View viewTextGroup;

  private View viewTextEnterDirectly;

  private View viewAddItemTextView;

  @UiThread
  public FoodBreakdownViewController_ViewBinding(final FoodBreakdownViewController target,
      View source) {
    this.target = target;

    View view;
    target.layoutEnterDirectly = Utils.findRequiredViewAsType(source, R.id.layout_enter_directly, "field 'layoutEnterDirectly'", FrameLayout.class);
    target.layoutIngredient = Utils.findRequiredViewAsType(source, R.id.layout_ingredient, "field 'layoutIngredient'", LinearLayout.class);
    target.layoutIngredientAndGroup = Utils.findRequiredViewAsType(source, R.id.layout_ingredient_and_group, "field 'layoutIngredientAndGroup'", LinearLayout.class);
    target.recyclerViewIngredient = Utils.findRequiredViewAsType(source, R.id.recycler_view_ingredient, "field 'recyclerViewIngredient'", RecyclerView.class);
    target.viewBreakdownLine = Utils.findRequiredView(source, R.id.view_breakdown_line, "field 'viewBreakdownLine'");
    // text_group is both a field and a click target, so it is looked up once and then cast, and
    // the same reference carries the listener.
    view = Utils.findRequiredView(source, R.id.text_group, "field 'textGroup' and method 'onGroupClick'");
    target.textGroup = Utils.castView(view, R.id.text_group, "field 'textGroup'", TextView.class);
    viewTextGroup = view;
    // DebouncingOnClickListener drops clicks that arrive in a quick burst, so several taps in the
    // same moment give one onGroupClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupClick();
      }
    });
    target.recyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recyclerViewGroup'", RecyclerView.class);
    // text_enter_directly has no field on the target, only a click handler, so the only reference
    // to it is held here.
    view = Utils.findRequiredView(source, R.id.text_enter_directly, "method 'onEnterDirectlyClick'");
    viewTextEnterDirectly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterDirectlyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addItemTextView, "method 'onAddIngredientItemClick'");
    viewAddItemTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddIngredientItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodBreakdownViewController target = this.target;
    // The target is read and this field nulled before any other step, so a repeated unbind stops
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEnterDirectly = null;
    target.layoutIngredient = null;
    target.layoutIngredientAndGroup = null;
    target.recyclerViewIngredient = null;
    target.viewBreakdownLine = null;
    target.textGroup = null;
    target.recyclerViewGroup = null;

    // The listeners are removed through the views stored here and not through the target, because
    // those target fields are already null or never existed.
    viewTextGroup.setOnClickListener(null);
    viewTextGroup = null;
    viewTextEnterDirectly.setOnClickListener(null);
    viewTextEnterDirectly = null;
    viewAddItemTextView.setOnClickListener(null);
    viewAddItemTextView = null;
  }
}
