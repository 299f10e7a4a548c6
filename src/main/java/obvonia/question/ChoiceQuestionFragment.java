/*
 * Shows a choice question as a list of options and routes onward once the selection allows it.
 * initContent copies the question's options into the adapter's list. Each tap flips an option's
 * selected flag and calls updateNextButton, which rebuilds the question's answers from the
 * selected options, asks ObvoNiaParser for the next routing id, and sets the button's text and
 * enabled state. The button runs routeNext, which opens the fragment for the next question or, at
 * the end, uploads the form as JSON and closes the activity. The visited-id route list is read
 * from the arguments, extended with this question and trimmed again in handleBack.
 */
package obvonia.question;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.obvonia.Answer;
import com.dalverex.h2.model.obvonia.Option;
import com.dalverex.h2.model.obvonia.Question;
import com.dalverex.h2.revamp.activities.ObvoNiaActivity;
import com.evvezo.android.h2syncapp.R;

import adapters.OptionListAdapter;

import app.lifecycle.ObvoNiaCache;
import app.dialogs.CancelFormDialogs;
import app.fragments.BaseFormFragment;
import jobs.FormUploadJob;
import view.debounce.DebouncedClickListener;
import app.util.ObvoNiaParser;

import navigation.ActivityBackHandler;

import app.binding.FragmentSelectedTypeBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listeners.DialogClickListener;

public class ChoiceQuestionFragment extends BaseFormFragment {

    private FragmentSelectedTypeBinding binding;
    /**
     * Holds the question's own Option objects, so selected flags set here are stored on the
     * question's options.
     */
    private final List<Option> options = new ArrayList<>();

    private String questionType = "";
    private Question currentQuestion;
    private ArrayList<Integer> routeList = new ArrayList<>();
    private OptionListAdapter optionAdapter;

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long itemId) {
            // For type "multiple_choice", every other option is cleared before the tapped one
            // flips, so at most one stays selected; other types toggle each option on its own.
            // Example: A selected, tap B, and A is cleared and B selected; tap B again and nothing
            // is selected.
            if (questionType.equals("multiple_choice")) {
                for (Option option : options) {
                    if (option != options.get(position)) {
                        option.setSelected(false);
                    }
                }
            }

            Option o = options.get(position);
            o.setSelected(!o.isSelected());
            // The adapter redraws first; updateNextButton then turns the new selection into
            // answers.
            optionAdapter.notifyDataSetChanged();
            updateNextButton();
        }
    };

    private final DebouncedClickListener nextClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            routeNext(currentQuestion);
        }
    };

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = FragmentSelectedTypeBinding.inflate(inflater, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a view, the button gets no listener.
        if (binding == null) {
            return;
        }
        binding.viewBottomButton.bottomButton.setOnClickListener(nextClickListener);
    }

    @Override
    protected void initContent(Bundle bundle) {
        // With no binding, neither the question nor the route list is loaded.
        if (binding == null) {
            return;
        }
        if (bundle.containsKey("next_question_id")) {
            int nextQuestionId = bundle.getInt("next_question_id");

            Map<Integer, Question> questions = formObj.getQuestions();

            Question question = questions.get(nextQuestionId);
            currentQuestion = question;
            questionType = question.getType();

            binding.viewSelectedType.questionTv.setText(question.getTitle());

            if (question.getOptions() != null) {
                for (Option o : question.getOptions()) {
                    options.add(o);
                }
            }

            // The adapter gets the question type as well as the options list shared with this
            // fragment.
            optionAdapter = new OptionListAdapter(getActivity(), options,
                    questionType);
            binding.viewSelectedType.optionsListview.setExpanded(true);
            binding.viewSelectedType.optionsListview.setAdapter(optionAdapter);
            binding.viewSelectedType.optionsListview.setOnItemClickListener(itemClickListener);
            optionAdapter.notifyDataSetChanged();
            updateNextButton();
        }
        if (bundle.containsKey("question_route_list")) {
                // As in the other question fragments, the current id is added to the passed list
                // only when absent.
                routeList = (ArrayList<Integer>) bundle.get("question_route_list");
            if (currentQuestion != null
                    && !routeList.contains(currentQuestion.getQuestionId())) {
                routeList.add(currentQuestion.getQuestionId());
            }
        }
    }

    @Override
    public void onCancelAction() {
        // A confirmation is shown only when the form already holds answers; otherwise the form
        // closes at once.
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

    private void routeNext(Question question) {
        // With no answer, routing stops unless the default route is a positive id or the
        // question is skippable.
        if (null == question.getAnswers() || question.getAnswers().size() == 0) {
            if (question.getDefaultRoutingId() <= 0 && !question.canSkip()) {
                return;
            }
        }

        // Example: question 2 routing to 6 opens the fragment for question 6; routing to 2 or -1
        // uploads when hasValidId holds, then finishes the activity and evicts the cached form.
        int nextRoutingId = ObvoNiaParser.getInstance().getNextRoutingId(question);
        Question nextQ = null;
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
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_down);
            ObvoNiaCache.Companion.getInstance().evictForm(formId);
        }
    }

    /**
     * Expects currentQuestion to be set by initContent.
     */
    private void updateNextButton() {
        if (binding == null) {
            return;
        }

        // Answers are rebuilt from the selected options on every call, with each option's index
        // and value.
        List<Answer> answers = new ArrayList<>();

        for (Option o : options) {
            if (o.isSelected()) {
                Answer a = new Answer();
                a.setIndex(o.getIndex());
                a.setValue(o.getValue());
                answers.add(a);
            }
        }
        // The answers are stored before getNextRoutingId, so routing reflects the current
        // selection.
        currentQuestion.setAnswers(answers);

        int nextRoutingId = ObvoNiaParser.getInstance().getNextRoutingId(currentQuestion);
        boolean canProceed = answers.size() != 0 || currentQuestion.canSkip();
        // Example: one option selected and routing id -1 gives "complete" with the button enabled;
        // nothing selected, not skippable, and routing -1 gives "next" with the button disabled.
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
            // Autoboxed to Integer so remove(Object) drops the id by value, not by index.
            Integer questionId = currentQuestion.getQuestionId();
            routeList.remove(questionId);
        }
        return super.handleBack();
    }
}
