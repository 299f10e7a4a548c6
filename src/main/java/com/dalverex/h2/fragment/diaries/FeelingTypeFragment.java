/*
 * Deprecated tag picker for feelings: it fills the shared grid with the fixed
 * DiaryTemplates.FEELING_TYPES tags, stores the choice under its own class name as the argument
 * key, and records the "Mood_Details" screen for analytics.
 */
package com.dalverex.h2.fragment.diaries;

import android.os.Bundle;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.model.DiaryTag;
import com.dalverex.h2.model.DiaryTemplates;
import com.evvezo.android.h2syncapp.R;

@Deprecated
public class FeelingTypeFragment extends BaseDiaryItemFragment {
    @Override
    protected String getTitle2() {
        return getString(R.string.feelings);
    }

    @Override
    protected DiaryTag[] getItems() {
        return DiaryTemplates.FEELING_TYPES;
    }

    @Override
    protected String getArgumentKey() {
        return FeelingTypeFragment.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("Mood_Details");
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Mood_Details");
    }
}
