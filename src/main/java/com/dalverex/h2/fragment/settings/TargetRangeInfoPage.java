/*
 * Shows the static target-range information layout, prepared by AppUtils.initView, under a titled
 * action bar with a back button. Back navigation returns with this fragment's own arguments.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.util.AppUtils;
import com.evvezo.android.h2syncapp.R;

public class TargetRangeInfoPage extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.setting_target_range_info, null);
        // Any extra setup of the inflated layout happens in AppUtils.initView, which receives both
        // the activity and the root view.
        AppUtils.initView(getActivity(), v);
        return v;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle2("Target_range_info");
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(),
				"Target_range_info");
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		CustomActionBar actionBar = this.getActionBar2();
		actionBar.setMode(ActionBarMode.TITLE);
		actionBar.setTitle(getString(R.string.about_target_range));
		actionBar.showBackButton(true);
	}
   
	@Override
	public boolean goBack() {
		// Passes along whatever arguments this page was opened with.
		return super.goBackWithArguments(getArguments());
	}
}
