/*
 * Binds the premium saved content screen. inflate builds the tree, and bind finds nine children by
 * id (the content and empty-state views, the tabs, pager and button) plus a nested toolbar
 * binding, then wraps them with the LinearLayout root. The toolbar is found as a plain View and
 * handed to ToolbarBinding.bind, so its own fields are resolved there. Lookups run in a fixed
 * order, and the first null one is named in the thrown NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

public final class PremiumSavedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTextView1;

  @NonNull
  public final TextView emptyTextView2;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Button tryOnDemandButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * A nested binding built from the view found under view_toolbar, not a view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private. bind supplies every argument only after each lookup has passed.
   */
  private PremiumSavedContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView emptyImageView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyTextView1,
      @NonNull TextView emptyTextView2, @NonNull FrameLayout layoutContainer,
      @NonNull TabLayout tabLayout, @NonNull Button tryOnDemandButton,
      @NonNull ViewPager viewPager, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyImageView = emptyImageView;
    this.emptyLayout = emptyLayout;
    this.emptyTextView1 = emptyTextView1;
    this.emptyTextView2 = emptyTextView2;
    this.layoutContainer = layoutContainer;
    this.tabLayout = tabLayout;
    this.tryOnDemandButton = tryOnDemandButton;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut with no parent and no attachment, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static PremiumSavedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumSavedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies only layout params. Attachment follows below and needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_premium_saved_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumSavedContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_image_vew;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_text_view_1;
      TextView emptyTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView1 == null) {
        break missingId;
      }

      id = R.id.empty_text_view_2;
      TextView emptyTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView2 == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.try_on_demand_button;
      Button tryOnDemandButton = ViewBindings.findChildViewById(rootView, id);
      if (tryOnDemandButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The toolbar is looked up untyped, so any view carrying view_toolbar passes here, and
      // anything further is left to ToolbarBinding.bind.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after view_toolbar was found non-null. Whatever this call throws passes straight
      // out of the method, since nothing here catches it.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The root cast is the last step, so a root that is not a LinearLayout throws
      // ClassCastException only after all ten lookups succeed.
      return new PremiumSavedContentBinding((LinearLayout) rootView, contentLayout, emptyImageView,
          emptyLayout, emptyTextView1, emptyTextView2, layoutContainer, tabLayout,
          tryOnDemandButton, viewPager, toolbar);
    }
    // For example, if tabLayout and viewPager are both missing, tabLayout is checked first, so
    // only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
