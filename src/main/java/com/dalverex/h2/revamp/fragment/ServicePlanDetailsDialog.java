/*
 * Shows a full-screen dialog with no title bar that lists the details of a service plan passed in
 * the fragment arguments, one bulleted row per detail string. The plan is read in
 * onActivityCreated, after the view has been inflated and bound, so addPlanDetails can append rows
 * to the bound container. The dialog closes from the back button or from any DismissEvent posted
 * on the default EventBus, and it stays registered for that event from onCreate until onDestroy.
 */
package com.dalverex.h2.revamp.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.event.DismissEvent;
import com.dalverex.h2.model.payment.ServicePlan;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServicePlanDetailsDialog extends DialogFragment {

    @BindView(R.id.plan_details)
    LinearLayout planDeatilsLayout;

    private ServicePlan servicePlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, and while registered any
        // DismissEvent closes this dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so both the window setup
        // and the analytics event are skipped then.
        if ( getDialog() == null ) return;
        getDialog()
                .getWindow()
                .setWindowAnimations(R.style.PopupBottom);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A null background removes the window's default background drawable.
        getDialog().getWindow().setBackgroundDrawable(null);
        Analytics.getInstance()
                .createEvent()
                .setName("Service_Details")
                .send(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h2_dialog_fragment_service_plan_detail, null);
        // The feature must be requested before the dialog sets its content, and onCreateView runs
        // before that, so the dialog opens without a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        TextView titleTextView = view.findViewById(R.id.tv_title);
        titleTextView.setText(R.string.payment_service_details);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent dismissEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so dismiss() runs there whatever
        // thread posted it.
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without a "service_plan" entry servicePlan stays null, and addPlanDetails then adds
        // nothing to the container.
        if (args.containsKey("service_plan")) {
            servicePlan = (ServicePlan) args.getSerializable("service_plan");
        }
        addPlanDetails();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void addPlanDetails() {
        if (servicePlan == null)
            return;

        // Rows are appended to whatever the container already holds. For details ["A", "B"] two
        // rows are added, each a 21sp bullet beside its text plus a newline at 18sp.
        for (String details : servicePlan.getDetails()) {
            StringBuffer sb = new StringBuffer();
            sb.append(details).append("\n");
            LinearLayout linearLayout= new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvBullet = new TextView(getActivity());
            tvBullet.setText("\u2022" + " ");
            tvBullet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            TextView tvDetails = new TextView(getActivity());
            tvDetails.setGravity(Gravity.LEFT |Gravity.TOP);
            tvDetails.setText(sb.toString());
            tvDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            linearLayout.addView(tvBullet);
            linearLayout.addView(tvDetails);
            planDeatilsLayout.addView(linearLayout);
        }
    }

    @OnClick(R.id.ib_back)
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            dismiss();
        }
    }
}
