/*
 * Shared base for the app's screens: it ties each fragment to the Navigator held by MainActivity,
 * keyed by fragmentId, and sends forward and back navigation through it. When the fragment is the
 * navigator's current one, onAttach and onResume reset the custom action bar and hook its back
 * button to this fragment. Going back either pops the activity's support back stack, when
 * backStackDepth is nonzero, or asks the navigator. Orientation is locked to portrait on create
 * and whenever the fragment becomes visible, and the soft keyboard is hidden on pause.
 */
package com.dalverex.h2.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalverex.h2.MainActivity;
import com.dalverex.h2.navigation.Navigator;
import com.dalverex.h2.customview.CustomActionBar;

public class BaseFragment extends Fragment {
    private CustomActionBar actionBar;

    private FragmentCallback callback;

    /**
     * Passed as the source id on every navigator call made here: navigateTo, goBack and
     * getSavedBundle.
     */
    private int fragmentId; // this value is used to identify fragment for navigator

    /**
     * Nonzero means the fragment was added to the activity's support back stack, so goBack pops
     * that stack instead of asking the navigator.
     */
    private int backStackDepth;

    private Navigator navigator;

    /**
     * Created once per instance; setupActionBar attaches it to the action bar's back button each
     * time the bar is reset.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);

    private String title;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("TEST", "onConfigurationChanged " + getClass().getName());
    }

    public void setCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    public int getBackStackDepth() {
        return backStackDepth;
    }

    public void setBackStackDepth(int backStackDepth) {
        this.backStackDepth = backStackDepth;
    }

    public CustomActionBar getActionBar2() {
        return actionBar;
    }

    public void setActionBar(CustomActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    /**
     * Resolved lazily and cached. Returns null while detached, because a null activity fails the
     * instanceof test, and also under any other activity; navigateTo, goBack and getSavedBundle
     * therefore need an attached MainActivity.
     */
    public Navigator getNavigator() {
        if (getActivity() instanceof MainActivity == false)
            return null;
        if (navigator == null)
            navigator = ((MainActivity)getActivity()).getNavigator();
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public void navigateTo(String classname, Bundle bundle) {
        getNavigator().navigateTo(fragmentId, classname, bundle);
    }

    public void navigateTo(String classname) {
        navigateTo(classname, new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("TEST", "onCreate: " + this.getClass().toString());
        // Runs on every creation; a subclass can lift the lock later, as GraphsFragment does when
        // it becomes visible.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("TEST", "onDestroy: " + this.getClass().toString());
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v("TEST", "onResume: " + this.getClass().toString());
        // Only the navigator's current fragment configures the action bar, so fragments resuming
        // in the background leave it alone.
        if (isCurrent()) {
            setupActionBar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        View view = getView();
        if (view != null)
            hideKeyboard(view);
    }

    /**
     * False whenever there is no navigator, which also keeps onAttach and onResume from touching
     * the action bar.
     */
    public boolean isCurrent() {
        if (getNavigator() == null)
            return false;
        else
            return getNavigator().isCurrent(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Same check as onResume, so the bar is configured as soon as a current fragment attaches.
        if (isCurrent()) {
            setupActionBar();
        }
    }

    public void setupActionBar() {
        CustomActionBar actionBar = getActionBar2();
        if (actionBar != null) {
            //Reset ActionBar UI
            actionBar.resetActionBar();
            // Set back button event
            actionBar.setBackButtonClickListener(backClickListener);
        }
    }

    public Bundle getSavedBundle() {
        return getNavigator().getNavigationInfo(getFragmentId()).bundle;
    }

    public void onStateRestored(Bundle bundle) {
    }

    /**
     * onPreBack runs first in both branches. With a nonzero backStackDepth the top support
     * back-stack entry is popped and the callback, if set, gets a null result; otherwise the
     * navigator decides and its answer is returned.
     */
    public boolean goBack() {
        onPreBack();
        boolean result;
        if (backStackDepth != 0) {
            getActivity().getSupportFragmentManager().popBackStack();
            if (callback != null)
                callback.onFragmentResult(this, null);
            result = true;
        } else {
            result = getNavigator().goBack(getFragmentId());
        }
        return result;
    }

    /**
     * Same flow as goBack(), but this bundle is what reaches the callback or the navigator as the
     * result.
     */
    public boolean goBack(Bundle bundle) {
        onPreBack();
        boolean result;
        if (backStackDepth != 0) {
            getActivity().getSupportFragmentManager().popBackStack();
            if (callback != null)
                callback.onFragmentResult(this, bundle);
            result = true;
        } else {
            result = getNavigator().goBack(getFragmentId(), bundle);
        }
        return result;
    }

    public void onPreBack() {
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS the keyboard stays up if it was shown with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle2(String title) {
        this.title = title;
    }
}
