/*
 * Binds the fragment_partner_qrcode layout: a TabLayout, a ViewPager2 and an included toolbar
 * under a LinearLayout root. inflate creates the tree, and bind looks the three up in that order,
 * wrapping the toolbar view in its own AppBarToolbarBinding. Any missing id ends in a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

/**
 * A view binding implementation for the fragment_partner_qrcode.xml layout file.
 */
public final class PartnerQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Bound from the tab_qrcode id, so the field name does not match the id used in bind.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPagerQrcode;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private PartnerQrcodeBinding(@NonNull LinearLayout root, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPagerQrcode, @NonNull AppBarToolbarBinding toolbar) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPagerQrcode = viewPagerQrcode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartnerQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here for layout params only. Because addView is called by hand below,
    // attachToParent set to true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_partner_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_qrcode;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_qrcode;
      ViewPager2 viewPagerQrcode = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerQrcode == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The nested binding is built only after view_toolbar is found, so bind never passes it
      // null.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Casting the root requires the layout to start with a LinearLayout; otherwise it throws
      // ClassCastException.
      return new PartnerQrcodeBinding((LinearLayout) rootView, tabLayout, viewPagerQrcode, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
