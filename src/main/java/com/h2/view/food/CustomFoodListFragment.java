/*
 * Shows the user's custom foods in a vertical RecyclerView, with an add-food bar above or below
 * it. onCreateView inflates the layout and binds the views. onActivityCreated reads flags and an
 * optional diary entry from the arguments, then builds the list adapter. onStateRestored does the
 * same from saved state. The entry-mode and from-settings flags then decide how the action bar
 * looks and whether going back closes the whole activity.
 */
package com.h2.view.food;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

public class CustomFoodListFragment extends CommonFragment {
    @InjectView(R.id.custom_food_list_recycler_view) RecyclerView customFoodListRecyclerView;
    @InjectView(R.id.add_custom_food_text_view) TextView addCustomFoodTextView;

    private CustomFoodListAdapter foodListAdapter;
    DiaryEntry diary;
    private boolean fromSettingsPage = false;
    private boolean isEntryMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_food_list, container, false);
        // Must run before the listener is set on the next line, since the injected fields are null
        // until then.
        ButterKnife.inject(this, view);
        // Setup "Add Food" bar
        addCustomFoodTextView.setOnClickListener(addFoodClickListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required here. For the two flags only the presence of the key counts; the
        // stored value is ignored.
        if (bundle.containsKey("entry_type")) {
            isEntryMode = true;
        }
        if (bundle.containsKey("bundle.key.come.from.settings.page")) {
            fromSettingsPage = true;
        }
        if (bundle.containsKey("bundle.key.diary")) {
            diary = (DiaryEntry) bundle.getSerializable("bundle.key.diary");
        }
        FragmentActivity activity = getActivity();
        // The adapter and layout manager are only attached when the fragment has an activity. The
        // RecyclerView was bound in onCreateView.
        if (activity != null) {
            foodListAdapter = new CustomFoodListAdapter(activity, itemListener);
            customFoodListRecyclerView.setAdapter(foodListAdapter);
            customFoodListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on the adapter having been created in onActivityCreated or onStateRestored.
        foodListAdapter.unregisterObservers();
    }

    @Override
    public void setupActionBar() {
        Activity activity = getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                CustomActionBar customActionBar = new CustomActionBar(getActivity());
                customActionBar.setMode(ActionBarMode.CENTER_WITH_LR );
                customActionBar.setCenterTitle(getString(R.string.cust_food_title));
                // In entry mode the back button is hidden and the left title reads "close"
                // instead. Clicks still go to the listener set below.
                customActionBar.showBackButton(!isEntryMode );

                if (isEntryMode) {
                    customActionBar.setTitle(getString(R.string.close));
                }

                customActionBar.setBackButtonClickListener(new BackButtonListener2(this));
                actionBar.setCustomView(customActionBar);
            }
        }
    }

    @Override public void onStateRestored(Bundle savedInstanceState) {
        super.onStateRestored(savedInstanceState);
        // Saved state must be non-null here. Unlike the arguments path, the flags are not
        // restored, only the diary.
        if (savedInstanceState.containsKey("bundle.key.diary")) {
            diary = (DiaryEntry) savedInstanceState.getSerializable("bundle.key.diary");
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            foodListAdapter = new CustomFoodListAdapter(activity, itemListener);
            customFoodListRecyclerView.setAdapter(foodListAdapter);
            customFoodListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    @Override
    public boolean goBack() {
        // When either flag is set, back finishes the host activity and reports the event as
        // handled. Otherwise the base class decides.
        if (isEntryMode || fromSettingsPage) {
            getActivity().finish();
            return true;
        }
        return super.goBack();
    }

    private View.OnClickListener addFoodClickListener = new AddFoodClickListener(this);

    /**
     * Callbacks from adapter items go to FoodItemListener, which holds this fragment.
     */
    private AdapterCallback itemListener = new FoodItemListener(this);
}
