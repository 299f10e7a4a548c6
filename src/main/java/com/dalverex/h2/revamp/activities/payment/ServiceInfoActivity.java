/*
 * Shows the service info fragment in a container, passing the launch intent's extras straight
 * through as its arguments; if the system recreates the activity it finishes rather than adding
 * the fragment again.
 */
package com.dalverex.h2.revamp.activities.payment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalverex.h2.fragment.partners.revamp.ServiceInfoFragment;
import com.dalverex.h2.revamp.activities.BaseActivity;

public class ServiceInfoActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(com.evvezo.android.h2syncapp.R.layout.activity_without_bottom_tabs);
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      Bundle bundle = intent.getExtras();
      Fragment fragment = new ServiceInfoFragment();
      // A launch without extras gives the fragment null arguments.
      fragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).addToBackStack(null).commit();
    } else {
      finish();
    }
  }
}
