/*
 * Assigns the title, separator and nested RecyclerView fields of a FoodCategoryViewHolder by
 * looking up ids in its item view, and nulls them again on unbind. A missing id or a view of the
 * wrong class fails at lookup, with the field named in the message.
 */
package com.h2.food.viewholder.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class FoodCategoryViewHolder_ViewBinding implements Unbinder {
  private FoodCategoryViewHolder target;

  @UiThread
  public FoodCategoryViewHolder_ViewBinding(FoodCategoryViewHolder target, View source) {
    this.target = target;

    target.textCategoryTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textCategoryTitle'", TextView.class);
    target.viewSeparatorRight = Utils.findRequiredView(source, R.id.separator_right, "field 'viewSeparatorRight'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodCategoryViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCategoryTitle = null;
    target.viewSeparatorRight = null;
    target.recyclerView = null;
  }
}
