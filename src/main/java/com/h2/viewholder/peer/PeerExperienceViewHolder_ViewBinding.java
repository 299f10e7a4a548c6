/*
 * Looks up the holder's two TextViews by id and resolves its two colors from the row view's
 * context, then clears the view references when unbound.
 */
package com.h2.viewholder.peer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerExperienceViewHolder_ViewBinding implements Unbinder {
  private PeerExperienceViewHolder target;

  @UiThread
  public PeerExperienceViewHolder_ViewBinding(PeerExperienceViewHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent or the view is not a TextView, so
    // layout mismatches fail here.
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'labelContent'", TextView.class);
    Context context = source.getContext();
    target.emptyContentColor = ContextCompat.getColor(context, R.color.gray_300);
    target.defaultContentColor = ContextCompat.getColor(context, R.color.gray_900);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeerExperienceViewHolder target = this.target;
    // A second unbind throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The color ints are left as they are, since only the view references are released.
    target.labelTitle = null;
    target.labelContent = null;
  }
}
