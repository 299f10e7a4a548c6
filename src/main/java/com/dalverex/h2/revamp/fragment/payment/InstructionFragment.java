/*
 * Shows a fixed instruction layout under a custom action bar titled "Cancelled" with a back
 * button. The fragment keeps no state. Tapping the end-question button area finishes the host
 * activity with the default transition.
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

public class InstructionFragment extends CommonFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instruction, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void setupActionBar() {
        // The base setup runs first, and the custom view set at the end of this method then
        // replaces the action bar's content.
        super.setupActionBar();
        // Only the custom view is shown, because setDisplayOptions replaces every other display
        // flag.
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        CustomActionBar actionBar = new CustomActionBar(super.getActivity());
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setCenterTitle("Cancelled");
        actionBar.showBackButton(true);
        // Back taps are routed to a listener that holds this fragment.
        actionBar.setBackButtonClickListener(new InstructionBackClickListener(this));

        actionBar.setFakeSpace();
        actionBar.hideLogo();

        getActivity().getActionBar().setCustomView(actionBar);
    }

    @Override
    public boolean goBack() {
        // Defers entirely to the base class's back handling.
        return super.goBack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @OnClick({ R.id.layout_end_question_button })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_end_question_button:
                // Unlike the payment acknowledgement screen, no exit animation is set, so the
                // platform's default transition applies.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
