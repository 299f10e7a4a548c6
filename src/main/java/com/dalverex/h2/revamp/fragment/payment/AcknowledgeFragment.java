/*
 * The closing screen of the payment flow. It thanks the user with text naming the chosen clinic
 * and plan, then closes its host activity. The views are injected in onCreateView, and
 * onActivityCreated then reads the clinic and plan from the arguments and fills the text, so the
 * views exist before they are written. The next button and back navigation both take the same exit
 * path: an analytics event, finishing the activity with a slide-down animation, and a
 * ChatInputShownEvent passed to the default EventBus.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.events.ChatInputShownEvent;
import com.dalverex.h2.model.payment.Clinic;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

public class AcknowledgeFragment extends CommonFragment {
    /**
     * Built fresh in setupActionBar and installed as the activity's custom action bar view.
     */
    private CustomActionBar actionBar;
    /**
     * Stays null unless the arguments carry "current_plan".
     */
    private ServicePlan plan;
    private Clinic clinic;

    @InjectView(R.id.text_end_question)
    TextView doneText;
    @InjectView(R.id.acknowledgment_text)
    TextView acknowledgeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acknowledge, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void setupActionBar() {
        // setDisplayOptions replaces every display flag, so only the custom view is shown.
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar = new CustomActionBar(this.getActivity());
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setCenterTitle(getString(R.string.payment_thank_you));
        // The back button is hidden; leaving this screen is done through the next button.
        actionBar.showBackButton(false);
        actionBar.hideLogo();
        actionBar.hideFakeSpace();
        getActivity().getActionBar().setCustomView(actionBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be set; a fragment created without them fails here with a
        // NullPointerException.
        Bundle arg = getArguments();
        // Each key is checked on its own, and a missing key leaves its field null.
        if (arg.containsKey("current_clinic")) {
            clinic = (Clinic) arg.getSerializable("current_clinic");
        }

        if (arg.containsKey("current_plan")) {
            plan = (ServicePlan) arg.getSerializable("current_plan");
        }

        showAcknowledgement();
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "Payment_Acknowledgement");
        super.onStart();
    }

    @Override
    public boolean goBack() {
        // The event is logged while the activity is still present, before finish.
        Analytics.trackEvent(getActivity(), "Payment_Acknowledgement", Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "done",
                null);
        getActivity().finish();
        // 0 means no enter animation for the screen beneath; the closing one slides down.
        getActivity().overridePendingTransition(0, R.anim.slide_down);
        EventBus.getDefault().c(new ChatInputShownEvent());
        return true;
    }

    private void showAcknowledgement() {
        // Set from resources on every call.
        doneText.setText(getString(R.string.done));
        // Without a clinic or plan the text keeps its layout default. The clinic name is passed twice to
        // fill two places in the format string.
        if (clinic != null && plan != null)
            acknowledgeText.setText(getString(R.string.payment_acknowledge, clinic.getName(),
                    plan.getName(), clinic.getName()));
    }

    @OnClick({ R.id.btn_next })
    public void onClick(View v) {
        // Only btn_next is bound here, and it exits exactly as back navigation does.
        switch (v.getId()) {
            case R.id.btn_next:
                goBack();
                break;

            default:
                break;
        }
    }

}
