/*
 * Shows the preset moods in a two-column grid and records which ones the user picks for a diary
 * entry. onActivityCreated calls initMoods, which reads the DiaryEntry from the arguments and
 * seeds selectedMoods with the entry's mood ids. It then hands moods, selectedMoods and
 * selectionListener to the adapter. goBack turns the selection back into a DiaryMood array on the
 * entry and passes the entry on in a bundle.
 */
package com.h2.fragment.diary;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryMood;
import com.dalverex.h2.model.DiaryTemplates;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.h2.view.SelectionListener;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MoodChooseFragment extends CommonFragment
{

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    MoodAdapter adapter;
    /**
     * Selection keyed by mood id. initMoods stores each id as its own value, and getSelectedMoods
     * treats a positive value as selected.
     */
    SparseIntArray selectedMoods;
    ArrayList<DiaryMood> moods;

    // region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mood_choose, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Analytics.trackScreen(this.getActivity(), Analytics.DIARY_ADVANCED_MOOD_LIST);
    }

    @Override
    public boolean goBack()
    {
        // read data
        if (diaryEntry != null)
        {
            diaryEntry.setMoods(getSelectedMoods());
        }

        Bundle b = new Bundle();
        b.putSerializable("DIARY_ENTRY", diaryEntry);

        boolean result = super.goBack(b);
        return result;
    }

    // endregion

    // region Variables

    private DiaryEntry diaryEntry;
    private CustomActionBar customActionBar;

    // endregion

    private DiaryMood[] getSelectedMoods()
    {
        DiaryMood[] moods = null;

        if (selectedMoods != null && selectedMoods.size() > 0)
        {
            int count = 0;

            moods = new DiaryMood[selectedMoods.size()];
            for (int i = 0; i < MoodChooseFragment.this.moods.size(); i++)
            {
                if (selectedMoods.get(MoodChooseFragment.this.moods.get(i).getId(), -1) > 0)
                {
                    DiaryMood temp = this.moods.get(i);
                    moods[count] = temp;
                    count++;
                }
            }
        }
        return moods;
    }

    @Override
    public void setupActionBar()
    {
        // Skipped when the fragment is not attached to an activity.
        if (this.getActivity() != null)
        {
            this.getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            customActionBar = new CustomActionBar(this.getActivity());
            customActionBar.setMode(ActionBarMode.CENTER_TITLE);
            customActionBar.setCenterTitle(this.getString(R.string.mood_title));
            customActionBar.showBackButton(true);
            customActionBar.setFakeSpace();
            customActionBar.setBackButtonClickListener(new MoodBackClickListener(this));
            this.getActivity().getActionBar().setCustomView(customActionBar);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        UserSettings.setMoodChooseVisited(true);

        // read data
        initMoods();

        if (mRecyclerView != null)
        {
            // Two-column vertical grid whose span sizes come from MoodSpanSizeLookup.
            final GridLayoutManager glm = new GridLayoutManager(mRecyclerView.getContext(), 2);
            glm.setSpanSizeLookup(new MoodSpanSizeLookup(this));
            glm.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(glm);
            adapter = new MoodAdapter(moods, selectedMoods, selectionListener);
            mRecyclerView.setAdapter(adapter);
            adapter.c();
            mRecyclerView.addItemDecoration(new MoodItemDecoration(this, mRecyclerView.getContext()));
        }
    }

    /**
     * Created with the fragment, so it is already set when onActivityCreated passes it to the
     * adapter.
     */
    private SelectionListener selectionListener = new MoodSelectionHandler(this);

    /**
     * Builds a new mood list and selection on each call, so the selection is rebuilt only from the
     * entry's saved moods. Requires a non-null arguments bundle.
     */
    private void initMoods()
    {
        this.moods = new ArrayList<DiaryMood>(Arrays.asList(DiaryTemplates.MOODS));
        selectedMoods = new SparseIntArray();

        Bundle b = this.getArguments();
        if (b.containsKey("DIARY_ENTRY"))
        {
            diaryEntry = (DiaryEntry) b.getSerializable("DIARY_ENTRY");
            DiaryMood[] tempMoods = diaryEntry.getMoods();
            if (tempMoods != null && tempMoods.length > 0)
            {
                for (DiaryMood mood : tempMoods)
                {
                    selectedMoods.put(mood.getId(), mood.getId());
                }
            }
        }
    }

}
