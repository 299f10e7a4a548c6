/*
 * Shows a free-text question with one input field. Each edit runs updateNextButton, which stores
 * the text, when it is not blank, as the question's single answer, asks ObvoNiaParser for the next
 * routing id, and sets the button's text and enabled state. Tapping the button stores the text as
 * the answer and calls routeToNext. routeToNext opens the fragment for the next question's type
 * or, at the end, uploads the form as JSON, evicts the cached form and finishes the activity. The
 * visited-id route list is read from the arguments, extended with this question and trimmed in
 * handleBack.
 */
package obvonia.question;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.obvonia.Answer;
import com.dalverex.h2.model.obvonia.Question;
import com.dalverex.h2.revamp.activities.ObvoNiaActivity;
import com.evvezo.android.h2syncapp.R;

import app.lifecycle.ObvoNiaCache;
import app.dialogs.CancelFormDialogs;
import app.fragments.BaseFormFragment;
import jobs.FormUploadJob;
import view.debounce.DebouncedClickListener;
import app.util.ObvoNiaParser;
import app.ui.util.KeyboardUtils;

import navigation.ActivityBackHandler;

import app.binding.TextTypeBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listeners.DialogClickListener;

public class TextQuestionFragment extends BaseFormFragment {

    private TextTypeBinding binding;

    private Question currentQuestion;
    private String questionType = "";
    private ArrayList<Integer> routeList = new ArrayList<>();

    private final DebouncedClickListener nextClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            // Unlike updateNextButton, a skippable question gets an answer even for blank text, so
            // routeToNext's empty-answers check passes; for example, "  " on a skippable question
            // stores one answer "  ".
            List<Answer> answers = new ArrayList<>();
            String text = readInput();
            if (!text.trim().isEmpty() || currentQuestion.canSkip()) {
                Answer a = new Answer();
                a.setValue(text);
                answers.add(a);
                currentQuestion.setAnswers(answers);
                routeToNext(currentQuestion);
                // The keyboard is hidden after routing has been started.
                KeyboardUtils.hideKeyboard(getActivity());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = TextTypeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (binding == null) {
            return;
        }

        binding.viewBottomButton.bottomButton.setOnClickListener(nextClickListener);
        // Only afterTextChanged does work; it keeps the stored answer and the button in step with
        // each edit.
        binding.answerEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButton();
            }
        });
    }



    @Override
    protected void initContent(Bundle bundle) {
        if (binding == null) {
            return;
        }
        if (bundle.containsKey("next_question_id")) {
            int nextQuestionId = bundle.getInt("next_question_id");
            Map<Integer, Question> questions = formObj.getQuestions();

            Question question = questions.get(nextQuestionId);
            currentQuestion = question;
            // The question id must exist in formObj, since the question is used with no null
            // check.
            questionType = question.getType();

            binding.questionTextview.setText(question.getTitle());
            binding.answerEdittext.setHint(getString(R.string.tap_to_answer_question));

            // The first stored answer fills the field; once the watcher is attached, that setText
            // also runs updateNextButton.
            if (question.getAnswers() != null && question.getAnswers().size() != 0) {
                Answer a = question.getAnswers().get(0);
                binding.answerEdittext.setText(a.getValue());
            }

            updateNextButton();
        }
        if (bundle.containsKey("question_route_list")) {
                // The current id is added to the passed list only when it is absent.
                routeList = (ArrayList<Integer>) bundle.get("question_route_list");
            if (currentQuestion != null
                    && !routeList.contains(currentQuestion.getQuestionId())) {
                routeList.add(currentQuestion.getQuestionId());
            }
        }
    }

    @Override
    public void onCancelAction() {
        // A confirmation is shown only when the form already has answers.
        if (ObvoNiaParser.getInstance().hasAnswers(formObj)) {
            CancelFormDialogs.showCancelObvoNia(getContext(), new DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    closeWithAnimation();
                }
            });
        } else {
            closeWithAnimation();
        }
    }

    /**
     * Returns the text untrimmed, or "" without a binding; callers trim it only to test whether it
     * is blank.
     */
    private String readInput() {
        if (binding == null || binding.answerEdittext.getText().toString().trim() == null) {
            return "";
        }
        return String.valueOf(binding.answerEdittext.getText());
    }

    /**
     * With no answers, only a skippable question may continue; the default routing id is not
     * checked here.
     */
    private void routeToNext(Question question) {
        if (null == question.getAnswers() || question.getAnswers().size() == 0) {
            if (!question.canSkip()) {
                return;
            }
        }

        int nextRoutingId = ObvoNiaParser.getInstance().getNextRoutingId(question);
        Question nextQ = null;
        // A routing id of -1, or this question's own id, ends the form.
        if (question.getQuestionId() != nextRoutingId && nextRoutingId != -1) {
            nextQ = formObj.getQuestions().get(nextRoutingId);
            ActivityBackHandler type = ObvoNiaActivity.createFragmentForType(nextQ.getType());

            Bundle args = new Bundle();
            args.putLong("id", formId);
            args.putInt("next_question_id", nextQ.getQuestionId());
            args.putSerializable("question_route_list", routeList);
            navigateToFragment(type.getClass().getName(), args);
        } else {
            if (hasValidId()) {
                String jsonForm = ObvoNiaParser.getInstance().toJson(formObj,
                        routeList);
                H2Application.requireInstance().getJobManager().addJob(new FormUploadJob(jsonForm));
            }
            // Here the cached form is evicted before the activity finishes.
            ObvoNiaCache.Companion.getInstance().evictForm(formId);
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_down);
        }
    }

    /**
     * Expects currentQuestion to be set before the first text change.
     */
    private void updateNextButton() {
        if (binding == null) {
            return;
        }

        List<Answer> answers = new ArrayList<>();
        String text = readInput();

        if (!text.trim().isEmpty()) {
            Answer a = new Answer();
            a.setValue(text);
            answers.add(a);
        }

        // Blank text stores an empty answers list, so routing sees no answer.
        currentQuestion.setAnswers(answers);

        int nextRoutingId = ObvoNiaParser.getInstance().getNextRoutingId(currentQuestion);
        // Example: text "hi" with routing id -1 gives "complete" and an enabled button; blank text
        // on a required question disables it.
        boolean canProceed = !text.trim().isEmpty() || currentQuestion.canSkip();
        if (currentQuestion.getQuestionId() == nextRoutingId || (nextRoutingId == -1 && canProceed)) {
            binding.viewBottomButton.bottomButton.setText(R.string.complete);
        } else {
            binding.viewBottomButton.bottomButton.setText(R.string.next);
        }

        binding.viewBottomButton.bottomButton.setEnabled(canProceed);
    }

    @Override
    public boolean handleBack() {
        if (currentQuestion != null) {
            // Autoboxed to Integer so remove(Object) removes the id by value.
            Integer questionId = currentQuestion.getQuestionId();
            routeList.remove(questionId);
        }
        return super.handleBack();
    }

}
