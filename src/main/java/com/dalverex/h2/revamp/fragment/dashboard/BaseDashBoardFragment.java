/*
 * Shared base for the three dashboard chart pages. setData stores the settings it is given, keeps
 * only the entries that the subclass's filterDiaries accepts, and then asks the subclass to redraw
 * through refreshView.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.revamp.model.FilterOption;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDashBoardFragment extends CommonFragment {
    protected FilterOption dateFilter;
    protected List<DiaryEntry> diaries = new ArrayList<>();
    /**
     * Read from preferences when the fragment is constructed, and replaced on every setData call.
     */
    protected UserSettings userSetting = AppPreferences.getUserSettings();
    protected boolean isFriend = false;

    public void setData(List<DiaryEntry> diaries, UserSettings userSettings, FilterOption filter) {
        this.userSetting = userSettings;
        this.diaries = filterDiaries(diaries);
        refreshView();
        dateFilter = filter;
    }

    abstract List<DiaryEntry> filterDiaries(List<DiaryEntry> diaries);

    abstract void refreshView();
}
