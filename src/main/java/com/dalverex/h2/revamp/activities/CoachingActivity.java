/*
 * Hosts the coaching screens: on a fresh start it adds either the list fragment or, when the
 * launch intent carries the detail key, the detail fragment, handing it the intent extras as
 * arguments. A restored instance finishes at once, every finish plays the slide_down exit
 * animation, and Back is passed to a fragment instead of the default handling.
 */
package com.dalverex.h2.revamp.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalverex.h2.revamp.fragment.coaching.CoachingDetailFragment;
import com.dalverex.h2.revamp.fragment.coaching.CoachingListFragment;

import base.BaseFragment;

public class CoachingActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.evvezo.android.h2syncapp.R.layout.activity_without_bottom_tabs);
    // A non-null state means the system recreated the activity, which is closed rather than
    // rebuilt.
    if (savedInstanceState == null) {
      Bundle bundle = getIntent().getExtras();
      Fragment baseFragment = new CoachingListFragment();
      if (bundle != null && bundle.containsKey("launch.coaching.detail.key")) {
        baseFragment = new CoachingDetailFragment();
      }
      baseFragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, baseFragment).addToBackStack(null).commit();
    } else {
      finish();
    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, com.evvezo.android.h2syncapp.R.anim.slide_down);
  }

  @Override
  public void onBackPressed() {
    int fragmentIndex = this.getSupportFragmentManager().getBackStackEntryCount();
    int count = this.getSupportFragmentManager().getFragments().size();
    // With one back-stack entry this reads index 0, the fragment added in onCreate.
    BaseFragment fragment = (BaseFragment) this.getSupportFragmentManager().getFragments().get(fragmentIndex - 1);
    if (fragment == null && count == 4) {
      fragment = (BaseFragment) this.getSupportFragmentManager().getFragments().get(count-1);
    }
    if (fragment != null) {
      fragment.onBackPressed();
    }
  }
}
