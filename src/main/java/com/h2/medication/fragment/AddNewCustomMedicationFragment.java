/*
 * Screen for creating a custom medicine. It builds a blank CustomMedicine, lets an
 * EditCustomMedicationViewController edit it, and hands it to the type and unit picker screens.
 * The done menu item checks it with MedicationValidator, and only a complete medicine is saved
 * through MedicineRepository. On success it posts a NEW MedicineEvent with the returned id and
 * leaves via back press; on failure it shows the error message. A loading dialog covers the save
 * and is dismissed when the view is destroyed.
 */
package com.h2.medication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.medication.data.enums.FrequencyType;
import com.h2.medication.data.model.CustomMedicine;
import com.h2.medication.data.model.Reminder;
import com.h2.medication.viewcontroller.EditCustomMedicationViewController;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import repository.MedicineRepository;

import ui.ToolbarBuilder;

import base.AnimationFactory;
import base.BaseFragment;
import navigation.FragmentNavigator;

import progress.LoadingDialog;

import validator.MedicationValidator;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;

import event.MedicineEvent;

public class AddNewCustomMedicationFragment extends BaseFragment implements EditCustomMedicationViewController.EditMedicationCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * onViewCreated can run again while this fragment instance lives. initMedicine only builds a
     * blank medicine while this is null, so values set earlier, including those set by the
     * pickers, are kept.
     */
    private CustomMedicine customMedicine;
    private FragmentNavigator fragmentContainerHelper;
    private LoadingDialog progressDialog;
    private MedicationValidator medicationValidator;

    public static AddNewCustomMedicationFragment newInstance() {
        return new AddNewCustomMedicationFragment();
    }

    /**
     * The blank medicine gets a Reminder using FrequencyType.DAILY with an empty map and the
     * current Date, plus an empty list. The validator is recreated on every call.
     */
    private void initMedicine() {
        if (customMedicine == null) {
            customMedicine = new CustomMedicine(true, "", null, false, -1L, "", null,
                    new Reminder(false, FrequencyType.DAILY, new HashMap<>(), new Date()), new ArrayList<>(), null);
        }
        medicationValidator = new MedicationValidator();
    }

    private void initFragmentContainer() {
        if (fragmentContainerHelper == null) {
            // Pickers are pushed into R.id.fragment_container using the fragment manager returned
            // by getFragmentManager.
            fragmentContainerHelper = new FragmentNavigator(R.id.fragment_container, getFragmentManager());
        }
    }

    private void setupToolbar() {
        ToolbarBuilder.with(toolbar)
                .title(R.string.medication_new_custom_title)
                .titleStyle(R.style.Toolbar_Title)
                .navigation(R.drawable.ic_arrow_back, this::onBackClick)
                .menu(R.menu.medication_done, this::onDoneClick);
    }

    private void bindViewController() {
        EditCustomMedicationViewController.create(getView(), customMedicine, this);
    }

    private void onBackClick(View view) {
        if (isFragmentActive()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Incomplete input only shows a message and nothing is saved. A complete medicine starts the
     * save through the repository callback. Either way, false is returned to the toolbar menu
     * handler.
     */
    private boolean onDoneClick(MenuItem item) {
        if (medicationValidator.isIncomplete(customMedicine)) {
            DialogHelper.Messages.show(getContext(), getString(R.string.medication_incomplete_message));
            return false;
        } else {
            saveCustomMedicine();
            return false;
        }
    }

    private void saveCustomMedicine() {
        // The progress dialog is shown before the repository call, and each callback branch hides
        // it again.
        showProgress();
        MedicineRepository.instance.get().addCustomMedicine(customMedicine, new MedicineRepository.SaveCallback() {
            @Override
            public void onFailure(String s) {
                hideProgress();
                DialogHelper.ErrorDialogs.show(getContext(), s);
            }

            @Override
            public void onSuccess(long id) {
                hideProgress();
                // The id received here is the one carried in the NEW event, so listeners can find
                // the saved entry.
                EventBus.getDefault().post(new MedicineEvent.Builder(MedicineEvent.EventType.NEW).setMedicineId(id).build());
                // The callback can arrive after the user has left the screen, so back is pressed
                // only while the fragment is still active and attached.
                if (isFragmentActive() && getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void openTypeSelection() {
        // The picker edits customMedicine directly; nothing is copied back here.
        fragmentContainerHelper.push(SelectCustomMedicationTypeFragment.cf(customMedicine));
    }

    @Override
    public void openUnitSelection() {
        fragmentContainerHelper.push(SelectCustomMedicationUnitFragment.df(customMedicine));
    }

    public void showProgress() {
        // The dialog is created once and reused for later saves.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
            progressDialog.setMessage(getString(R.string.processing));
        }
        progressDialog.show(false);
    }

    public void hideProgress() {
        // This is skipped once the fragment is no longer active; onDestroyView dismisses the
        // dialog in that case.
        if (progressDialog != null && isFragmentActive()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        // The result of super is ignored; the animation always comes from AnimationFactory.
        return AnimationFactory.AnimationProvider.getInstance()
                .createAnimation(getContext(), 1, enter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_add_new_custom_medication, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. Views must be bound before setupToolbar uses toolbar, and
        // initMedicine must run before bindViewController hands the medicine to the view
        // controller.
        ButterKnife.bind(this, view);
        initFragmentContainer();
        initMedicine();
        setupToolbar();
        bindViewController();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view it was shown for.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public String getScreenName() {
        return "New_Custom_Medication";
    }
}
