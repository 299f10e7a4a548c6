/*
 * Screen for editing or deleting a stored custom medicine, chosen by the id and list position
 * passed in its arguments. It loads the medicine and edits a clone, so the loaded original stays
 * untouched for comparison. The clone is shared with the type and unit picker screens. When
 * handleBackPressed runs, an incomplete clone keeps the screen open with a message. Otherwise the
 * clone is written to MedicineRepository and an UPDATE event is posted, but only when
 * MedicationValidator reports a difference. Delete asks for confirmation, removes the medicine,
 * posts a DELETE event and pops the screen.
 */
package com.h2.medication.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.h2.medication.data.enums.MedicineType;
import com.h2.medication.data.model.CustomMedicine;
import com.h2.medication.data.model.Medicine;
import com.h2.medication.viewcontroller.EditCustomMedicationViewController;
import com.evvezo.android.h2syncapp.R;

import repository.MedicineRepository;

import ui.ToolbarBuilder;

import org.greenrobot.eventbus.EventBus;

import base.AnimationFactory;
import base.BaseFragment;
import navigation.FragmentNavigator;

import event.MedicineEvent;

import validator.MedicationValidator;

import listeners.CancelListener;
import listener.ChoiceListener;

import dialog.DialogHelper;

public class EditCustomMedicationFragment extends BaseFragment implements EditCustomMedicationViewController.EditMedicationCallback {

    private static final String ARGUMENTS_CUSTOM_MEDICINE_ID = "ARGUMENTS_CUSTOM_MEDICINE_ID";
    private static final String ARGUMENTS_CUSTOM_POSITION = "ARGUMENTS_CUSTOM_POSITION";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private long medicineId;
    private int medicinePosition;
    /**
     * originalMedicine is the object as loaded. editedMedicine is its clone, which the view
     * controller and pickers change; the two are compared on back press.
     */
    private CustomMedicine originalMedicine;
    private CustomMedicine editedMedicine;
    private FragmentNavigator fragmentContainerHelper;
    private MedicationValidator medicationValidator;
    private Unbinder unbinder;

    /**
     * position is never used to load anything; it is only carried into the UPDATE and DELETE
     * events.
     */
    public static EditCustomMedicationFragment newInstance(long medicineId, int position) {
        EditCustomMedicationFragment fragment = new EditCustomMedicationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARGUMENTS_CUSTOM_MEDICINE_ID, medicineId);
        bundle.putInt(ARGUMENTS_CUSTOM_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments, both fields keep their default of 0, and loadMedicine then looks up
        // id 0.
        if (arguments != null) {
            medicineId = arguments.getLong(ARGUMENTS_CUSTOM_MEDICINE_ID);
            medicinePosition = arguments.getInt(ARGUMENTS_CUSTOM_POSITION);
        }
    }

    /**
     * If the repository returns anything other than a CustomMedicine, including null, both
     * medicine fields keep their previous values. The clone is made only once, so when the view is
     * recreated after a picker, edits in editedMedicine are kept while originalMedicine is
     * reloaded. If cloning throws, the stack trace is printed and editedMedicine stays as it was.
     */
    private void loadMedicine() {
        Medicine m = MedicineRepository.instance.get().getMedicine(MedicineRepository.MedicineSource.CUSTOM, medicineId);
        if (m instanceof CustomMedicine) {
            originalMedicine = (CustomMedicine) m;
            try {
                if (editedMedicine == null) {
                    editedMedicine = originalMedicine.clone();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        medicationValidator = new MedicationValidator();
    }

    private void initFragmentContainer() {
        if (fragmentContainerHelper == null) {
            fragmentContainerHelper = new FragmentNavigator(R.id.fragment_container, getFragmentManager());
        }
    }

    private void setupToolbar() {
        ToolbarBuilder.with(toolbar)
                .title(R.string.medication_edit_custom_title)
                .titleStyle(R.style.Toolbar_Title)
                .navigation(R.drawable.ic_arrow_back, this::onBackClick);
    }

    private void bindViewController() {
        EditCustomMedicationViewController.create(getView(), editedMedicine, this);
    }

    private void onBackClick(View view) {
        if (isFragmentActive()) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.text_delete_medication)
    void onDeleteClick() {
        // Only the confirm choice deletes; the cancel listener does nothing.
        DialogHelper.ConfirmDialogs.show(getContext(), new ChoiceListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteMedicine();
            }
        }, new CancelListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    private void deleteMedicine() {
        // No result comes back from this call, so the event and the pop follow right away without
        // waiting.
        MedicineRepository.instance.get().deleteMedicine(MedicineRepository.DeleteTarget.CUSTOM_MEDICINE, medicineId, MedicineType.CUSTOM);
        EventBus.getDefault().post(new MedicineEvent.Builder(MedicineEvent.EventType.DELETE).setMedicineId(medicineId).setPosition(medicinePosition).build());
        fragmentContainerHelper.pop();
    }

    private void updateMedicine() {
        // The event uses the id from the arguments, not one read from editedMedicine.
        MedicineRepository.instance.get().updateMedicine(MedicineRepository.UpdateTarget.CUSTOM_MEDICINE, editedMedicine);
        EventBus.getDefault().post(new MedicineEvent.Builder(MedicineEvent.EventType.UPDATE).setMedicineId(medicineId).setPosition(medicinePosition).build());
    }

    /**
     * Returns true on every path, so the back press always counts as handled here; an inactive
     * fragment does nothing else. Worked case: the user changes only the unit. The clone is
     * complete and hasChanged is true, so the update and UPDATE event happen, then the pop. With
     * no changes, the screen pops without writing.
     */
    @Override
    public boolean handleBackPressed() {
        if (isFragmentActive()) {
            if (medicationValidator.isIncomplete(editedMedicine)) {
                DialogHelper.Messages.show(getContext(), getString(R.string.medication_incomplete_message));
            } else {
                if (medicationValidator.hasChanged(originalMedicine, editedMedicine)) {
                    updateMedicine();
                }
                fragmentContainerHelper.pop();
            }
            return true;
        }
        return true;
    }

    @Override
    public void openTypeSelection() {
        // The picker gets the clone, so choices made there are compared against originalMedicine
        // on back press.
        fragmentContainerHelper.push(SelectCustomMedicationTypeFragment.cf(editedMedicine));
    }

    @Override
    public void openUnitSelection() {
        fragmentContainerHelper.push(SelectCustomMedicationUnitFragment.df(editedMedicine));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        return AnimationFactory.AnimationProvider.getInstance()
                .createAnimation(getContext(), 1, enter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_edit_custom_medication, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        initFragmentContainer();
        // Arguments must be read before loadMedicine uses medicineId, and loadMedicine must run
        // before bindViewController passes editedMedicine.
        readArguments();
        loadMedicine();
        setupToolbar();
        bindViewController();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public String getScreenName() {
        return "Edit_Custom_Medication";
    }
}
