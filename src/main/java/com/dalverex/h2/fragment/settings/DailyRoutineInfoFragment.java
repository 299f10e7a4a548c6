/*
 * Shows a fixed explanation screen: the layout's text view gets the dri_content string rendered
 * from HTML, and the action bar shows a title with a back button that leads to goBack. Screen
 * tracking runs in onStart.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.evvezo.android.h2syncapp.R;

public class DailyRoutineInfoFragment extends BaseFragment {

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            goBack();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("Daily_routine_info");
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Daily_routine_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_setting_daily_rountine_info, null);

        TextView infoText = (TextView) layout.findViewById(R.id.dri_content);
        // Html.fromHtml turns the string's markup into styled text before it is set on the view.
        infoText.setText(Html.fromHtml(getString(R.string.dri_content)));

        return layout;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getString(R.string.dri_why));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.tab_settings));
        actionBar.setBackButtonClickListener(backClickListener);
    }

    @Override
    public boolean goBack() {
        // Leaves through the base class's goBack overload that takes a Bundle, passing this
        // fragment's own arguments.
        return super.goBack(getArguments());
    }
}
