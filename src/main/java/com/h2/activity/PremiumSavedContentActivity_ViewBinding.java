/*
 * Binds PremiumSavedContentActivity's title, tabs, pager, content area and empty-state views by id
 * from the source view. It attaches a debouncing listener on the back button that calls
 * onBackClick. Only the back button's view is kept in this binding, because the activity has no
 * field for it. unbind nulls the nine activity fields and detaches that listener. Once target is
 * cleared, a second unbind throws IllegalStateException.
 */
package com.h2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

public class PremiumSavedContentActivity_ViewBinding implements Unbinder {
  private PremiumSavedContentActivity target;

  /**
   * Held only so unbind can remove the back-button listener; nothing else refers to this view.
   */
  private View viewBack;

  @UiThread
  public PremiumSavedContentActivity_ViewBinding(final PremiumSavedContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    // The content layout and the empty layout are both required plain Views, so the layout must
    // contain both ids even though the activity may show only one at a time.
    target.mContentView = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    target.mEmptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_image_vew, "field 'mEmptyImageView'", ImageView.class);
    target.mEmptyTextView1 = Utils.findRequiredViewAsType(source, R.id.empty_text_view_1, "field 'mEmptyTextView1'", TextView.class);
    target.mEmptyTextView2 = Utils.findRequiredViewAsType(source, R.id.empty_text_view_2, "field 'mEmptyTextView2'", TextView.class);
    // The try-on-demand button is bound as a field only, without a listener here.
    target.mTryOnDemandButton = Utils.findRequiredViewAsType(source, R.id.try_on_demand_button, "field 'mTryOnDemandButton'", Button.class);
    // The description mentions only the method, because this lookup feeds a listener and no
    // activity field.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumSavedContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mContentView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mEmptyView = null;
    target.mEmptyImageView = null;
    target.mEmptyTextView1 = null;
    target.mEmptyTextView2 = null;
    target.mTryOnDemandButton = null;

    // Clearing the listener releases the anonymous listener that captures the activity as target.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
