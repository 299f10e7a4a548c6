/*
 * Weight version of the diary list, built like the blood pressure one. A static WeightPredicate
 * filters both passed-in entries and self-queried entries. When the page becomes visible in the
 * own-diary view, weight is stored as the chart type in MainActivity and in user settings.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import com.dalverex.h2.MainActivity;
import com.dalverex.h2.b.ChartType;
import com.dalverex.h2.e.DaoSession;
import com.dalverex.h2.l.UserSettings;
import com.dalverex.h2.model.DiaryDao;
import com.dalverex.h2.model.DiaryEntry;

import java.util.List;

public class ListWeightFragment extends BaseDiaryListFragment {

	public static com.google.common.base.Predicate<DiaryEntry> weightFilter = new WeightPredicate();

	@Override
	DiaryAdapterType getDiaryCategory() {
		return DiaryAdapterType.WEIGHT;
	}

	@Override
	List<DiaryEntry> applyFilter(List<DiaryEntry> allEntries) {
		return com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(allEntries, weightFilter));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser && isOwnDiaryView) {
			MainActivity.currentChartType = ChartType.WEIGHT;
			UserSettings.setChartType(ChartType.WEIGHT);
		}
	}

	@Override
	protected com.google.common.base.Predicate<DiaryEntry> getDiaryMapper() {
		return weightFilter;
	}

	@Override
	protected List<DiaryEntry> queryDiaries() {
		// Uses the same query as ListBloodPressureFragment, GlucoseValue above -2 and newest
		// first. Collections2.filter returns a live view, so it is copied into an ArrayList before
		// it is returned.
		List<DiaryEntry> all = DaoSession.getInstance().queryBuilder()
				.where(DiaryDao.Properties.GlucoseValue.gt(-2))
				.orderDesc(DiaryDao.Properties.RecordedAt).list();

		return com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(all, weightFilter));
	}
}
