/*
 * Fills TabView's view fields from its inflated layout and resolves its two bound colors from
 * resources. unbind clears the view fields but leaves the color ints, and calling it a second time
 * throws.
 */
package com.h2.customview.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

@SuppressWarnings("ALL")
public class TabView_ViewBinding implements Unbinder {
	private TabView target;

	@UiThread
	public TabView_ViewBinding(TabView target, View source) {
		this.target = target;

		// Each lookup throws when the id is missing or has another type, naming the field in the
		// message.
		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.tab_item_layout, "field 'rootLayout'", RelativeLayout.class);
		target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
		target.viewUnread = Utils.findRequiredViewAsType(source, R.id.view_unread, "field 'viewUnread'", ImageView.class);
		target.viewIcon = Utils.findRequiredViewAsType(source, R.id.view_icon, "field 'viewIcon'", ImageView.class);

		// Colors are read through the source view's context, and TabView may later replace
		// activatedColor from its attributes.
		Context context = source.getContext();
		target.activatedColor = ContextCompat.getColor(context, R.color.primary_green);
		target.deactivatedColor = ContextCompat.getColor(context, R.color.gray_500);
	}

	@Override
	@CallSuper
	public void unbind() {
		TabView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootLayout = null;
		target.textTitle = null;
		target.viewUnread = null;
		target.viewIcon = null;
	}
}
