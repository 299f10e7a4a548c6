/*
 * Butter Knife binding for BasketViewHolder that assigns the four annotated row views and clears
 * them on unbind.
 */
package com.h2.food.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class BasketViewHolder_ViewBinding implements Unbinder {
  private BasketViewHolder target;

  /**
   * A missing id or a view of the wrong type throws with the field name in the message.
   */
  @UiThread
  public BasketViewHolder_ViewBinding(BasketViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.textSelectedNumber = Utils.findRequiredViewAsType(source, R.id.text_selected_number, "field 'textSelectedNumber'", TextView.class);
    target.viewDelete = Utils.findRequiredViewAsType(source, R.id.view_delete, "field 'viewDelete'", ImageView.class);
  }

  /**
   * Allowed only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BasketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textInfo = null;
    target.textSelectedNumber = null;
    target.viewDelete = null;
  }
}
