/*
 * Assigns the entry holder's five view fields from views found by id in the source view, and sets
 * them back to null on unbind. Each lookup throws when its id is absent, and typed lookups also
 * throw when the view is not an ImageView or TextView as required.
 */
package com.h2.partner.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EntryViewHolder_ViewBinding implements Unbinder {
  private EntryViewHolder target;

  @UiThread
  public EntryViewHolder_ViewBinding(EntryViewHolder target, View source) {
    this.target = target;

    target.mIconIV = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'mIconIV'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTV'", TextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'mSubtitleTV'", TextView.class);
    target.mNotificationIV = Utils.findRequiredViewAsType(source, R.id.notification_icon_image_view, "field 'mNotificationIV'", ImageView.class);
    // The padding is fetched as a plain View, with no type check, since it needs no specific
    // widget type.
    target.mBottomPaddingView = Utils.findRequiredView(source, R.id.bottom_padding_view, "field 'mBottomPaddingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryViewHolder target = this.target;
    // A repeat unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconIV = null;
    target.mTitleTV = null;
    target.mSubtitleTV = null;
    target.mNotificationIV = null;
    target.mBottomPaddingView = null;
  }
}
