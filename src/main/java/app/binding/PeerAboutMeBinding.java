/*
 * Binds a scrollable profile page made of seven custom card views plus a view switcher, all under
 * a NestedScrollView root. bind looks up the cards and the switcher by id in sequence. Once all
 * eight are found, it builds the binding with the root passed twice: once as the root and once as
 * the exposed scrollView field. A missing id ends the labeled block and throws an exception naming
 * that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.view.peer.BGTrendChartCardView;
import com.h2.view.peer.DietAnalysisChartCardView;
import com.h2.view.peer.DietHabitCardView;
import com.h2.view.peer.ExerciseHabitCardView;
import com.h2.view.peer.MeasurementPatternCardView;
import com.h2.view.peer.MedicationPatternCardView;
import com.h2.view.peer.MyExperienceCardView;
import com.evvezo.android.h2syncapp.R;

public final class PeerAboutMeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BGTrendChartCardView cvBgTrendChart;

  @NonNull
  public final DietAnalysisChartCardView cvDietAnalysis;

  @NonNull
  public final DietHabitCardView cvDietHabit;

  @NonNull
  public final ExerciseHabitCardView cvExerciseHabit;

  @NonNull
  public final MeasurementPatternCardView cvMeasurementPattern;

  @NonNull
  public final MedicationPatternCardView cvMedicationPattern;

  @NonNull
  public final MyExperienceCardView cvMyExperience;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable; no
   * separate scroll view id is looked up.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Takes viewSwitcher before scrollView, the reverse of the field order above; the call in bind
   * passes them in this parameter order.
   */
  private PeerAboutMeBinding(@NonNull NestedScrollView rootView,
      @NonNull BGTrendChartCardView cvBgTrendChart,
      @NonNull DietAnalysisChartCardView cvDietAnalysis, @NonNull DietHabitCardView cvDietHabit,
      @NonNull ExerciseHabitCardView cvExerciseHabit,
      @NonNull MeasurementPatternCardView cvMeasurementPattern,
      @NonNull MedicationPatternCardView cvMedicationPattern,
      @NonNull MyExperienceCardView cvMyExperience, @NonNull ViewSwitcher viewSwitcher,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cvBgTrendChart = cvBgTrendChart;
    this.cvDietAnalysis = cvDietAnalysis;
    this.cvDietHabit = cvDietHabit;
    this.cvExerciseHabit = cvExerciseHabit;
    this.cvMeasurementPattern = cvMeasurementPattern;
    this.cvMedicationPattern = cvMedicationPattern;
    this.cvMyExperience = cvMyExperience;
    this.scrollView = scrollView;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeerAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a NestedScrollView, otherwise both casts in bind throw
    // ClassCastException.
    View root = inflater.inflate(R.layout.fragment_peer_about_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerAboutMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_bg_trend_chart;
      // The generic result is cast to the declared card type, so a view with this id but a
      // different class fails with ClassCastException rather than returning null.
      BGTrendChartCardView cvBgTrendChart = ViewBindings.findChildViewById(rootView, id);
      if (cvBgTrendChart == null) {
        break missingId;
      }

      id = R.id.cv_diet_analysis;
      DietAnalysisChartCardView cvDietAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (cvDietAnalysis == null) {
        break missingId;
      }

      id = R.id.cv_diet_habit;
      DietHabitCardView cvDietHabit = ViewBindings.findChildViewById(rootView, id);
      if (cvDietHabit == null) {
        break missingId;
      }

      id = R.id.cv_exercise_habit;
      ExerciseHabitCardView cvExerciseHabit = ViewBindings.findChildViewById(rootView, id);
      if (cvExerciseHabit == null) {
        break missingId;
      }

      id = R.id.cv_measurement_pattern;
      MeasurementPatternCardView cvMeasurementPattern = ViewBindings.findChildViewById(rootView, id);
      if (cvMeasurementPattern == null) {
        break missingId;
      }

      id = R.id.cv_medication_pattern;
      MedicationPatternCardView cvMedicationPattern = ViewBindings.findChildViewById(rootView, id);
      if (cvMedicationPattern == null) {
        break missingId;
      }

      id = R.id.cv_my_experience;
      MyExperienceCardView cvMyExperience = ViewBindings.findChildViewById(rootView, id);
      if (cvMyExperience == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      // If several views are absent, only the first one in this sequence is reported, because the
      // block exits on the first null.
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // The root view itself serves as the scroll view.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new PeerAboutMeBinding((NestedScrollView) rootView, cvBgTrendChart, cvDietAnalysis,
          cvDietHabit, cvExerciseHabit, cvMeasurementPattern, cvMedicationPattern, cvMyExperience,
          viewSwitcher, scrollView);
    }
    // For example, without cv_diet_habit the lookups for the five ids after it never run, and the
    // message names cv_diet_habit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
