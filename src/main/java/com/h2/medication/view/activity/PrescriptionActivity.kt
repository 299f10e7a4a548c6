/*
 * Hosts the prescription screens in a white fragment container, routing each PrescriptionView
 * callback to a fragment on fragmentStack. A PrescriptionViewModel built by
 * MedicationViewModelFactory holds the prescription being viewed or edited, and onEditPrescription
 * and onPrescriptionSaved initialize it before showing their fragment. onCreate reads an optional
 * Prescription that start put into the intent. With one, the detail screen opens; without one, the
 * history list opens with a presenter wired to the injected repository. Most handlers reuse the
 * top fragment when it already has the target type and otherwise create a new one, and finish adds
 * a slide-out exit animation.
 */
package com.h2.medication.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.h2.activity.Health2SyncBaseActivity
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.medication.model.enums.PrescriptionMode
import com.evvezo.android.h2syncapp.R
import medication.ui2.EditCustomMedicationFragment
import medication.ui2.EditPrescriptionFragment
import medication.ui2.MedicineReminderDetailFragment
import medication.ui2.PrescriptionDetailFragment
import medication.ui2.PrescriptionMedicationListFragment
import medication.ui2.PrescriptionQrCodeScannerFragment
import medication.ui2.ReminderMedicationListFragment
import medication.ui2.SelectCustomMedicationCategoryFragment
import medication.ui2.SelectCustomMedicationUnitFragment
import medication.ui.MedicineTimeSettingFragment
import medication.ui.PrescriptionHistoryFragment
import medication3.PrescriptionView
import medication.viewmodel.MedicationViewModelFactory
import medication.viewmodel.PrescriptionViewModel
import org.koin.android.ext.android.inject
import app.profile2.PrescriptionRepository
import app.prescription3.PrescriptionListPresenter

class PrescriptionActivity : Health2SyncBaseActivity(), PrescriptionView {
    /**
     * viewModels creates this lazily on first access and scopes it to this activity, with
     * MedicationViewModelFactory receiving the activity itself.
     */
    private val viewModel by viewModels<PrescriptionViewModel>(factoryProducer = {
        MedicationViewModelFactory(this)
    })

    /**
     * This is set from the intent in every onCreate, including after recreation, but it only picks
     * the first screen on a fresh start.
     */
    private var prescription: Prescription? = null

    /**
     * Koin resolves this repository lazily, and its only use here is the history list's presenter.
     */
    private val analytics by inject<PrescriptionRepository>()

    private fun loadPrescriptionFromIntent() {
        // The result is null when there is no intent or no extra under the key. API 33 and later
        // use the typed lookup; older versions use the deprecated call with an as? cast that
        // yields null for another type.
        prescription = intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    KEY_PRESCRIPTION_PARAM,
                    Prescription::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(KEY_PRESCRIPTION_PARAM) as? Prescription
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        loadPrescriptionFromIntent()
        if (savedInstanceState == null) {
            // Example: start(context, p) puts p in the extras, so onPrescriptionSaved(p) opens its
            // detail in VIEW mode. start(context, null) adds no extra, so the history list appears
            // instead. On recreation neither branch runs.
            prescription?.let { onPrescriptionSaved(it) } ?: showNewPrescriptionFragment()
        }
    }

    override fun onListUpdated() {
        val top = fragmentStack.currentFragment()
        val target = (top as? MedicineTimeSettingFragment) ?: MedicineTimeSettingFragment.createInstance()
        fragmentStack.show(target)
    }

    override fun run() {
        finishIfEmpty()
    }

    private fun showNewPrescriptionFragment() {
        // Unlike the other handlers, this always builds a new history fragment. Inside apply, this
        // is the fragment, so the presenter receives the fragment and the repository.
        val fragment = PrescriptionHistoryFragment.create()
            .apply { setPresenter(PrescriptionListPresenter(this, analytics)) }
        fragmentStack.show(fragment)
    }

    override fun onEditPrescription(mode: PrescriptionMode, prescription: Prescription?) {
        // The view model takes the mode and the possibly null prescription before the edit
        // fragment is shown, even when an existing edit fragment on top is reused.
        viewModel.initializePrescription(mode, prescription)
        val top = fragmentStack.currentFragment()
        val target = (top as? EditPrescriptionFragment) ?: EditPrescriptionFragment.newInstance()
        fragmentStack.show(target)
    }

    override fun onMedicineSelected(medicine: Medicine) {
        val top = fragmentStack.currentFragment()
        // Unlike MedicineActivity, a detail screen already on top is shown again with its old
        // medicine. A new one is built from the whole Medicine rather than its uid.
        val target = (top as? MedicineReminderDetailFragment)
            ?: MedicineReminderDetailFragment.newWithMedicine(medicine)
        fragmentStack.show(target)
    }

    override fun onPrescriptionClosed() {
        val top = fragmentStack.currentFragment()
        val target = (top as? PrescriptionQrCodeScannerFragment)
            ?: PrescriptionQrCodeScannerFragment.create()
        fragmentStack.show(target)
    }

    override fun onMedicineTypeSelected(medicineType: MedicineType) {
        val top = fragmentStack.currentFragment()
        val target = (top as? ReminderMedicationListFragment)
            ?: ReminderMedicationListFragment.newInstance(medicineType)
        fragmentStack.show(target)
    }

    override fun onPrescriptionSaved(prescription: Prescription) {
        // This always switches the view model to VIEW mode with the saved prescription, whatever
        // mode it held before.
        viewModel.initializePrescription(PrescriptionMode.VIEW, prescription)
        val top = fragmentStack.currentFragment()
        val target = (top as? PrescriptionDetailFragment) ?: PrescriptionDetailFragment.create()
        fragmentStack.show(target)
    }

    /**
     * This shows the prescription medication list, whereas onMedicineTypeSelected shows the
     * reminder list for the same type.
     */
    override fun onMedicineTypeChosen(medicineType: MedicineType) {
        val top = fragmentStack.currentFragment()
        val target = (top as? PrescriptionMedicationListFragment)
            ?: PrescriptionMedicationListFragment.newInstance(medicineType)
        fragmentStack.show(target)
    }

    override fun onCustomUnitSelected(selectedUnitType: MedicineUnitType?, customUnit: String) {
        val top = fragmentStack.currentFragment()
        val target =
            (top as? SelectCustomMedicationUnitFragment) ?: SelectCustomMedicationUnitFragment.createInstance(
                selectedUnitType, customUnit
            )
        fragmentStack.show(target)
    }

    override fun onCustomIdSelected(customId: Long?) {
        val top = fragmentStack.currentFragment()
        val target = (top as? EditCustomMedicationFragment) ?: EditCustomMedicationFragment.newInstance(
            customId
        )
        fragmentStack.show(target)
    }

    override fun onCustomCategorySelected(selectedCategory: CustomMedicineCategory?) {
        val top = fragmentStack.currentFragment()
        val target = (top as? SelectCustomMedicationCategoryFragment)
            ?: SelectCustomMedicationCategoryFragment.newInstance(selectedCategory)
        fragmentStack.show(target)
    }

    override fun finish() {
        super.finish()
        // This is called right after super.finish(), so the slide-out animation applies to this
        // activity's closing; the enter argument is passed as -1.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    companion object {
        private const val KEY_PRESCRIPTION_PARAM = "extras_prescription"

        fun start(context: Context, prescription: Prescription?) {
            val intent = Intent(context, PrescriptionActivity::class.java).apply {
                // A null prescription adds no extra, which leaves the field null in onCreate.
                prescription?.let { putExtra(KEY_PRESCRIPTION_PARAM, it) }
            }
            context.startActivity(intent)
        }
    }
}
