/*
 * Offers three medication type options, insulin, oral and custom; each is a layout, and all three
 * share one OptionClickListener. The entry_type integer argument decides how the screen is
 * presented. A value of 2 gives a close label with a centered title and a slide-down exit; any
 * other value gives a back button and no exit animation. goBack finishes the activity and logs an
 * analytics event only when getTitle is not null.
 */
package com.dalverex.h2.fragment.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

public class MedicationTypesFragment extends CommonFragment {
    @InjectView(R.id.layout_medication_types_insulin)
    LinearLayout insulinOption;
    @InjectView(R.id.layout_medication_types_oral)
    LinearLayout oralOption;
    @InjectView(R.id.layout_medication_types_custom)
    LinearLayout customOption;
    /**
     * Stays 0 when there are no arguments or no entry_type key, which takes the back-button path.
     */
    int entryType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(Analytics.SCREEN_MEDICATION_TYPES);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("entry_type")) {
                entryType = args.getInt("entry_type");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), Analytics.SCREEN_MEDICATION_TYPES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_medication_types, null);
        // Injection must come before the listeners are set, because the option fields are null
        // until then.
        ButterKnife.inject(this, layout);
        // One listener instance serves all three options.
        insulinOption.setOnClickListener(optionClickListener);
        oralOption.setOnClickListener(optionClickListener);
        customOption.setOnClickListener(optionClickListener);
        return layout;
    }


    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        CustomActionBar customActionBar = new CustomActionBar(getActivity());
        customActionBar.setMode(ActionBarMode.TITLE);
        // Entry type 2 shows a close button instead of a back button
        if (entryType == 2) {
            customActionBar.setTitle(H2Application.getInstance().getString(R.string.close));
            customActionBar.setCenterTitle(H2Application.getInstance().getString(R.string.medication_set_title));
            customActionBar.showBackButton(false);
            customActionBar.hideLogo();
            customActionBar.setFakeSpace();
        } else {
            customActionBar.setTitle(H2Application.getInstance().getString(R.string.medication_set_title));
            customActionBar.showBackButton(true);
            customActionBar.hideFakeSpace();
        }
        // A new BackButtonListener is created on each call, wired to goBack.
        customActionBar.setBackButtonClickListener(new BackButtonListener(this));
        getActivity().getActionBar().setCustomView(customActionBar);
    }

    @Override
    public boolean goBack() {
        getActivity().finish();
        if (entryType == 2) {
            getActivity().overridePendingTransition(0, R.anim.slide_down);
            // The event is skipped when no title was set.
            if (getTitle() != null) {
                Analytics.trackEvent(getActivity(), getTitle(), Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "close", null);
            }
        } else {
            getActivity().overridePendingTransition(0, 0);
            if (getTitle() != null) {
                Analytics.trackEvent(getActivity(), getTitle(), Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, Analytics.LABEL_BACK, null);
            }
        }
        return true;
    }

    /**
     * A field initializer, so the listener exists before onCreateView assigns it to the options.
     */
    private View.OnClickListener optionClickListener = new OptionClickListener(this);

    private View.OnClickListener closeClickListener = new CloseClickListener(this);

}
