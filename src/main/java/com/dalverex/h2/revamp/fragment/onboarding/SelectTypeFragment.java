/*
 * Shows one onboarding question from the inherited question object as a title and a list of
 * selectable options. setupViews copies the question's options into a local list and hands that
 * same list, with the stored selected answer, to an OptionsAdapter. The options that are marked
 * selected are written back into the question as Goal objects. Tapping the end-question image
 * hands the question to onQuestionCompleted. The analytics screen name is picked from the
 * question's numeric type.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.utils.FormManager;
import com.dalverex.h2.model.onboarding.CancelReason;
import com.dalverex.h2.model.onboarding.Goal;
import com.dalverex.h2.revamp.adapter.onboarding.OptionsAdapter;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTypeFragment extends OnBoardingBaseFragment {
    @InjectView(R.id.question_tv)
    TextView questionText;
    @InjectView(R.id.options_listview)
    ExpandableListView optionsListview;
    @InjectView(R.id.img_end_question)
    ImageView endQuestionButton;
    @InjectView(R.id.cover_img_end_question)
    ImageView coverEndQuestionButtonView;
    @InjectView(R.id.text_end_question)
    TextView endQuestionTextView;

    /**
     * Cleared and refilled on every setupViews; the adapter holds this same list instance, not a
     * copy.
     */
    List<CancelReason> options = new ArrayList<CancelReason>();
    OptionsAdapter optionsAdapter;
    String selectedAnswer;

    /**
     * Filled on every setupViews; repeated puts overwrite the same keys, so the map does not grow
     * across calls.
     */
    Map<String, String> answerTranslations = new HashMap<String, String>();

    /**
     * Created once with the fragment and reused each time setupViews rebinds the list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new OptionItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_onboarding_selected, container, false);
        // Fills the @InjectView fields through the generated injector; no view field can be used
        // before this runs.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        actionBar.setCenterTitle(getString(R.string.onboarding_personalization));
    }

    @Override
    public void onStart() {
        // Tracked before super.onStart, so the inherited question must already be set by then,
        // since getScreenName reads its type.
        Analytics.trackScreen(getActivity(), this.getScreenName());
        super.onStart();
    }

    @Override
    public void setupViews() {
        hideKeyboard(getView());
        selectedAnswer = question.getSelectedAnswer();
        String text = FormManager.getText(question.getTitle());
        questionText.setText(text);

        // Clearing first keeps repeated setupViews calls from duplicating options.
        options.clear();
        if (question.getOptions() != null) {
            for (CancelReason option : question.getOptions()) {
                options.add(option);
            }
            // Only runs when the question has options; with null options the list stays empty and
            // the question's goals are left as they were.
            updateSelectedGoals();
        }

        // A new adapter is built on every call, so selection state comes from selectedAnswer
        // rather than from any earlier adapter.
        optionsAdapter = new OptionsAdapter(getActivity(), options, selectedAnswer, true);
        optionsListview.setExpanded(true);
        optionsListview.setAdapter(optionsAdapter);
        optionsListview.setOnItemClickListener(itemClickListener);
        optionsAdapter.notifyDataSetChanged();
        // Called only after the adapter and listener are in place.
        updateEndQuestionButton();

        initAnswerTranslations();
    }

    @OnClick(R.id.img_end_question)
    public void OnClick(View v) {
        // Only img_end_question is bound to this handler, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.img_end_question:
                onQuestionCompleted(question);
                break;
            default:
                break;
        }
    }

    // Copies the selected options into the question as goals.
    public void updateSelectedGoals() {
        // A new list replaces the question's goals on each call, so deselected options drop out;
        // with nothing selected the goals become an empty list, not null.
        List<Goal> goals = new ArrayList<Goal>();

        for (CancelReason r : options) {
            if (r.isSelected()) {
                Goal g = new Goal();
                g.setKey(r.getKey());
                g.setValue(r.getValue());
                goals.add(g);
            }
        }

        question.setGoals(goals);
    }

    /**
     * Maps the question type to an analytics name, e.g. type 5 gives "Personalization_Medication";
     * an unlisted type such as 2 gives an empty string, which onStart still passes to trackScreen.
     */
    final String getScreenName() {
        int type = question.getType();
        String screenName = "";

        switch (type) {
            case 1:
                screenName = "Personalization_Gender";
                break;

            case 5:
                screenName = "Personalization_Medication";
                break;

            case 4:
                screenName = "Personalization_Duration";
                break;

            case 10:
                screenName = "Personalization_Goals";
                break;

            case 3:
                screenName = "Personalization_Type";
                break;

            default:
                break;
        }
        return screenName;
    }

    private void initAnswerTranslations() {
        answerTranslations.put("male", "male");
        answerTranslations.put("female", "female");
        answerTranslations.put("pre_diabetes", "prediabetes");
        answerTranslations.put("1", "type1");
        answerTranslations.put("2", "type2");
        answerTranslations.put("gestational", "gestational");
        answerTranslations.put("other", "other");
        answerTranslations.put("not_sure", "dontknow");
        answerTranslations.put("no_diabetes", "no_diabetes");

        answerTranslations.put("less_than_a_year", "less_than_1");
        answerTranslations.put("_1_2_years", "1_to_2");
        answerTranslations.put("_3_5_years", "3_to_5");
        answerTranslations.put("_6_10_years", "6_to_10");
        answerTranslations.put("more_than_10_years", "more_than_10");

        answerTranslations.put("yes_insulin_only", "yes_insulin_only");
        answerTranslations.put("yes_oral_medication_only", "yes_oral_only");
        answerTranslations.put("both_insulin_and_oral_medication", "yes_insulin_and_oral");
        answerTranslations.put("none", "no");

        answerTranslations.put("mp_feature_intro_set", "set_now");
        answerTranslations.put("mp_feature_intro_dismiss", "not_now");
    }
}
