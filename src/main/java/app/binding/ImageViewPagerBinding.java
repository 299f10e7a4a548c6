/*
 * Binds the activity_image_view_pager layout: a ConstraintLayout root holding a success-toast
 * layout and a PreventIllegalArgumentViewPager. Both inflate overloads end in bind, which resolves
 * the two children by id and throws when either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.activity.PreventIllegalArgumentViewPager;
import com.evvezo.android.h2syncapp.R;

public final class ImageViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutSuccessToast;

  @NonNull
  public final PreventIllegalArgumentViewPager viewPager;

  private ImageViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSuccessToast,
      @NonNull PreventIllegalArgumentViewPager viewPager) {
    this.rootView = rootView;
    this.layoutSuccessToast = layoutSuccessToast;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout attributes on the layout's root element have no
    // container to produce parameters and are ignored. Because attachToParent is false, the null
    // parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout parameters only. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.layout_success_toast;
      ConstraintLayout layoutSuccessToast = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccessToast == null) {
        break missingId;
      }

      id = R.id.view_pager;
      PreventIllegalArgumentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ImageViewPagerBinding((ConstraintLayout) rootView, layoutSuccessToast, viewPager);
    }
    // Reached only through a break, with id naming the first missing child. getResourceName turns
    // that id into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
