/*
 * Binds the lab test tab screen, whose ConstraintLayout root holds an app bar, a tab strip, a
 * ViewPager2, an add button and a set of no-data views. inflate creates the tree from
 * R.layout.fragment_labtest_tab and passes the root to bind, which fetches eight children by id in
 * a fixed order. bind returns only when all eight are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

public final class LabtestTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button buttonAdd;

  /**
   * A ConstraintLayout Group references other views by id, so setting its visibility changes all
   * of them together. It must still be found as a child for bind to succeed.
   */
  @NonNull
  public final Group groupLabdataNoData;

  @NonNull
  public final ImageView imageNoData;

  @NonNull
  public final TabLayout tabLayoutLabtest;

  @NonNull
  public final TextView textNoData;

  /**
   * Unlike the toolbar fields of the other screens here, this one is an appcompat Toolbar found
   * directly by id, not a nested binding.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerLabtestTab;

  private LabtestTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button buttonAdd,
      @NonNull Group groupLabdataNoData, @NonNull ImageView imageNoData,
      @NonNull TabLayout tabLayoutLabtest, @NonNull TextView textNoData,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPagerLabtestTab) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonAdd = buttonAdd;
    this.groupLabdataNoData = groupLabdataNoData;
    this.imageNoData = imageNoData;
    this.tabLayoutLabtest = tabLayoutLabtest;
    this.textNoData = textNoData;
    this.toolbar = toolbar;
    this.viewPagerLabtestTab = viewPagerLabtestTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabtestTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for layout params. addView
    // attaches the root afterwards and dereferences parent, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_labtest_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabtestTabFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_add;
      // findChildViewById returns whatever view type the variable asks for. A view with this id
      // but of another class fails with ClassCastException here rather than returning null.
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.group_labdata_no_data;
      Group groupLabdataNoData = ViewBindings.findChildViewById(rootView, id);
      if (groupLabdataNoData == null) {
        break missingId;
      }

      id = R.id.image_no_data;
      ImageView imageNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageNoData == null) {
        break missingId;
      }

      id = R.id.tab_layout_labtest;
      TabLayout tabLayoutLabtest = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutLabtest == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      TextView textNoData = ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager_labtest_tab;
      ViewPager2 viewPagerLabtestTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLabtestTab == null) {
        break missingId;
      }

      return new LabtestTabFragmentBinding((ConstraintLayout) rootView, appBarLayout, buttonAdd,
          groupLabdataNoData, imageNoData, tabLayoutLabtest, textNoData, toolbar,
          viewPagerLabtestTab);
    }
    // Only a break leads here, so id names the missing view. For example, a layout lacking
    // tab_layout_labtest fails after the first four lookups succeed, with that id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
