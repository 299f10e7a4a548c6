/*
 * Lists only blood glucose diary entries, filtered by a shared static predicate. When the page
 * becomes visible in the own-diary view, it records blood glucose as the current chart type, both
 * in MainActivity and in user settings.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import com.dalverex.h2.MainActivity;
import com.dalverex.h2.b.ChartType;
import com.dalverex.h2.l.UserSettings;
import com.dalverex.h2.model.DiaryEntry;

import java.util.List;

public class ListBloodGlucoseFragment extends BaseDiaryListFragment {
	
	public static com.google.common.base.Predicate<DiaryEntry> bloodGlucoseFilter = new BloodGlucosePredicate();

	@Override
	protected DiaryAdapterType getDiaryCategory() {
		return DiaryAdapterType.BLOOD_GLUCOSE;
	}

	@Override
	protected List<DiaryEntry> applyFilter(List<DiaryEntry> allEntries) {
		return com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(allEntries, bloodGlucoseFilter));
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Both conditions must hold, so a hidden page or a view where isOwnDiaryView is false
		// leaves the chart type unchanged.
		if (isVisibleToUser && isOwnDiaryView) {
			MainActivity.currentChartType = ChartType.BLOOD_GLUCOSE;
			UserSettings.setChartType(ChartType.BLOOD_GLUCOSE);
		}
	}

	@Override
	protected com.google.common.base.Predicate<DiaryEntry> getDiaryMapper() {
		return bloodGlucoseFilter;
	}
}
