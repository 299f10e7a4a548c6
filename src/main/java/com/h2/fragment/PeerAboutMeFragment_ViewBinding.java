/*
 * Links PeerAboutMeFragment's seven profile cards and its view switcher to the views in the
 * inflated layout, and clears those fields on unbind. The fragment's visibility rules and data
 * binding all read these fields, so they are set before onPeerInfoLoaded can run.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h2.view.peer.BGTrendChartCardView;
import com.h2.view.peer.DietAnalysisChartCardView;
import com.h2.view.peer.DietHabitCardView;
import com.h2.view.peer.ExerciseHabitCardView;
import com.h2.view.peer.MeasurementPatternCardView;
import com.h2.view.peer.MedicationPatternCardView;
import com.h2.view.peer.MyExperienceCardView;
import com.evvezo.android.h2syncapp.R;

public class PeerAboutMeFragment_ViewBinding implements Unbinder {
    private PeerAboutMeFragment fragment;

    /**
     * Each ButterKnife findRequiredViewAsType call throws with the quoted field name when its id
     * is missing or of another view type. A layout lacking any card therefore fails here rather
     * than later, when the card is used.
     */
    @UiThread
    public PeerAboutMeFragment_ViewBinding(PeerAboutMeFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mBGTrendChartCardView = Utils.findRequiredViewAsType(source, R.id.cv_bg_trend_chart, "field 'mBGTrendChartCardView'", BGTrendChartCardView.class);
        fragment.mMyExperienceCardView = Utils.findRequiredViewAsType(source, R.id.cv_my_experience, "field 'mMyExperienceCardView'", MyExperienceCardView.class);
        fragment.mMeasurementPatternCardView = Utils.findRequiredViewAsType(source, R.id.cv_measurement_pattern, "field 'mMeasurementPatternCardView'", MeasurementPatternCardView.class);
        fragment.mMedicationPatternCardView = Utils.findRequiredViewAsType(source, R.id.cv_medication_pattern, "field 'mMedicationPatternCardView'", MedicationPatternCardView.class);
        fragment.mExerciseHabitCardView = Utils.findRequiredViewAsType(source, R.id.cv_exercise_habit, "field 'mExerciseHabitCardView'", ExerciseHabitCardView.class);
        fragment.mDietAnalysisChartCardView = Utils.findRequiredViewAsType(source, R.id.cv_diet_analysis, "field 'mDietAnalysisChartCardView'", DietAnalysisChartCardView.class);
        fragment.mDietHabitCardView = Utils.findRequiredViewAsType(source, R.id.cv_diet_habit, "field 'mDietHabitCardView'", DietHabitCardView.class);
        fragment.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    }

    /**
     * Works once: the fragment reference is dropped before the fields are nulled, so a second call
     * throws "Bindings already cleared." After unbind the fragment's card fields are null, so code
     * that reads them afterward must check for null first.
     */
    @CallSuper
    @Override
    public void unbind() {
        PeerAboutMeFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.mBGTrendChartCardView = null;
            target.mMyExperienceCardView = null;
            target.mMeasurementPatternCardView = null;
            target.mMedicationPatternCardView = null;
            target.mExerciseHabitCardView = null;
            target.mDietAnalysisChartCardView = null;
            target.mDietHabitCardView = null;
            target.mViewSwitcher = null;
        }
    }
}
