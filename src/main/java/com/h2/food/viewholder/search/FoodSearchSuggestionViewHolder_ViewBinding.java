/*
 * Binds label_title to the suggestion holder's labelTitle field, throwing if the view is missing
 * or is not a TextView; unbind nulls that field.
 */
package com.h2.food.viewholder.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class FoodSearchSuggestionViewHolder_ViewBinding implements Unbinder {
  private FoodSearchSuggestionViewHolder target;

  @UiThread
  public FoodSearchSuggestionViewHolder_ViewBinding(FoodSearchSuggestionViewHolder target,
      View source) {
    this.target = target;

    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodSearchSuggestionViewHolder target = this.target;
    // Calling unbind twice throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
  }
}
