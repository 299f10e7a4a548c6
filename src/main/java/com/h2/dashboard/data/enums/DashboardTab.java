/*
 * Lists the three dashboard tabs, each pairing a string resource for its label with a page id from
 * 1 to 3. getTitle resolves the resource through ResourceUtils on every call, so the label follows
 * the current resources.
 */
package com.h2.dashboard.data.enums;

import androidx.annotation.StringRes;

import com.h2.utils.ResourceUtils;
import com.evvezo.android.h2syncapp.R;

public enum DashboardTab {
    BG(R.string.settings_goals_bg, 1),
    BP(R.string.new_entry_blood_pressure, 2),
    WEIGHT(R.string.new_entry_weight, 3);

    @StringRes
    private int titleId;
    private int pageId;

    DashboardTab(@StringRes int titleId, int pageId) {
        this.titleId = titleId;
        this.pageId = pageId;
    }

    public String getTitle() {
        return ResourceUtils.getString(titleId);
    }

    public int getPageId() {
        return pageId;
    }
}
