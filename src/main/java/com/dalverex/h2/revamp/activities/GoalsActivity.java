/*
 * Shows a TargetSettingsFragment in the layout without bottom tabs and passes it the launching
 * intent's extras. Two static starters build that intent. One can add a page under "argument_page"
 * and always sets "entry_type" to 1. The other sets only a caller-given entry type. On a first
 * create the fragment is added to the back stack; when recreated from saved state, the activity
 * finishes.
 */
package com.dalverex.h2.revamp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalverex.h2.goals.GoalsPageSource;
import com.dalverex.h2.fragment.settings.TargetSettingsFragment;
import com.dalverex.h2.revamp.fragment.BaseFragment;
import com.evvezo.android.h2syncapp.R;

public class GoalsActivity extends BaseActivity {

    public static void startWithPage(Context context, @Nullable GoalsPageSource.MeasurementType page) {
        Intent intent = new Intent(context, GoalsActivity.class);
        // A null page leaves "argument_page" out, so the fragment gets only the entry type of 1.
        if (page != null) {
            intent.putExtra("argument_page", page);
        }
        intent.putExtra("entry_type", 1);
        context.startActivity(intent);
    }

    /**
     * No page extra is added here, so the fragment receives only "entry_type".
     */
    public static void startWithEntryType(Context context, int entryType) {
        Intent intent = new Intent(context, GoalsActivity.class);
        intent.putExtra("entry_type", entryType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_without_bottom_tabs);

        if (savedInstanceState == null) {
            BaseFragment fragment = new TargetSettingsFragment();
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
