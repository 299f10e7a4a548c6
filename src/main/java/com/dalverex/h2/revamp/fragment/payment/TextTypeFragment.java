/*
 * Shows the cancellation-reason screen of the payment flow. It inflates its layout, binds the
 * cancel-subscription button through ButterKnife, and replaces the activity action bar with a
 * titled custom bar whose back button pops the fragment back stack. Pressing the button passes the
 * InstructionFragment class name to navigateTo.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

public class TextTypeFragment extends CommonFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payment_text_type, container, false);
		ButterKnife.inject(this, view);
		
        return view;
	}
	
	@Override
	public void setupActionBar() {
		super.setupActionBar();
		// Only the custom-view display option is kept, so the standard title and icon give way to
		// the bar built below.
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		CustomActionBar myBar = new CustomActionBar(getActivity());
	    myBar.setMode(ActionBarMode.TITLE);
	    myBar.setCenterTitle("Cancellation Reason");
	    myBar.showBackButton(true);
	    myBar.setBackButtonClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
					getFragmentManager().popBackStack();
				}
			});
	    myBar.setFakeSpace();
	    myBar.hideLogo();
	     getActivity().getActionBar().setCustomView(myBar);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@OnClick(R.id.button_cancel_subscription)
	public void OnClick(View view) {
		// Switching on the id lets more buttons share this handler. Only the cancel button is
		// bound to it through the annotation.
		switch (view.getId()) {
		case R.id.button_cancel_subscription:
			navigateTo(InstructionFragment.class.getName());
			break;
		}
	}

	
}
