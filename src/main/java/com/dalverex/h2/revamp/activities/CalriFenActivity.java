/*
 * Shows a SettingsFragment in the layout without bottom tabs and passes it the launching intent's
 * extras as arguments. On a first create the fragment is added and put on the back stack. When the
 * activity is recreated from saved state, it finishes instead of restoring the fragment.
 */
package com.dalverex.h2.revamp.activities;

import android.os.Bundle;

import com.dalverex.h2.fragment.settings.SettingsFragment;
import com.dalverex.h2.revamp.fragment.BaseFragment;
import com.evvezo.android.h2syncapp.R;

public class CalriFenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_without_bottom_tabs);

        if (savedInstanceState == null) {
            BaseFragment fragment = new SettingsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            finish();
        }
    }
}
