/*
 * Provides the behaviour shared by each onboarding question screen: reading the form, the current
 * question and the user profile from arguments, writing answers into the profile, moving to the
 * next question and finishing the flow. onActivityCreated calls loadFromArguments, which calls the
 * subclass's setupViews only once the form and question are loaded. Subclasses store answers
 * through saveAnswer, read prefill values through getAnswer and refresh the end button through
 * updateEndQuestionButton. onQuestionCompleted asks FormManager for the next id and either opens a
 * new fragment with a fresh arguments Bundle or saves the profile and closes the activity.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.util.FormManager;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.event.ChangeEvent;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.form.FormObject;
import com.dalverex.h2.model.form.Goal;
import com.dalverex.h2.model.form.Question;
import com.dalverex.h2.revamp.activities.OnBoardingActivity;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class OnBoardingBaseFragment extends CommonFragment {

    /**
     * Shown over the end-question button while the question has no answer; updateEndQuestionButton
     * hides it once answered.
     */
    @InjectView(R.id.cover_img_end_question)
    ImageView coverEndQuestionButtonView;
    @InjectView(R.id.text_end_question)
    TextView endQuestionTextView;
    protected FormObject form;
    protected Question question;
    /**
     * Stays null if user_profile is missing from the arguments, while most methods below call it
     * directly.
     */
    protected User userProfile;
    protected CustomActionBar actionBar26;

    /**
     * Called from loadFromArguments after form, question and userProfile are set, so subclasses
     * can read them while building views.
     */
    public abstract void setupViews();

    /**
     * Without form_obj the activity is finished; with a form but no next_question_id nothing more
     * is loaded and setupViews is not called.
     */
    public void loadFromArguments(Bundle arguments) {
        if (arguments.containsKey("form_obj")) {
            form = (FormObject) arguments
                    .getSerializable("form_obj");
            if (arguments.containsKey("next_question_id")) {
                int questionId = arguments
                        .getInt("next_question_id");
                // Load question
                question = (Question) form.getQuestions().get(questionId);

                // Load user profile
                if (arguments.containsKey("user_profile")) {
                    userProfile = (User) arguments
                            .getSerializable("user_profile");
                }

                // Prepare view
                setupViews();
            }

        } else {
            // No form, go back to home screen
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFromArguments(getArguments());
    }

    @Override
    public void setupActionBar() {
        // Unlike the entry screen, super.setupActionBar runs first and the back button is shown.
        super.setupActionBar();
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // setup action bar
        actionBar26 = new CustomActionBar(getActivity());
        actionBar26.setMode(ActionBarMode.TITLE);
        actionBar26.showBackButton(true);
        // Get the backbutton click event
        actionBar26.setBackButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }

        });
        actionBar26.setFakeSpace();
        actionBar26.hideLogo();
        getActivity().getActionBar().setCustomView(actionBar26);
    }

    public void onQuestionCompleted(Question question) {
        // A question counts as done when getAnswers has at least one entry or isAnswered is true;
        // otherwise nothing happens, not even tracking.
        if ((question.getAnswers() != null && question.getAnswers().size() != 0)
                || question.isAnswered()) {
            int nextQuestionId = FormManager.getInstance(
                    getActivity()).getNextQuestionId(question);
            // FormManager marks the end by returning -1 or the question's own id; for example,
            // question 3 getting 4 opens question 4, while getting 3 or -1 closes the flow.
            if (question.getId() != nextQuestionId
                    && nextQuestionId != -1) {
                Question nextQuestion = (Question) form.getQuestions().get(
                        nextQuestionId);
                CommonFragment nextFragment = OnBoardingActivity
                        .createQuestionFragment(nextQuestion);
                // A fresh Bundle carries the same form, the next question's id and the profile
                // being edited, so the next fragment's loadFromArguments finds all three keys.
                Bundle argumentsBundle = new Bundle();
                argumentsBundle.putSerializable(
                        "form_obj", form);
                argumentsBundle.putInt(
                        "next_question_id",
                        nextQuestion.getId());
                argumentsBundle.putSerializable(
                        "user_profile",
                        userProfile);
                // load next question
                navigateTo(nextFragment.getClass().getName(),
                        argumentsBundle);
            } else {
                // close onboarding
                // Save user profile data

                if (UserSettings.getUserProfile() != null) {
                    // Compares against the profile in UserSettings before it is overwritten below;
                    // an event is posted when the stored photo is empty and the edited one is not,
                    // or when the two URLs differ.
                    if (UserSettings.getUserProfile().getPhotoUrl() == null || UserSettings.getUserProfile().getPhotoUrl().isEmpty()) {
                        if (userProfile.getPhotoUrl() != null && !userProfile.getPhotoUrl().isEmpty()) {
                            H2Application.getInstance().getEventBus().post(new ChangeEvent(userProfile.getPhotoUrl(), UUID.randomUUID().toString(), true));
                        }
                    } else {
                        if (!UserSettings.getUserProfile().getPhotoUrl().equals(userProfile.getPhotoUrl())) {
                            // Diff profile, update profile
                            H2Application.getInstance().getEventBus().post(new ChangeEvent(userProfile.getPhotoUrl(), UUID.randomUUID().toString(), true));
                        }
                    }
                }
                // Clearing happens before saving, so duration and medication are not stored when
                // the diabetes type is null, N/A or pre_diabetes.
                clearInvalidDiabetes(userProfile);
                UserSettings.setUserProfile(userProfile);

                UserSettings.profileChanged = true;

                // Upload only when a network is available; both callbacks are empty, so the
                // outcome has no effect here.
                if (AppUtils.isNetworkAvailable(H2Application
                        .getInstance().getApplicationContext())) {
                    ApiClient.updateUserProfile(H2Application.getInstance(),
                            userProfile, new Response.Listener<String>() {

                                @Override
                                public void onResponse(
                                        String response) {
                                }

                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(
                                        VolleyError error) {
                                }
                            });
                }

                if (userProfile.getHeightUnit() != null) {
                    UserSettings.setHeightUnit(userProfile.getHeightUnit());
                }

                // Marked done after the profile has been saved.
                UserSettings.setOnboardingDone(true);

                getActivity().finish();
                // Closes with a slide-down exit and no enter animation.
                getActivity().overridePendingTransition(0, R.anim.slide_down);
            }

            // Track answer
            trackAnswer();
        }
    }

    /**
     * The label reads complete only when FormManager returns this question's own id; -1 and any
     * other id give next, and the cover is hidden once the question has answers or is marked
     * answered.
     */
    public void updateEndQuestionButton() {
        int nextQuestionId = FormManager.getInstance(getActivity()).getNextQuestionId(
                question); // last question check
        if (nextQuestionId != -1 && question.getId() == nextQuestionId) {
            endQuestionTextView.setText(getString(R.string.complete));
        } else {
            endQuestionTextView.setText(getString(R.string.next));
        }
        if (question.getAnswers() != null && question.getAnswers().size() != 0) {
            coverEndQuestionButtonView.setVisibility(View.GONE);
        } else if (question.isAnswered()) {
            coverEndQuestionButtonView.setVisibility(View.GONE);
        } else {
            coverEndQuestionButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The runtime type of answer must match the question: String for 1, 3, 4, 5 and 9, Integer for
     * 2, Double for 6, and a map holding WEIGHT_VALUE as Double and WEIGHT_UNIT as String for 7; a
     * mismatch throws ClassCastException, and ids 8, 10 or any other id change nothing.
     */
    public void saveAnswer(Object answer) {
        switch (question.getId()) {
            case 1:
                String gender = (String) answer;
                userProfile.setGender(gender);
                break;
            case 2:
                // Unboxing a null Integer throws NullPointerException, so an age answer must not
                // be null; the same holds for the Double casts below.
                int age = (Integer) answer;
                userProfile.setAge(age);
                break;
            case 3:
                String diabetesType = (String) answer;
                userProfile.setDiabetesType(diabetesType);
                break;
            case 4:
                String howLong = (String) answer;
                userProfile.setDiabetesDuration(howLong);
                break;
            case 5:
                String medication = (String) answer;
                userProfile.setMedication(medication);
                break;
            case 6:
                double height = (Double) answer;
                userProfile.setHeight(height);
                // The height unit comes from the current app setting, not from the answer.
                userProfile.setHeightUnit(UserSettings.getHeightUnit());
                break;
            case 7:
                Map<String, Object> weightObj = (Map<String, Object>) answer;
                double weightValue = (Double) weightObj
                        .get("WEIGHT_VALUE");
                String weightUnit = (String) weightObj
                        .get("WEIGHT_UNIT");
                userProfile.setWeight(weightValue);
                userProfile.setWeightUnit(weightUnit);
                break;
            case 8:
                break;
            case 9:
                String goal = (String) answer;
                // Goal answers toggle: saving a goal already in the list removes it and saving a
                // new one adds it, so getGoals must return a modifiable list.
                if (userProfile.getGoals().contains(goal)) {
                    userProfile.getGoals().remove(goal);
                } else {
                    userProfile.getGoals().add(goal);
                }
                break;
            case 10:
                break;
        }
    }

    /**
     * Returns the stored value for ids 1 to 7, with weight returned without its unit, or null when
     * unset; ids 8 to 10 and unknown ids always return null.
     */
    public Object getAnswer() {
        Object answer = null;
        switch (question.getId()) {
            case 1:
                if (userProfile.gender != null) {
                    answer = userProfile.getGender();
                }
                break;
            case 2:
                if (userProfile.getAge() != null) {
                    answer = userProfile.getAge();
                }
                break;
            case 3:
                if (userProfile.getDiabetesType() != null) {
                    answer = userProfile.getDiabetesType();
                }
                break;
            case 4:
                if (userProfile.getDiabetesDuration() != null) {
                    answer = userProfile.getDiabetesDuration();
                }
                break;
            case 5:
                if (userProfile.getMedication() != null) {
                    answer = userProfile.getMedication();
                }
                break;
            case 6:
                if (userProfile.getHeight() != null) {
                    answer = userProfile.getHeight();
                }
                break;
            case 7:
                if (userProfile.getWeight() != null) {
                    answer = userProfile.getWeight();
                }
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
        }
        return answer;
    }

    /**
     * Check invalid diabetes
     */
    protected void clearInvalidDiabetes(User user) {
        // A null type clears the dependent answers just as N/A and pre_diabetes do; the equals
        // checks are case-sensitive.
        if (user.getDiabetesType() != null) {
            if (user.getDiabetesType().equals("N/A")
                    || user.getDiabetesType().equals("pre_diabetes")) {
                user.setDiabetesDuration(null);
                user.setMedication(null);
            }
        } else {
            user.setDiabetesDuration(null);
            user.setMedication(null);
        }
    }

    /**
     * Track answer of question
     */
    protected void trackAnswer() {
        int questionId = question.getId();
        // Each event carries at most one value, always under key 1.
        Map<Integer, String> list = new HashMap<Integer, String>();
        switch (questionId) {
            case 1:
                // Gender
                if (userProfile.getGender() == null) {
                    trackEvent("Personalization_Gender", "skip", null);
                } else {
                    list.put(1, userProfile.getGender());
                    trackEvent("Personalization_Gender", "next", list);
                }
                break;
            case 2:
                // Age
                if (userProfile.getAge() == null) {
                    trackEvent("Personalization_Age", "skip", null);
                } else {
                    list.put(1, String.valueOf(userProfile.getAge()));
                    trackEvent("Personalization_Age", "next", list);
                }
                break;
            case 3:
                // Diabetes type
                if (userProfile.getDiabetesType() == null) {
                    trackEvent("Personalization_Type", "skip", null);
                } else {
                    list.put(1, userProfile.getDiabetesType());
                    trackEvent("Personalization_Type", "next", list);
                }
                break;
            case 4:
                // Diabetes duration
                if (userProfile.getDiabetesDuration() == null) {
                    trackEvent("Personalization_Duration", "skip", null);
                } else {
                    list.put(1, userProfile.getDiabetesDuration());
                    trackEvent("Personalization_Duration", "next", list);
                }
                break;
            case 5:
                // Current medication
                if (userProfile.getMedication() == null) {
                    trackEvent("Personalization_Medication", "skip", null);
                } else {
                    list.put(1, userProfile.getMedication());
                    trackEvent("Personalization_Medication", "next", list);
                }
                break;
            case 6:
                // Height
                if (userProfile.getHeight() == null) {
                    trackEvent("Personalization_Height", "skip", null);
                } else {
                    // Height and weight are sent as value_unit, so a height of 170.0 becomes
                    // 170.0_ followed by the unit string.
                    list.put(1, userProfile.getHeight() + "_" + userProfile.getHeightUnit());
                    trackEvent("Personalization_Height", "next", list);
                }
                break;
            case 7:
                // Weight
                if (userProfile.getWeight() == null) {
                    trackEvent("Personalization_Weight", "skip", null);
                } else {
                    list.put(1, userProfile.getWeight() + "_" + userProfile.getWeightUnit());
                    trackEvent("Personalization_Weight", "next", list);
                }
                break;
            case 8:
                // Question 8 stores no answer and logs done under the weight event name.
                trackEvent("Personalization_Weight", "done", null);
                break;
            case 9:
                break;
            case 10:
                // Goals
                List<Goal> goals = question.getAnswers();
                if (goals == null || goals.size() == 0) {
                    trackEvent("Personalization_Goals", "skip", null);
                } else {
                    list.put(1, goals.get(0).getValue());
                    trackEvent("Personalization_Goals", "next", list);
                }
                break;
        }
    }

    /**
     * Track going back from a question
     */
    protected void trackBack() {
        // Uses the same event names as trackAnswer with the action back; question 9 logs nothing.
        int questionId = question.getId();
        switch (questionId) {
            case 1:
                // Gender
                trackEvent("Personalization_Gender", "back", null);
                break;
            case 2:
                // Age
                trackEvent("Personalization_Age", "back", null);
                break;
            case 3:
                // Diabetes type
                trackEvent("Personalization_Type", "back", null);
                break;
            case 4:
                // Diabetes duration
                trackEvent("Personalization_Duration", "back", null);
                break;
            case 5:
                // Current medication
                trackEvent("Personalization_Medication", "back", null);
                break;
            case 6:
                trackEvent("Personalization_Height", "back", null);
                break;
            case 7:
                trackEvent("Personalization_Weight", "back", null);
                break;
            case 8:
                trackEvent("Personalization_Weight", "back", null);
                break;
            case 9:
                break;
            case 10:
                // Goals
                trackEvent("Personalization_Goals", "back", null);
                break;
        }
    }

    /**
     * Log event
     */
    protected void trackEvent(String event, String answer, Map<Integer, String> parameters) {
        // A null map selects the overload without parameters; skip and back events always pass
        // null.
        if (parameters != null) {
            Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), event,
                    Analytics.CATEGORY, Analytics.ACTION, answer,
                    null, parameters);
        } else {
            Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), event,
                    Analytics.CATEGORY, Analytics.ACTION, answer,
                    null);
        }
    }

}
