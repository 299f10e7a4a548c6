/*
 * Shows current and last-period readings from a ChartSummary side by side: averages, highs, lows
 * and counts, each with its unit label. The model arrives through the fragment arguments.
 * onCreateView fills the text views from it and attaches one shared listener to the four high and
 * low areas. The static launchDiaryDetail gives that listener a way into openDiaryDetail, which
 * asks the page currently shown in the pager to navigate to the diary detail screen when that page
 * is a GraphsFragment.
 */
package com.dalverex.h2.fragment.graphs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverex.h2.MainActivity;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.fragment.GraphsFragment;
import com.dalverex.h2.fragment.diaries.NewDiaryFragment;
import com.dalverex.h2.fragment.graphs.data.ChartSummary;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.util.AppUtils;
import com.evvezo.android.h2syncapp.R;

public class StatusFragment extends Fragment {
    
    /**
     * This stays null when the fragment was created without arguments.
     */
    ChartSummary model;
    
    /**
     * One listener instance serves all four clickable areas.
     */
    private  View.OnClickListener clickListener = new DiaryClickListener(this);

    // Entry point for the click listener class.
    static void launchDiaryDetail(StatusFragment fragment, DiaryEntry diary) {
        // It is static so the listener class can reach the private openDiaryDetail while that
        // method stays private.
        fragment.openDiaryDetail(diary);
    }

    public static StatusFragment newInstance(ChartSummary model){
        // The model goes through the arguments so the platform restores it along with the
        // fragment.
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
        // Missing arguments are tolerated and leave model null.
        if(args != null){
            model = (ChartSummary)args.getSerializable("model");
        }
        
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_status, container, false);
        String unit = model.getUnit();
        Log.i("StatusFragment", "unit:" + unit);
        // Without a unit, the six unit labels keep their layout text.
        if (unit != null) {
        	((TextView) v.findViewById(R.id.textUnit1)).setText(unit);
        	((TextView) v.findViewById(R.id.textUnit2)).setText(unit);
        	((TextView) v.findViewById(R.id.textUnit3)).setText(unit);
        	((TextView) v.findViewById(R.id.textUnit4)).setText(unit);
        	((TextView) v.findViewById(R.id.textUnit5)).setText(unit);
        	((TextView) v.findViewById(R.id.textUnit6)).setText(unit);
        }
        
        // Highs and lows use the model's own reading format and a colour picked per reading.
        // Averages go through AppUtils.formatValue with the unit, and counts are plain numbers
        // turned into text. The average fields get a bold typeface first and the regular one near
        // the end; the later call is the one that takes effect.
        if (model != null) {
        	((TextView) v.findViewById(R.id.status_average_current)).setText(AppUtils.formatValue(model.getCurrentAverage(), unit));
            ((TextView) v.findViewById(R.id.status_average_current)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));
        	((TextView) v.findViewById(R.id.status_average_last)).setText(AppUtils.formatValue(model.getLastAverage(), unit));
            ((TextView) v.findViewById(R.id.status_average_last)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));
        	
        	((TextView) v.findViewById(R.id.status_high_current)).setText(model.formatReading(model.getCurrentHigh()));
            ((TextView) v.findViewById(R.id.status_high_current)).setTextColor(model.getReadingColor(model.getCurrentHigh()));
            ((TextView) v.findViewById(R.id.status_high_current)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));

        	((TextView) v.findViewById(R.id.status_high_last)).setText(model.formatReading(model.getLastHigh()));
            ((TextView) v.findViewById(R.id.status_high_last)).setTextColor(model.getReadingColor(model.getLastHigh()));
            ((TextView) v.findViewById(R.id.status_high_last)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));
        	
        	((TextView) v.findViewById(R.id.status_low_current)).setText(model.formatReading(model.getCurrentLow()));
            ((TextView) v.findViewById(R.id.status_low_current)).setTextColor(model.getReadingColor(model.getCurrentLow()));
            ((TextView) v.findViewById(R.id.status_low_current)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));

        	((TextView) v.findViewById(R.id.status_low_last)).setText(model.formatReading(model.getLastLow()));
            ((TextView) v.findViewById(R.id.status_low_last)).setTextColor(model.getReadingColor(model.getLastLow()));
            ((TextView) v.findViewById(R.id.status_low_last)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));
	    	
            ((TextView) v.findViewById(R.id.status_time_current)).setText("" + model.getCurrentTimes());
            ((TextView) v.findViewById(R.id.status_time_current)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf"));

            ((TextView) v.findViewById(R.id.status_time_last)).setText("" + model.getLastTimes());
            ((TextView) v.findViewById(R.id.status_time_last)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf"));

            ((TextView) v.findViewById(R.id.status_average_last)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf"));

            ((TextView) v.findViewById(R.id.status_average_current)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf"));
	    }

        // Hook up click listeners to the four areas.
        v.findViewById(R.id.high_current_area).setOnClickListener(clickListener);
        v.findViewById(R.id.high_last_area).setOnClickListener(clickListener);
        v.findViewById(R.id.low_current_area).setOnClickListener(clickListener);
        v.findViewById(R.id.low_last_area).setOnClickListener(clickListener);
	    return v;
	}

    /**
     * Returns without doing anything for a null diary or when the fragment is no longer attached
     * to an activity.
     */
    private void openDiaryDetail(DiaryEntry diary) {
        if (diary == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The host is cast to MainActivity, so this works only inside that activity. The
        // navigation bar's current title becomes the back label on the detail screen.
        String backTitle = ((MainActivity) activity).getNavigationBar().getTitle();

        Bundle extras = new Bundle();
        // Marks the diary as a friend's when the summary is not the user's own data.
        extras.putBoolean("is_friend", !model.isOwnData());
        extras.putSerializable("diary", diary);
        extras.putString("back_title", backTitle);
        Log.i(toString(), "launch fragment to view detail diary:" + diary.id);

        ViewPager viewPager = (ViewPager)((MainActivity) activity).findViewById(R.id.pager);
        // Only the page showing in the pager is asked to navigate, passing the extras, position 2
        // and the model's meal type and period days. On any other page type the click has no
        // effect.
        int currentPager = viewPager.getCurrentItem();
        BaseFragment fragment = ((MainActivity)activity).getPagerAdapter().getFragment(currentPager);
        if (fragment instanceof GraphsFragment) {
            ((GraphsFragment)fragment).navigateWithPosition(NewDiaryFragment.class.getName(), extras,
                    2, model.mealType, model.periodDays);
        }
    }


}
