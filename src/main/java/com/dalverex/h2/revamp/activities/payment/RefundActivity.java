/*
 * Starts the refund flow: on a fresh launch it reads the subscription passed under
 * bundle.key.refund.subscription, keeps it in a field and adds the refund reason list fragment; a
 * recreated instance finishes instead, so the field is never restored. Hosted code reaches the
 * subscription through getSubscribedSubscription.
 */
package com.dalverex.h2.revamp.activities.payment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalverex.h2.model.payment.SubscribedSubscription;
import com.dalverex.h2.revamp.activities.BaseActivity;
import com.dalverex.h2.revamp.fragment.refund.RefundReasonListFragment;

public class RefundActivity extends BaseActivity {

  private SubscribedSubscription subscribedSubscription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(com.evvezo.android.h2syncapp.R.layout.activity_without_bottom_tabs);
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      subscribedSubscription = (SubscribedSubscription) intent.getExtras().getSerializable("bundle.key.refund.subscription");
      Fragment fragment = new RefundReasonListFragment();
      getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).addToBackStack(null).commit();
    } else {
      finish();
    }
  }

  /**
   * Null if the extra was missing from the launch intent.
   */
  public SubscribedSubscription getSubscribedSubscription() {
    return subscribedSubscription;
  }
}
