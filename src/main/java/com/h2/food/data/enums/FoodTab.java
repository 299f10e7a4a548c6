/*
 * Two tabs, each holding a string resource id that getTitle turns into text through
 * DensityUtil.getString on every call.
 */
package com.h2.food.data.enums;

import androidx.annotation.StringRes;

import com.evvezo.android.h2syncapp.R;

import resources.DensityUtil;

public enum FoodTab {
    FAVORITE(R.string.food_title_favorite),
    RECENT(R.string.food_title_recent);

    @StringRes
    private final int id;

    FoodTab(@StringRes int id) {
        this.id = id;
    }

    public String getTitle() {
        return DensityUtil.getString(id);
    }

}
