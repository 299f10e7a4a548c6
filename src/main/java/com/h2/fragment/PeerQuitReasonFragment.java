/*
 * Runs a two-step survey asking why the user leaves the peer feature, then posts the answer as
 * feedback. Step one shows a radio list of seven reasons; the bottom button moves to step two,
 * where a free-text field replaces the list and the toolbar back button returns to step one.
 * reasonStepActive tracks the step, selectedRadioButton the chosen reason, and reasonKeysById maps
 * each radio id to the key sent to the server. Success, failure and the close button each close
 * the hosting H2ContainerActivity when it is that type.
 */
package com.h2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.activity.H2ContainerActivity;
import com.h2.api.common.data.model.Feedback;
import com.evvezo.android.h2syncapp.R;

import db.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import base.BaseFragment;

public class PeerQuitReasonFragment extends BaseFragment {
    @BindView(R.id.bottom_button)
    Button mBottomButton;
    @BindView(R.id.et_edit_reason)
    EditText mEditText;
    @BindView(R.id.reason_list_layout)
    View mReasonListView;
    @BindView(R.id.quit_reason_group)
    RadioGroup mReasonRadioGroup;
    @BindView(R.id.ib_back)
    ImageButton mToolbarBackButton;
    @BindView(R.id.tv_title)
    TextView mToolbarTitleView;
    /**
     * Assigned only when a clicked reason ends up checked; nothing here resets it to null.
     */
    private RadioButton selectedRadioButton;
    /**
     * True while step one, the reason list, is shown.
     */
    private boolean reasonStepActive = true;
    /**
     * Filled in onViewCreated; a selected id missing from it sends an empty key.
     */
    private final Map<Integer, String> reasonKeysById = new HashMap();

    /**
     * Both the success and error callbacks only close the host. The checks skip closing when the
     * fragment is no longer active or the host is another activity.
     */
    private void onFeedbackSubmitted(String str) {
        if (isFragmentActive() && (getActivity() instanceof H2ContainerActivity)) {
            ((H2ContainerActivity) getActivity()).close();
        }
    }

    private void onFeedbackError(int errCode, String errMsg) {
        if (isFragmentActive() && (getActivity() instanceof H2ContainerActivity)) {
            ((H2ContainerActivity) getActivity()).close();
        }
    }

    public static PeerQuitReasonFragment newInstance() {
        return new PeerQuitReasonFragment();
    }

    @Override // tu.BaseFragment
    @NonNull
    public String getReasonPageName() {
        // Reports a different page name for each step, so the two steps are told apart by this
        // value.
        return this.reasonStepActive ? "Quit_Peer_Reason_1" : "Quit_Peer_Reason_2";
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE. Showing the list slides it in from the left while the
     * text field slides out to the right, and hiding does the reverse. The bottom label is then
     * set from the selection: skip with none chosen, next otherwise.
     */
    private void showReasonList(boolean show) {
        this.mReasonListView.setVisibility(show ? 0 : 8);
        View view = this.mReasonListView;
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), show ? R.anim.slide_in_left : R.anim.slide_out_left));
        EditText editText = this.mEditText;
        editText.startAnimation(AnimationUtils.loadAnimation(editText.getContext(), show ? R.anim.slide_out_right : R.anim.slide_in_right));
        this.mEditText.setVisibility(show ? 8 : 0);
        this.mBottomButton.setText(this.selectedRadioButton == null ? R.string.skip : R.string.next);
    }

    @OnClick({R.id.ib_back})
    void onBackButtonClick(View v) {
        this.reasonStepActive = true;
        // showReasonList below replaces this label with skip or next, so step one never ends up
        // showing complete.
        this.mBottomButton.setText(R.string.complete);
        this.mToolbarBackButton.setVisibility(8);
        showReasonList(true);
    }

    @OnClick({R.id.bottom_button})
    void onBottomButtonClick(View v) {
        // In step one the click only switches views and flips the step; nothing is sent.
        if (this.reasonStepActive) {
            showReasonList(false);
            this.mBottomButton.setText(R.string.complete);
            this.mToolbarBackButton.setVisibility(0);
            this.reasonStepActive = false;
            return;
        }
        RadioButton radioButton = this.selectedRadioButton;
        // Example: reason_3 checked and "too slow" typed posts
        // createQuitReason("not_like_recommendations", "too slow"). With nothing checked, the key
        // sent is "".
        String str = "";
        if (radioButton != null && this.reasonKeysById.containsKey(radioButton.getId())) {
            str = this.reasonKeysById.get(this.selectedRadioButton.getId());
        }
        ((ApiRequest) ((ApiRequest) new ApiRequest<>(new Feedback().createQuitReason(str != null ? str : "", this.mEditText.getText().toString()))
                .setOnSuccessListener(str2 -> onFeedbackSubmitted(str2)))
                .setOnErrorListener((i, str2) -> onFeedbackError(i, str2))).execute();
    }

    @OnClick({R.id.tv_close})
    void onCloseButtonClick(View v) {
        if (isFragmentActive() && (getActivity() instanceof H2ContainerActivity)) {
            ((H2ContainerActivity) getActivity()).close();
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_peer_quit_reason, container, false);
    }

    @OnClick({R.id.reason_1, R.id.reason_2, R.id.reason_3, R.id.reason_4, R.id.reason_5, R.id.reason_6, R.id.reason_7})
    public void onReasonRadioButtonClicked(RadioButton button) {
        // Typeface style 0 is normal and 1 is bold. A previously chosen, different button is
        // unbolded; the clicked one is bolded, stored, and switches the label to next only when it
        // is checked.
        boolean selected = button.isChecked();
        RadioButton radioButton = this.selectedRadioButton;
        if (radioButton != null && radioButton.getId() != button.getId()) {
            this.selectedRadioButton.setTypeface(null, 0);
        }
        if (selected) {
            this.mBottomButton.setText(R.string.next);
            this.selectedRadioButton = button;
            button.setTypeface(null, selected ? 1 : 0);
        }
    }

    @Override // tu.BaseFragment, androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the view calls below, which would otherwise hit null fields.
        ButterKnife.bind(this, view);
        this.mToolbarBackButton.setVisibility(8);
        this.mToolbarTitleView.setText(R.string.peer_quit_reason);
        this.mBottomButton.setText(R.string.skip);
        this.reasonKeysById.put(R.id.reason_1, "not_what_i_expected");
        this.reasonKeysById.put(R.id.reason_2, "not_get_much_value");
        this.reasonKeysById.put(R.id.reason_3, "not_like_recommendations");
        this.reasonKeysById.put(R.id.reason_4, "worried_about_privacy");
        this.reasonKeysById.put(R.id.reason_5, "no_longer_need_it");
        this.reasonKeysById.put(R.id.reason_6, "not_enjoy_interaction");
        this.reasonKeysById.put(R.id.reason_7, "none_of_the_above");
    }
}
