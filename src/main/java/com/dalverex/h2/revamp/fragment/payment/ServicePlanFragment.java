/*
 * Lists a clinic's service plans, requires the terms to be accepted, and passes the chosen plan on
 * to PaymentInfoFragment. onActivityCreated reads the clinic from the payment_clinic argument,
 * preselects its first plan and attaches a ServicePlanAdapter. List taps and terms taps both call
 * updateViews, which uses isReadyToProceed to show or hide the cover and toggles the checkmark.
 * Next builds the current_clinic and service_plan bundle that PaymentInfoFragment reads. Back
 * finishes the host activity instead of returning to an earlier fragment.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.model.payment.Clinic;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.revamp.adapter.payment.ServicePlanAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.revamp.fragment.ServiceTerm;
import com.dalverex.h2.revamp.fragment.TermsOfServiceDialog;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicePlanFragment extends CommonFragment{
    
    @InjectView(R.id.service_plan_title)
    TextView servicePlaneTitleText;

    @InjectView(R.id.service_plan_list_view)
    ExpandableListView servicePlanListView;

    @InjectView(R.id.cover_img_end_question)
    ImageView coverImageView;
    
    @InjectView(R.id.check_image)
    ImageView checkedImage;

    @InjectView(R.id.text_end_question)
    TextView nextTextView;
    
    /**
     * Taken from the clinic in onActivityCreated. It stays null when the clinic has no plan list,
     * which keeps isReadyToProceed false.
     */
    List<ServicePlan> servicePlans;
    
    /**
     * Flipped by each tap on the terms row. It starts false, so the cover stays until the user
     * checks the box.
     */
    private boolean termsAccepted = false;
    
    private CustomActionBar actionBar;
    
    private Clinic clinic;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_plan, container, false);
        ButterKnife.inject(this, view);
        return view;
    }    
    
    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.actionBar = new CustomActionBar(getActivity());
        this.actionBar.setMode(ActionBarMode.TITLE);
        this.actionBar.setCenterTitle(getString(R.string.service_plan));
        this.actionBar.hideLogo();
        
        // The close title is set only if clinic has already been read from the arguments when this
        // runs.
        if (this.clinic != null) {   
            this.actionBar.setTitle(getString(R.string.close));
        }
        
        // The back button is hidden, yet its listener still routes to onBackPressed.
        actionBar.showBackButton(false);
        this.actionBar.setBackTitle(getString(R.string.tab_settings));
        this.actionBar.setBackButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getActivity().getActionBar().setCustomView(actionBar);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        Bundle bundle = getArguments();

        // populateViews reads clinic.getName, so the arguments must carry payment_clinic.
        if (bundle.containsKey("payment_clinic")) {
            this.clinic = (Clinic)bundle.getSerializable("payment_clinic");

            if (this.clinic.getServicePlans() != null) {
                servicePlans = this.clinic.getServicePlans();

                if (servicePlans.size() != 0) {
                    // Preselecting the first plan means a plan counts as selected from the start,
                    // so at first only the terms box blocks Next. An empty list gets no adapter,
                    // and isReadyToProceed stays false because no plan is selected.
                    servicePlans.get(0).setSelected(true);
                    
                    final ServicePlanAdapter servicePlanAdapter = new ServicePlanAdapter(getActivity(), R.layout.service_plan_item, servicePlans);
                    servicePlanListView.setExpanded(true);
                    servicePlanListView.setAdapter(servicePlanAdapter);
                    servicePlanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // Passes the tapped position to the adapter. updateViews then re-reads
                            // the plans' selected flags through isReadyToProceed.
                            servicePlanAdapter.setActivePos(position);
                            updateViews();
                        }
                    });
                }
            }
        }
        
        populateViews();
    }
    
    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "Service_Plans");
        super.onStart();
    }
    
    /*
     * Common Method
     */
    private void populateViews() {
        // Formats the clinic name into service_plan_title. The cover starts visible until
        // updateViews hides it.
        this.servicePlaneTitleText.setText(getString(R.string.service_plan_title, clinic.getName()));

        this.nextTextView.setText(getString(R.string.next));

        coverImageView.setVisibility(View.VISIBLE);
    }
    
    final void updateViews() {
        // The cover follows the full readiness check, while the checkmark follows termsAccepted
        // alone. For example, with a plan selected and the terms off, the cover is shown and the
        // check hidden; one terms tap flips both.
        if (isReadyToProceed()) {
            coverImageView.setVisibility(View.GONE);
        } else {
            coverImageView.setVisibility(View.VISIBLE);
        }
        
        if (this.termsAccepted) {
            this.checkedImage.setVisibility(View.VISIBLE);
        } else {
            this.checkedImage.setVisibility(View.GONE);
        }
    }
    
    @Override
    public boolean onBackPressed() {
        Analytics.trackEvent(
                getActivity(),
                "Service_Plans",
                Analytics.DEFAULT_CATEGORY,
                Analytics.ACTION_TAP,
                "back",
                null);
        // Returning true reports the back as handled. The host activity is finished with a
        // slide-down exit.
        getActivity().finish();
        getActivity().overridePendingTransition(0, R.anim.slide_down);
        return true;
    }
    
    /*
     * Event 
     */
    
    @OnClick({R.id.btn_next, R.id.term_of_service_layout, R.id.service_plan_term_of_use})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (isReadyToProceed()) {

                    Bundle bundle = new Bundle();
                    // These keys match the ones PaymentInfoFragment.onActivityCreated reads. The
                    // plan is left out only if none is selected, which isReadyToProceed has
                    // already ruled out.
                    bundle.putSerializable("current_clinic", clinic);

                    ServicePlan plan = getSelectedPlan();
                    if (plan != null) {
                        bundle.putSerializable("service_plan", plan);
                    }
                    navigateTo(PaymentInfoFragment.class.getName(), bundle);
                    Analytics.trackEvent(
                            getActivity(),
                            "Service_Plans",
                            Analytics.DEFAULT_CATEGORY,
                            Analytics.ACTION_TAP,
                            "next",
                            null);
                }
                break;
            case R.id.service_plan_term_of_use:
                // Opens the terms dialog with ServiceTerm.COACHING under bundle.service.term.key.
                DialogFragment serviceTermDialog = new TermsOfServiceDialog();
                Bundle termsbundle = new Bundle();
                termsbundle.putSerializable(
                        "bundle.service.term.key",
                        ServiceTerm.COACHING);
                serviceTermDialog.setArguments(termsbundle);
                showDialog(serviceTermDialog, "terms_of_service");
                Analytics.trackEvent(
                        getActivity(),
                        "Service_Plans",
                        Analytics.DEFAULT_CATEGORY,
                        Analytics.ACTION_TAP,
                        "view_tos",
                        null);
                break;
            case R.id.term_of_service_layout:
                // Each tap flips acceptance. Analytics dimension 2 records the new state as
                // "check" or "uncheck".
                termsAccepted = !termsAccepted;
                updateViews();
                Map<Integer, String> detailDimension = new HashMap<Integer, String>();
                detailDimension.put(2, termsAccepted ? "check" : "uncheck");
                Analytics.trackEvent(
                        getActivity(),
                        "Service_Plans",
                        Analytics.DEFAULT_CATEGORY,
                        Analytics.ACTION_TAP,
                        "tos_checkbox",
                        null,
                        detailDimension);
                break;
        }
    }
    
    /**
     * Returns true only when servicePlans is non-null, at least one plan is selected and
     * termsAccepted is set. A null or empty list gives false.
     */
    private boolean isReadyToProceed() {
        boolean servicePlanSelected = false;
        if (servicePlans != null) {
            for (ServicePlan plan : servicePlans) {
                if (plan.isSelected()) {
                    servicePlanSelected = true;
                    break;
                }
            }
            
            return servicePlanSelected && termsAccepted;
        } else {
            return false;
        }
    }
    
    /**
     * An existing dialog with the same tag is removed in the same transaction, so only one is
     * shown. addToBackStack lets back dismiss it.
     */
    private void showDialog(DialogFragment dialog, String tag) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                R.anim.slide_up, R.anim.slide_down);
        Fragment prev = this.getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialog.show(ft, tag);
    }
    
    private ServicePlan getSelectedPlan() {
        // Returns the first selected plan, or null. servicePlans is iterated without a null check;
        // the only caller runs after isReadyToProceed, which returns false for a null list.
        ServicePlan selectedPlan = null;
        for (ServicePlan plan : servicePlans) {
            if (plan.isSelected()) {
                selectedPlan = plan;
                break;
            }
        }

        return selectedPlan;
    }
}
