/*
 * Starts a Branch session with the launching intent's data on every start, then moves on to
 * MainActivity. It goes immediately when UserSettings says to skip the delay or no account is
 * stored; otherwise it posts SplashDelayRunnable after DELAY_MS. navigateToMain finishes this
 * activity after starting MainActivity, so it leaves the back stack. onNewIntent replaces the
 * stored intent so the next onStart passes the newer data to Branch.
 */
package com.dalverex.h2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalverex.h2.utils.UserSettings;
import com.evvezo.android.h2syncapp.R;

import io.branch.referral.Branch;

public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds before SplashDelayRunnable runs when the delay is not skipped.
     */
    private static int DELAY_MS = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Branch branch = Branch.getAutoInstance(getApplicationContext());

        branch.initSession(new BranchInitListener(this), this.getIntent().getData(), this);

        if (UserSettings.shouldSkipSplashDelay() || UserSettings.getAccount(this) == null) {
            navigateToMain();
        } else {
            new Handler().postDelayed(new SplashDelayRunnable(this), DELAY_MS);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Without this, getIntent in onStart would keep returning the intent that first created
        // the activity.
        this.setIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Branch 5 closes its session itself when the activity stops (closeSession is gone).
    }

    final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
