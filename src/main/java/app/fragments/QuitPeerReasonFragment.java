/*
 * Collects a reason for leaving the peer feature in two steps and sends it as feedback. Step one
 * shows the reason radio buttons, and selectReason bolds the chosen one and records it. The bottom
 * button runs submitQuitReason. On step one it slides to the free-text field. On step two it maps
 * the selected button's id through reasonTexts to a key and sends that key with the typed text
 * through FeedbackRequest. The toolbar back button returns to step one. Success, failure or the
 * close text each close the hosting H2ContainerActivity.
 */
package app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h2.activity.H2ContainerActivity;
import com.h2.api.common.data.model.Feedback;
import com.evvezo.android.h2syncapp.R;

import app.common.WindowInsetsApplier;

import api.request.FeedbackRequest;

import app.binding.PeerQuitReasonBinding;

import base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class QuitPeerReasonFragment extends BaseFragment {
    private PeerQuitReasonBinding binding = null;

    /**
     * True while the reason list is shown. It decides what the bottom button does and which screen
     * name getScreenName reports.
     */
    private boolean isFirstStep = true;
    /**
     * The most recently checked reason, kept so its bold face can be removed when another is
     * chosen and so its id can be looked up on submit.
     */
    private RadioButton selectedReason;
    /**
     * Filled in onViewCreated with the key sent for each radio button id.
     */
    private final Map<Integer, String> reasonTexts = new HashMap<>();

    /**
     * Slides the reason list and the text field in opposite directions. The label reads skip until
     * a reason has been selected, then next.
     */
    private void showStep(boolean isFirst) {
        binding.reasonListLayout.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        binding.reasonListLayout.startAnimation(AnimationUtils.loadAnimation(binding.reasonListLayout.getContext(),
                isFirst ? R.anim.slide_in_left : R.anim.slide_out_left));
        binding.etEditReason.startAnimation(AnimationUtils.loadAnimation(binding.etEditReason.getContext(),
                isFirst ? R.anim.slide_out_right : R.anim.slide_in_right));
        binding.etEditReason.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        binding.bottomButton.setText(selectedReason == null ? R.string.skip : R.string.next);
    }

    private void onReason1Checked(CompoundButton buttonView, boolean isChecked) {
        selectReason((RadioButton) buttonView, isChecked);
    }

    private void onReason2Checked(CompoundButton buttonView, boolean isChecked) {
        selectReason((RadioButton) buttonView, isChecked);
    }

    private void onReason3Checked(CompoundButton buttonView, boolean isChecked) {
        selectReason((RadioButton) buttonView, isChecked);
    }

    private void onReason4Checked(CompoundButton buttonView, boolean isChecked) {
        selectReason((RadioButton) buttonView, isChecked);
    }

    private void onReason5Checked(CompoundButton buttonView, boolean isChecked) {
        selectReason((RadioButton) buttonView, isChecked);
    }

    private void onReason6Checked(CompoundButton buttonView, boolean isChecked) {
        selectReason((RadioButton) buttonView, isChecked);
    }

    private void onReason7Checked(CompoundButton buttonView, boolean isChecked) {
        selectReason((RadioButton) buttonView, isChecked);
    }

    /**
     * Success and failure both close the container, so the user leaves whether or not the feedback
     * was stored.
     */
    private void onQuitSuccess(String response) {
        if (isFragmentActive() && getActivity() instanceof H2ContainerActivity) {
            ((H2ContainerActivity) getActivity()).close();
        }
    }

    private void onQuitError(int error, String message) {
        if (isFragmentActive() && getActivity() instanceof H2ContainerActivity) {
            ((H2ContainerActivity) getActivity()).close();
        }
    }

    private void onCloseClick(View caller) {
        closeContainer();
    }

    private void onNextClick(View caller) {
        showCompletionStep();
    }

    private void onSkipClick(View caller) {
        submitQuitReason();
    }

    public static QuitPeerReasonFragment newInstance() {
        return new QuitPeerReasonFragment();
    }

    void bindReasonListeners() {
        binding.reason1.setOnCheckedChangeListener(this::onReason1Checked);
        binding.reason2.setOnCheckedChangeListener(this::onReason2Checked);
        binding.reason3.setOnCheckedChangeListener(this::onReason3Checked);
        binding.reason4.setOnCheckedChangeListener(this::onReason4Checked);
        binding.reason5.setOnCheckedChangeListener(this::onReason5Checked);
        binding.reason6.setOnCheckedChangeListener(this::onReason6Checked);
        binding.reason7.setOnCheckedChangeListener(this::onReason7Checked);
    }

    /**
     * Returns from the text step to the list. showStep runs last and resets the bottom label to
     * skip or next, depending on whether a reason is selected.
     */
    void showCompletionStep() {
        isFirstStep = true;
        binding.bottomButton.setText(R.string.complete);
        binding.toolbar.backButton.setVisibility(View.GONE);
        showStep(true);
    }

    void submitQuitReason() {
        // Moving to step two, showStep runs first so that the complete label set after it is the
        // one that stays.
        if (isFirstStep) {
            this.showStep(false);
            binding.bottomButton.setText(R.string.complete);
            binding.toolbar.backButton.setVisibility(View.VISIBLE);
            isFirstStep = false;
        } else {
            // With no selection, or an id absent from reasonTexts, the key sent is an empty
            // string. The free text is sent as typed.
            String reason = "";
            if (selectedReason != null && reasonTexts.containsKey(selectedReason.getId())) {
                reason = reasonTexts.get(selectedReason.getId());
            }
            // Disabled before sending so repeated taps start no further requests. It is not
            // re-enabled here, since both callbacks close the container.
            binding.bottomButton.setEnabled(false);
            new FeedbackRequest<>(new Feedback().createQuitReason(reason != null ? reason : "",
                    binding.etEditReason.getText().toString()))
                    .success(this::onQuitSuccess)
                    .fail(this::onQuitError)
                    .start();
        }
    }

    void closeContainer() {
        if (isFragmentActive() && getActivity() instanceof H2ContainerActivity) {
            ((H2ContainerActivity) getActivity()).close();
        }
    }

    /**
     * Returns once the view is destroyed. An uncheck only un-bolds a different, previously
     * selected button. A check bolds the new button, records it and switches the label to next.
     * For example, checking reason 2 after reason 1 turns reason 1 normal and reason 2 bold.
     */
    void selectReason(RadioButton reason, boolean select) {
        if (binding == null) return;
        // un-bold the previously selected reason
        if (selectedReason != null && selectedReason.getId() != reason.getId()) {
            selectedReason.setTypeface(null, Typeface.NORMAL);
        }
        if (select) {
            binding.bottomButton.setText(R.string.next);
            selectedReason = reason;
            selectedReason.setTypeface(null, Typeface.BOLD);
        }
    }

    @NonNull
    @Override
    public String getScreenName() {
        // Read at call time, so the reported name follows the current step.
        return isFirstStep ? "Quit_Peer_Reason_1" : "Quit_Peer_Reason_2";
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PeerQuitReasonBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding == null) return;
        WindowInsetsApplier.INSTANCE.applyScaffoldPadding(binding.getRoot(), null, binding.viewOneBottomButton);

        // Hidden on step one; its handler brings the text step back to the list.
        binding.toolbar.backButton.setVisibility(View.GONE);
        binding.toolbar.titleText.setText(R.string.peer_quit_reason);
        binding.toolbar.closeText.setOnClickListener(this::onCloseClick);
        binding.toolbar.backButton.setOnClickListener(this::onNextClick);

        binding.bottomButton.setText(R.string.skip);
        binding.bottomButton.setOnClickListener(this::onSkipClick);

        // These strings are what FeedbackRequest receives. The map is filled before
        // bindReasonListeners attaches the handlers.
        reasonTexts.put(R.id.reason_1, "not_what_i_expected");
        reasonTexts.put(R.id.reason_2, "not_get_much_value");
        reasonTexts.put(R.id.reason_3, "not_like_recommendations");
        reasonTexts.put(R.id.reason_4, "worried_about_privacy");
        reasonTexts.put(R.id.reason_5, "no_longer_need_it");
        reasonTexts.put(R.id.reason_6, "not_enjoy_interaction");
        reasonTexts.put(R.id.reason_7, "none_of_the_above");

        bindReasonListeners();
    }
}
