/*
 * Hosts the invitation-code flow as a stack of fragments in a single container. On first creation
 * it always shows InvitationPromptFragment. Later screens go through showFragment, which adds each
 * fragment on top of the previous one and records its class name as the current tag. popFragment
 * walks back through that stack, or defers to the base back handling once the stack is empty.
 */
package com.h2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.h2.fragment.InvitationPromptFragment;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.utils.CollectionUtils;

public class InvitationCodeActivity extends H2BaseActivity {

    private static final String TAG = "InvitationCodeActivity";

    /**
     * Callers get an intent whose launch_page extra is "prompt", the only page onCreate knows how
     * to build.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        intent.putExtra("launch_page", "prompt");
        return intent;
    }

    private String currentFragmentTag = null;
    private String launchPage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h2_container);

        Intent intent = getIntent();
        if (intent == null) return;
        launchPage = intent.getStringExtra("launch_page");

        super.onCreate(savedInstanceState);

        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the existing fragments itself, and adding here again would stack a duplicate
        // prompt.
        if (savedInstanceState == null) {
            Fragment showFragment = null;

            // The value read from the intent is overwritten here, so the prompt is shown whatever
            // extra was passed.
            launchPage = "prompt";

            if ("prompt".equals(launchPage)) {
                showFragment = InvitationPromptFragment.newInstance();
            }

            if (showFragment != null) {
                showFragment(showFragment, 2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to whichever fragment currently sits in content_frame, which is
        // the most recently added one.
        getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .onActivityResult(requestCode, resultCode, data);
    }

    // animination: 2 slides sideways, 1 slides up, anything else has no animation
    public void showFragment(Fragment fragment, int animination) {
        FragmentTransaction trans;
        if (animination == 2) {
            trans = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_left, R.anim.slide_right,
                            R.anim.slide_left, R.anim.slide_right);
        } else if (animination == 1) {
            trans = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                            R.anim.stay, R.anim.slide_down);
        } else {
            trans = getSupportFragmentManager().beginTransaction();
        }

        // Only fragments added over an existing one get a back-stack entry. The first fragment
        // therefore has no entry, and popping with zero entries reaches super.onBackPressed.
        if (CollectionUtils.isNotEmpty(getSupportFragmentManager().getFragments())) {
            trans.addToBackStack(null);
        }

        try {
            trans.add(R.id.content_frame, fragment, fragment.getClass().getName());
            // Once instance state is saved, a plain commit throws IllegalStateException, so the
            // state-loss commit is used instead.
            if (getSupportFragmentManager().isStateSaved()) {
                trans.commitAllowingStateLoss();
            } else {
                trans.commit();
            }
        } catch (IllegalStateException ex) {
            // This fallback runs in a fresh transaction, without the animations or back-stack
            // entry set above.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }
        // The tag is the fragment's class name, the same string used as its fragment tag in add.
        currentFragmentTag = fragment.getClass().getName();
    }

    public void popFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops the top fragment while any back-stack entry exists. The tag is then taken from the
        // name of whatever entry is left on top, or cleared when none remain.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();

            if (fm.getBackStackEntryCount() > 0) {
                currentFragmentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
            } else {
                currentFragmentTag = null;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initPage() {
        performInitPage();
    }

    @Override
    protected void refreshPage() {
        performRefreshPage();
    }

}
