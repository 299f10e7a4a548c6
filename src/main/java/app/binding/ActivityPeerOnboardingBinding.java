/*
 * Gives typed, non-null access to the views of the peer onboarding screen layout. Both inflate
 * overloads build the view tree and then hand its root to bind. Callers that already hold an
 * inflated root can call bind directly. bind looks up each required child by id, wraps the
 * included toolbar in its own binding and creates the instance. If any child is absent, bind
 * throws an exception naming that id instead, so an instance that exists never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evvezo.android.h2syncapp.R;

public final class ActivityPeerOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final TextView tutorialDesc;

  @NonNull
  public final TextView tutorialTitle;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout viewPagerCountDots;

  /**
   * A nested binding rather than a view. It is built by ToolbarBinding.bind on the child found
   * under view_toolbar, so its views come from that subtree only.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  private ActivityPeerOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull Button btnJoin, @NonNull Button btnNext,
      @NonNull FrameLayout buttonsContainer, @NonNull TextView tutorialDesc,
      @NonNull TextView tutorialTitle, @NonNull ViewPager viewPager,
      @NonNull LinearLayout viewPagerCountDots, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnJoin = btnJoin;
    this.btnNext = btnNext;
    this.buttonsContainer = buttonsContainer;
    this.tutorialDesc = tutorialDesc;
    this.tutorialTitle = tutorialTitle;
    this.viewPager = viewPager;
    this.viewPagerCountDots = viewPagerCountDots;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. It behaves the same as inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityPeerOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeerOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only for layout params. Passing true would
    // make inflate return parent rather than the new root, and bind would then search the wrong
    // tree. Attaching, when asked for, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_peer_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children in a fixed order and stops at the first one that is absent. It
   * works on any root that holds these ids, whether it was inflated here or elsewhere.
   */
  @NonNull
  public static ActivityPeerOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.tutorial_desc;
      TextView tutorialDesc = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDesc == null) {
        break missingId;
      }

      id = R.id.tutorial_title;
      TextView tutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_count_dots;
      LinearLayout viewPagerCountDots = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCountDots == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Looked up as a plain View because it is the root of an included layout. Its own children
      // are checked afterwards inside ToolbarBinding.bind, which can fail on its own.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // The cast assumes the layout's root is a ConstraintLayout. A root of any other type throws
      // ClassCastException here, only after every lookup has passed.
      return new ActivityPeerOnboardingBinding((ConstraintLayout) rootView, bottomContainer, btnJoin,
          btnNext, buttonsContainer, tutorialDesc, tutorialTitle, viewPager, viewPagerCountDots,
          binding_viewToolbar);
    }
    // Reached only through a break. id still holds the value set just before the failed lookup: if
    // btn_join is absent, the message names R.id.btn_join, even though bottom_container was found
    // before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
