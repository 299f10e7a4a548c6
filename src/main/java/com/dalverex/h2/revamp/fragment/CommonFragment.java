/*
 * Children are created by class name and given a callback that points back at the fragment that
 * opened them. They are then added on top in one of three ways that differ only in animation: a
 * sideways slide, a bottom-up slide, or none. goBack pops the top entry at once and then passes an
 * optional bundle to the opener through that callback. onResume runs setupActionBar again each
 * time the fragment resumes.
 */
package com.dalverex.h2.revamp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.evvezo.android.h2syncapp.R;

import io.fabric.sdk.android.Fabric;
import net.hockeyapp.android.ExceptionHandler;

/**
 * Fragment base that stacks child fragments in R.id.container and reports back navigation to the
 * parent through a BackStackCallback. It does its own navigation over the fragment manager, so it
 * stands on AndroidX's Fragment rather than on the navigator-driven com.dalverex.h2.fragment.BaseFragment.
 */
public class CommonFragment extends Fragment {
	private BackStackCallback backCallback;
	private String title2;

	/**
	 * These are empty hooks for subclasses. onResume calls setupActionBar, while onStateRestored
	 * has no caller in this class.
	 */
	public void onStateRestored(Bundle savedInstanceState) {
	}

	public void setupActionBar() {

	}

	@Override
	public void onResume() {
		super.onResume();
		setupActionBar();
	}

	public void navigateTo(final String className) {
		navigateTo(className, new Bundle());
	}

	/**
	 * Using add rather than replace keeps the opener's view underneath the new one. addToBackStack
	 * lets goBack or the system back key pop it, and the four animations cover enter, exit,
	 * pop-enter and pop-exit.
	 */
	public void navigateTo(final String className, final Bundle data) {
		CommonFragment newFragment = createFragment(className, data);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
		ft.add(R.id.container, newFragment).addToBackStack(null).commit();
	}

	public void presentFragment(final String className, final Bundle data) {
		CommonFragment newFragment = createFragment(className, data);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
		ft.add(R.id.container, newFragment).addToBackStack(null).commit();
	}

	public void addFragment(final String className, final Bundle data) {
		CommonFragment newFragment = createFragment(className, data);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.add(R.id.container, newFragment).addToBackStack(null).commit();
	}

	public CommonFragment createFragment(final String className, final Bundle data) {
		// className must name a CommonFragment subclass with a public no-argument constructor, or
		// the instantiation or the cast fails. data becomes the child's arguments.
		CommonFragment newFragment = (CommonFragment) Fragment.instantiate(getActivity(), className, data);
		newFragment.setBackCallback(new ChildFragmentCallback(this));

		return newFragment;
	}

	public boolean goBack() {
		return goBack((Bundle) null);
	}

	/**
	 * Returns false only when the fragment has no activity. That case is logged to Crashlytics if
	 * Fabric is initialized, and otherwise saved through HockeyApp's ExceptionHandler; nothing is
	 * popped and no callback runs.
	 */
	public boolean goBack(final Bundle data) {
		boolean canBack = false;
		FragmentActivity activity = getActivity();
		if (activity == null) {
			NullPointerException e = new NullPointerException(""
					+ "CommonFragment] back) getActivity() is null!");

			if (Fabric.isInitialized()) {
				Crashlytics.logException(e);
			} else {
				ExceptionHandler.saveException(e, Thread.currentThread(), null);
			}
		}
		else if (activity != null) {
			// popBackStackImmediate performs the pop synchronously, so the callback runs after the
			// top entry is already removed.
			activity.getSupportFragmentManager().popBackStackImmediate();
			if (backCallback != null) {
				backCallback.onBack(data);
			}
			canBack = true;
		}

		return canBack;
	}

	public void hideKeyboard(final View v) {
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Returns the value given to setTitle2, or null until that has been called.
	 */
	public String getTitle() {
		return title2;
	}

	public void setTitle2(final String title2) {
		this.title2 = title2;
	}

	/**
	 * Always false in this class; subclasses may override it.
	 */
	public boolean isCurrent() {
		return false;
	}

	public void setBackCallback(final BackStackCallback callback) {
		this.backCallback = callback;
	}
}
