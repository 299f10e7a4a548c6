/*
 * Binds a screen layout whose root is a CoordinatorLayout. The root holds an app bar with a
 * collapsing toolbar, tabs, a view pager, buttons, separators, a progress bar and many labelled
 * text views. Either inflate overload creates the tree and passes it to bind. bind resolves every
 * child by id in a fixed order and stops at the first one absent. Only when all lookups succeed
 * does it call the private constructor, which stores each view in a final public field. The root
 * is reachable both through getRoot and through the coordinator field, and both give the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.h2.view.IconButton;
import com.evvezo.android.h2syncapp.R;

/**
 * All view references are final and set once, so an instance always reflects the tree it was bound
 * to; rebinding a different tree means calling bind again.
 */
public final class PeerProfileBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same object stored in the public coordinator
   * field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bmiContainer;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final LinearLayout completionLayout;

  /**
   * Not looked up by id: bind fills this with the root view itself, so it exists whenever the root
   * is a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibSetting;

  @NonNull
  public final ImageView ivProfileAvatar;

  @NonNull
  public final View ivSeparator1;

  @NonNull
  public final View ivSeparator2;

  @NonNull
  public final View ivSeparator3;

  @NonNull
  public final FrameLayout joinPeerLayout;

  @NonNull
  public final IconButton peerProfileLeftButton;

  @NonNull
  public final IconButton peerProfileRightButton;

  @NonNull
  public final LinearLayout profileLayoutAvatar;

  @NonNull
  public final LinearLayout profileLayoutContainer;

  @NonNull
  public final ProgressBar progressBarCompletion;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvA1c;

  @NonNull
  public final TextView tvA1cTitle;

  @NonNull
  public final TextView tvBmi;

  @NonNull
  public final TextView tvBmiTitle;

  @NonNull
  public final TextView tvFollowerNumber;

  @NonNull
  public final TextView tvNicknameAndAge;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodTitle;

  @NonNull
  public final TextView tvProfileCompletion;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind. It stores the references without checking them,
   * relying on bind having rejected every null beforehand.
   */
  private PeerProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull Button acceptButton,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout bmiContainer,
      @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull LinearLayout completionLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageButton ibBack,
      @NonNull ImageButton ibSetting, @NonNull ImageView ivProfileAvatar, @NonNull View ivSeparator1,
      @NonNull View ivSeparator2, @NonNull View ivSeparator3, @NonNull FrameLayout joinPeerLayout,
      @NonNull IconButton peerProfileLeftButton, @NonNull IconButton peerProfileRightButton,
      @NonNull LinearLayout profileLayoutAvatar, @NonNull LinearLayout profileLayoutContainer,
      @NonNull ProgressBar progressBarCompletion, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvA1c, @NonNull TextView tvA1cTitle,
      @NonNull TextView tvBmi, @NonNull TextView tvBmiTitle, @NonNull TextView tvFollowerNumber,
      @NonNull TextView tvNicknameAndAge, @NonNull TextView tvPeriod,
      @NonNull TextView tvPeriodTitle, @NonNull TextView tvProfileCompletion, @NonNull TextView tvType,
      @NonNull TextView tvTypeTitle, @NonNull ViewPager viewPager) {
    // Each assignment pairs a parameter with the field of the same name. Several neighbours share
    // a type, such as tvBmi and tvBmiTitle. Swapping two same-typed arguments in bind would still
    // compile but would bind each field to the wrong view.
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.appBar = appBar;
    this.bmiContainer = bmiContainer;
    this.collapseToolbar = collapseToolbar;
    this.completionLayout = completionLayout;
    this.coordinator = coordinator;
    this.ibBack = ibBack;
    this.ibSetting = ibSetting;
    this.ivProfileAvatar = ivProfileAvatar;
    this.ivSeparator1 = ivSeparator1;
    this.ivSeparator2 = ivSeparator2;
    this.ivSeparator3 = ivSeparator3;
    this.joinPeerLayout = joinPeerLayout;
    this.peerProfileLeftButton = peerProfileLeftButton;
    this.peerProfileRightButton = peerProfileRightButton;
    this.profileLayoutAvatar = profileLayoutAvatar;
    this.profileLayoutContainer = profileLayoutContainer;
    this.progressBarCompletion = progressBarCompletion;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvA1c = tvA1c;
    this.tvA1cTitle = tvA1cTitle;
    this.tvBmi = tvBmi;
    this.tvBmiTitle = tvBmiTitle;
    this.tvFollowerNumber = tvFollowerNumber;
    this.tvNicknameAndAge = tvNicknameAndAge;
    this.tvPeriod = tvPeriod;
    this.tvPeriodTitle = tvPeriodTitle;
    this.tvProfileCompletion = tvProfileCompletion;
    this.tvType = tvType;
    this.tvTypeTitle = tvTypeTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the CoordinatorLayout given to the constructor; the narrowed return type spares
   * callers a cast from View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The root gets no parent, so it is neither
   * attached nor given layout parameters derived from one, and the caller must place it.
   */
  @NonNull
  public static PeerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it can take parent's layout
    // parameters while attachment stays under the flag's control.
    View root = inflater.inflate(R.layout.activity_peer_profile, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order and the first failure wins. A layout missing both tabs and
    // toolbar reports only tabs, because tabs is checked first.
    missingId: {
      id = R.id.accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // Field names do not always mirror ids: appBar comes from appbar and viewPager from
      // viewpager, so renaming an id means editing the matching line here.
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bmi_container;
      LinearLayout bmiContainer = ViewBindings.findChildViewById(rootView, id);
      if (bmiContainer == null) {
        break missingId;
      }

      id = R.id.collapse_toolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.completion_layout;
      LinearLayout completionLayout = ViewBindings.findChildViewById(rootView, id);
      if (completionLayout == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups. If it is not a CoordinatorLayout, a
      // ClassCastException is thrown at once, and absent views later in the order, such as
      // ib_back, are never reported.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_setting;
      ImageButton ibSetting = ViewBindings.findChildViewById(rootView, id);
      if (ibSetting == null) {
        break missingId;
      }

      id = R.id.iv_profile_avatar;
      ImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      // The three separators are typed as plain View, so any view class under these ids is
      // accepted.
      id = R.id.iv_separator1;
      View ivSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSeparator1 == null) {
        break missingId;
      }

      id = R.id.iv_separator2;
      View ivSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSeparator2 == null) {
        break missingId;
      }

      id = R.id.iv_separator3;
      View ivSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSeparator3 == null) {
        break missingId;
      }

      id = R.id.join_peer_layout;
      FrameLayout joinPeerLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinPeerLayout == null) {
        break missingId;
      }

      // Both side buttons are assigned to IconButton variables; a layout declaring another class
      // under either id fails with a ClassCastException at the assignment.
      id = R.id.peer_profile_left_button;
      IconButton peerProfileLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (peerProfileLeftButton == null) {
        break missingId;
      }

      id = R.id.peer_profile_right_button;
      IconButton peerProfileRightButton = ViewBindings.findChildViewById(rootView, id);
      if (peerProfileRightButton == null) {
        break missingId;
      }

      id = R.id.profile_layout_avatar;
      LinearLayout profileLayoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileLayoutAvatar == null) {
        break missingId;
      }

      id = R.id.profile_layout_container;
      LinearLayout profileLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileLayoutContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar_completion;
      ProgressBar progressBarCompletion = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCompletion == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_a1c;
      TextView tvA1c = ViewBindings.findChildViewById(rootView, id);
      if (tvA1c == null) {
        break missingId;
      }

      id = R.id.tv_a1c_title;
      TextView tvA1cTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvA1cTitle == null) {
        break missingId;
      }

      id = R.id.tv_bmi;
      TextView tvBmi = ViewBindings.findChildViewById(rootView, id);
      if (tvBmi == null) {
        break missingId;
      }

      id = R.id.tv_bmi_title;
      TextView tvBmiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiTitle == null) {
        break missingId;
      }

      id = R.id.tv_follower_number;
      TextView tvFollowerNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerNumber == null) {
        break missingId;
      }

      id = R.id.tv_nickname_and_age;
      TextView tvNicknameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameAndAge == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_period_title;
      TextView tvPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_completion;
      TextView tvProfileCompletion = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileCompletion == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor call means every earlier view was
      // found.
      id = R.id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it and coordinator hold the same
      // CoordinatorLayout.
      return new PeerProfileBinding((CoordinatorLayout) rootView, acceptButton, appBar,
          bmiContainer, collapseToolbar, completionLayout, coordinator, ibBack, ibSetting,
          ivProfileAvatar, ivSeparator1, ivSeparator2, ivSeparator3, joinPeerLayout,
          peerProfileLeftButton, peerProfileRightButton, profileLayoutAvatar,
          profileLayoutContainer, progressBarCompletion, tabs, toolbar, toolbarTitle, tvA1c,
          tvA1cTitle, tvBmi, tvBmiTitle, tvFollowerNumber, tvNicknameAndAge, tvPeriod, tvPeriodTitle,
          tvProfileCompletion, tvType, tvTypeTitle, viewPager);
    }
    // Converts the id that failed into its full resource name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with this message, not as a layout-specific
    // exception type, so callers catching by type must expect that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
