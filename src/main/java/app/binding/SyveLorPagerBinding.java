/*
 * Binds a layout whose root is itself a ViewPager2, so pager and the root are one object and no
 * child ids are searched. inflate builds the view, and bind only null-checks and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evvezo.android.h2syncapp.R;

public final class SyveLorPagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 pager;

  private SyveLorPagerBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static SyveLorPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams. The root is added by hand when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_diary_entry_guide_reminder_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Null input throws NullPointerException with the message rootView, and a root of another class
   * throws ClassCastException at the cast. With no lookup, there is no missing-view message.
   */
  @NonNull
  public static SyveLorPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager2 pager = (ViewPager2) rootView;

    return new SyveLorPagerBinding((ViewPager2) rootView, pager);
  }
}
