/*
 * Shows a verification-code screen. The layout is inflated and bound through ButterKnife, and the
 * window switches to resize mode while the fragment is attached. The confirm button is labelled
 * Done, and the custom action bar gets a Verification title and a back button.
 */
package com.dalverex.h2.revamp.fragment.sync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomH2Button;
import com.dalverex.h2.fragment.BaseFragment;
import com.evvezo.android.h2syncapp.R;

public class BluetoothVerificationFragment extends BaseFragment {

	@InjectView(R.id.txt_instruction)
	TextView InstructionTextView;

	@InjectView(R.id.edit_verify_code)
	EditText verifyCodeEditText;

	@InjectView(R.id.button_confirm)
	CustomH2Button confirmButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contentView,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_bluetooth_verification, contentView, false);
		ButterKnife.inject(this, view);

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// resize the layout when the software keyboard shows
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// The button is labelled here rather than in onCreateView. Injection has already run by
		// this point, so confirmButton is set.
		setConfirmButtonText();
	}
	
	@Override
	public void onDetach() {
		// The soft-input mode is set on the activity window, not on the fragment, so without this
		// reset the resize mode would stay for later screens.
		super.onDetach();
		
		// switch back to pan mode
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);		
	}
	
	private void setConfirmButtonText() {
		confirmButton.setText("Done");
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		
		CustomActionBar actionbar = getActionBar2();
		actionbar.setMode(ActionBarMode.TITLE);
		actionbar.setTitle("Verification");
		actionbar.showBackButton(true);
		// The back label comes from the settings tab string.
		actionbar.setBackTitle(getString(R.string.tab_settings));
		actionbar.setBackButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}	
}
