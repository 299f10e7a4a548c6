/*
 * Tag picker for food types: it fills the shared grid with the types held by CustomFoodManager,
 * keys its selection by its own class name, and records the "Food_Details" screen for analytics.
 */
package com.dalverex.h2.fragment.diaries;

import android.os.Bundle;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.model.DiaryTag;
import com.h2.data.food.CustomFoodManager;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class FoodTypeFragment extends BaseDiaryItemFragment {
    @Override
    protected String getTitle2() {
        return getString(R.string.food_type);
    }

    @Override
    protected DiaryTag[] getItems() {
        // Each call copies the current list into a new array, and the base grid calls this once
        // per loop step.
        List<DiaryTag> tags = CustomFoodManager.getInstance().getFoodTypes();
        return tags.toArray(new DiaryTag[tags.size()]);
    }

    @Override
    protected String getArgumentKey() {
        return FoodTypeFragment.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("Food_Details");
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Food_Details");
    }
}
