/*
 * Shows a list of cancellation reasons and moves on to TextTypeFragment when the
 * cancel-subscription button is tapped. onActivityCreated turns each string in reasons into a
 * CancelReason. It then gives the list, with the multiple_choice selection type, to an
 * OptionsAdapter on the injected list view. The action bar's close action finishes the host
 * activity with a slide-down exit.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.model.option.CancelReason;
import com.dalverex.h2.revamp.adapter.option.OptionsAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeFragment extends CommonFragment{
    
    @InjectView(R.id.options_listview)
    ListView optionsListview;    
    
    /**
     * These strings become the option texts, in order, in populateOptions.
     */
    private List<String> reasons = new ArrayList<String>();
    
    OptionsAdapter optionsAdapter;
    
    List<CancelReason> options = new ArrayList<CancelReason>();
    
    /**
     * Passed to OptionsAdapter as its selection mode.
     */
    String selectionType = "multiple_choice";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_select_type, container, false);
        ButterKnife.inject(this, view);
        return view;
    }    
    
    @Override
    public void setupActionBar() {
        // Unlike the other payment fragments in this package, this one calls super first and then
        // sets its own custom view. The back button is hidden but still wired to close the
        // activity.
        super.setupActionBar();
        
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        CustomActionBar actionBar = new CustomActionBar(getActivity());
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getString(R.string.close));
        actionBar.setCenterTitle("Cancellation Reason");
        actionBar.showBackButton(false);
        actionBar.setBackButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
                // An enter animation of 0 leaves the revealed screen still, while the closing one
                // slides down.
                getActivity().overridePendingTransition(0, R.anim.slide_down);
            }
        });
        actionBar.setFakeSpace();
        actionBar.hideLogo();

        getActivity().getActionBar().setCustomView(actionBar);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateOptions();
    }
    
    private void populateOptions(){
      
        reasons.add("1");
        reasons.add("2");
        reasons.add("3");
        reasons.add("4");
        reasons.add("5");
        
        // Each string becomes the text of a new CancelReason, so the adapter shows the options in
        // the same order as reasons.
        for(String temp: reasons){
            CancelReason option = new CancelReason();
            option.setText(temp);
            options.add(option);
        }
        
        optionsAdapter = new OptionsAdapter(
                getActivity(),
                options, selectionType);

        // The item listener is attached together with the adapter, so taps reach
        // itemClickListener.
        optionsListview.setAdapter(optionsAdapter);
        optionsListview.setOnItemClickListener(itemClickListener);
        optionsAdapter.notifyDataSetChanged();

    }
    
    @OnClick({R.id.button_cancel_subscription})
    public void OnClick(View v) {
        // Only the cancel-subscription id is handled, and navigateTo is called without a bundle.
        switch (v.getId()) {
            case R.id.button_cancel_subscription:
                navigateTo(TextTypeFragment.class.getName());
                break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }
    }; 
    
}
