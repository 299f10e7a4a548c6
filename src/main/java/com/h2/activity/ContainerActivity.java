/*
 * Hosts one fragment chosen from the launching intent's extras, passes it the whole extras bundle
 * as arguments and adds it to the back stack. Because that fragment sits on the back stack,
 * onBackPressed hands back presses to the top fragment's goBack and falls through to the default
 * behaviour only when the stack is empty.
 */
package com.h2.activity;

import android.os.Bundle;

import com.dalverex.h2.revamp.activities.BaseActivity;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.h2.fragment.diary.CustomExerciseFragment;
import com.h2.fragment.diary.CustomExerciseListFragment;
import com.h2.view.food.CustomFoodListFragment;
import com.evvezo.android.h2syncapp.R;

/**
 * A generic container activity hosting a single fragment chosen from the intent extras
 */
public class ContainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bluetooth);

        // A fresh start builds the fragment. When the activity is recreated from saved state, it
        // finishes instead of restoring it.
        if (savedInstanceState == null) {

            Bundle bundle = getIntent().getExtras();

            CommonFragment fragment = null;

            // The keys are checked in order and the first match wins, so extras holding both the
            // selected-exercise key and a promotion still open CustomExerciseFragment.
            if (bundle.containsKey("bundle.selected.custom.exercise")) {
                fragment = new CustomExerciseFragment();
            } else if (bundle.containsKey("bundle.key.come.from.settings.page")) {
                fragment = new CustomFoodListFragment();
            } else if (bundle.containsKey("entry_type") &&
                    bundle.containsKey("promotion")) {

                String promotionType = bundle.getString("promotion");

                // Any other promotion value leaves fragment null, so no fragment is added.
                if (promotionType.equals("custom_sport")) {
                    fragment = new CustomExerciseListFragment();
                } else if (promotionType.equals("custom_food")) {
                    fragment = new CustomFoodListFragment();
                }
            }

            if (fragment != null) {
                fragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount == 0) {
            super.onBackPressed();
            return;
        }

        CommonFragment fragment = (CommonFragment) getSupportFragmentManager().getFragments().
                get(backStackCount - 1);

        if (fragment != null) {
            fragment.goBack();
        }
    }
}
