/*
 * Shows the seven weekdays as a selectable list for a measurement plan and, on leaving, saves any
 * changed selection before finishing the activity. onCreateView builds localized day labels from
 * Monday to Sunday and passes them, with this fragment, to DaySelectionAdapter. It then loads the
 * stored days into selectedDays. goBack compares selectedDays with the days of the stored
 * CalriFen. When they differ, it marks SettingsManager.calriFenDirty, writes the plan locally
 * between AppUtils.beginUpdate and endUpdate, and sends it with ApiClient.updateCalriFen. The
 * entry_type argument chooses the action bar layout, the exit animation and the analytics label.
 */
package com.dalverex.h2.fragment.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.model.CalriFen;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.SettingsManager;
import com.evvezo.android.h2syncapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalriFenFragment extends CommonFragment {
    /**
     * Monday-first Calendar constants; index i here and in dayNames refers to the same weekday,
     * and the labels built in onCreateView follow the same order.
     */
    public static final int[] dayValues = { Calendar.MONDAY,
            Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

    public static final String[] dayNames = { "Monday", "Tuesday",
            "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

    /**
     * Eight daily time-slot labels in order from waking to bedtime.
     */
    public static final String[] slotNames = { "Wake-up",
            "Before Breakfast", "After Breakfast", "Before Lunch",
            "After Lunch", "Before Dinner", "After Dinner", "Bedtime" };

    private ListView listView;
    private DaySelectionAdapter adapter;
    /**
     * Set of selected weekdays, holding the values that CalriFen.getDays returns; loadSelectedDays
     * replaces the whole set rather than changing it in place.
     */
    Set<Integer> selectedDays;
    /**
     * Defaults to true, so a missing entry_type argument gives the back-button title bar and the
     * "back" exit.
     */
    boolean fromEntry = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("Measurement_plan");
    }


    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Measurement_plan");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater
                .inflate(R.layout.fragment_setting_measurement_plan, null);
        // getArguments must not be null here; only an explicit entry_type boolean replaces the
        // default.
        if (getArguments().containsKey("entry_type")) {
            fromEntry = getArguments().getBoolean("entry_type");
        }
        listView = (ListView) layout.findViewById(R.id.mp_list_view);
        // The adapter's row order is the order of this list, Monday through Sunday, matching
        // dayValues.
        List<String> values = new ArrayList<String>();
        values.add(getString(R.string.monday));
        values.add(getString(R.string.tuesday));
        values.add(getString(R.string.wednesday));
        values.add(getString(R.string.thursday));
        values.add(getString(R.string.friday));
        values.add(getString(R.string.saturday));
        values.add(getString(R.string.sunday));

        // An empty set is in place before the adapter is built, so the selection is never null,
        // even when no plan is stored.
        selectedDays = new HashSet<Integer>();
        adapter = new DaySelectionAdapter(this, getActivity(),
                values);
        listView.setAdapter(adapter);
        // Runs after setAdapter so that its notifyDataSetChanged reaches the list; with no stored
        // plan, the selection stays empty.
        loadSelectedDays();
        return layout;
    }

    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        CustomActionBar customActionBar = new CustomActionBar(getActivity());
        // When fromEntry is true, the bar shows a left title with a back button; otherwise it
        // shows a centered title with a "done" label and no logo. Both bars send clicks to
        // backClickListener9, which leads to goBack.
        if(fromEntry){
            customActionBar.setMode(ActionBarMode.TITLE);
            customActionBar.setTitle(H2Application.getInstance().getString(R.string.settings_measurement_plan));
            customActionBar.showBackButton(true);
            customActionBar.hideFakeSpace();
        }else{
            customActionBar.setMode(ActionBarMode.CENTER_WITH_LR);
            customActionBar.setCenterTitle(H2Application.getInstance().getString(R.string.settings_measurement_plan));
            customActionBar.setTitle(H2Application.getInstance().getString(R.string.done));
            customActionBar.hideLogo();
        }
        customActionBar.setBackButtonClickListener(backClickListener9);
        customActionBar.setAlertButtonVisible(true, new EditModeCallback(this));
        getActivity().getActionBar().setCustomView(customActionBar);
    }

    /**
     * A field initializer, so the listener exists before setupActionBar uses it.
     */
    private View.OnClickListener backClickListener9 = new PlanBackClickListener(this);

    @Override
    public boolean goBack() {
        CalriFen oldMP = SettingsManager.getCalriFen();
        // Nothing is saved when no plan is stored. List.equals compares element by element in
        // order, so the stored list must match the set's iteration order to count as unchanged.
        if(oldMP != null && !oldMP.getDays().equals(new ArrayList<Integer>(selectedDays))){
            SettingsManager.calriFenDirty=true;
            // The format is created here only to be passed to the success callback.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            oldMP.setDays(selectedDays);
            // The local write is bracketed by beginUpdate and endUpdate.
            AppUtils.beginUpdate(getActivity());
            SettingsManager.setCalriFen(oldMP);
            AppUtils.endUpdate(getActivity());
            // adapter is assigned in onCreateView, so the server update is skipped only if goBack
            // runs before the view is created.
            if (adapter != null) {
                ApiClient.updateCalriFen(getActivity(), oldMP, new SaveSuccessCallback(this, sdf), new SaveFailureCallback(this));
            }
        }
        // The activity finishes in both cases. fromEntry true gives no transition and the label
        // "back"; false gives a slide_down exit and the label "done".
        getActivity().finish();
        if(fromEntry){
            Analytics.trackEvent(getActivity(), getTitle(), Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "back", null);
            getActivity().overridePendingTransition(0, 0);
        }else{
            Analytics.trackEvent(getActivity(), getTitle(), Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "done", null);
            getActivity().overridePendingTransition(0, R.anim.slide_down);
        }
        return true;
    }

    /**
     * Copying into a new HashSet drops duplicate days. With no stored plan, selectedDays is left
     * as it was.
     */
    private void loadSelectedDays(){
        CalriFen mp = SettingsManager.getCalriFen();
        if(mp != null) {
            selectedDays = new HashSet<Integer>(mp.getDays());
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
