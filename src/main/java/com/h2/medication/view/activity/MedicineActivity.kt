/*
 * Hosts the medication reminder screens in a white fragment container and routes each MedicineView
 * and DailyRoutineListener callback to a fragment on fragmentStack. Most handlers follow one
 * pattern: if the fragment on top already has the target type, it is shown again as is; otherwise
 * a new instance is built from the callback's arguments. On a fresh start, onCreate shows the
 * reminders list and then, if the launching intent carries a Medicine, that medicine's detail
 * screen. Callers enter through start or startWithMedicine, and startWithMedicine writes the
 * intent extra under the same key that loadMedicineFromIntent reads.
 */
package com.h2.medication.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.h2.activity.Health2SyncBaseActivity
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.MedicineUnitType
import com.evvezo.android.h2syncapp.R
import medication.ui.MedicineTimeSettingFragment
import medication.ui2.EditCustomMedicationFragment
import medication.ui2.MedicationRemindersFragment
import medication.ui2.MedicineReminderDetailFragment
import medication.ui2.ReminderMedicationListFragment
import medication.ui2.SelectCustomMedicationCategoryFragment
import medication.ui2.SelectCustomMedicationUnitFragment
import medication3.MedicineView
import routine.fragment.DailyRoutineFragment
import routine.fragment.DailyRoutineInfoFragment
import routine.listener.DailyRoutineListener
import routine.RoutineEntryType

class MedicineActivity : Health2SyncBaseActivity(), MedicineView, DailyRoutineListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // This runs only on a fresh start. After recreation savedInstanceState is non-null, so
        // neither the default list nor the intent's medicine is shown again.
        if (savedInstanceState == null) {
            // The reminders list is shown first, so the detail screen opened by
            // loadMedicineFromIntent comes after it.
            showDefaultFragment()
            loadMedicineFromIntent()
        }
    }

    /**
     * Both run and finishAfterSync end in the same finishIfEmpty call.
     */
    override fun run() {
        finishIfEmpty()
    }

    override fun finishAfterSync() {
        finishIfEmpty()
    }

    private fun showDefaultFragment() {
        val top = fragmentStack.currentFragment()
        // The list is reused when it is already on top, so repeated calls do not build a second
        // instance.
        val target = (top as? MedicationRemindersFragment) ?: MedicationRemindersFragment.create()
        fragmentStack.show(target)
    }

    override fun onMedicineSelected(medicine: Medicine) {
        // Any selection is ignored while a detail screen is on top, even one for a different
        // medicine. Otherwise a new detail fragment is built from the medicine's uid and type.
        if (fragmentStack.currentFragment() is MedicineReminderDetailFragment) return
        val f = MedicineReminderDetailFragment.newWithUid(medicine.uid, medicine.medicineType)
        fragmentStack.show(f)
    }

    override fun onMedicineTypeSelected(medicineType: MedicineType) {
        val top = fragmentStack.currentFragment()
        val target = (top as? ReminderMedicationListFragment)
            ?: ReminderMedicationListFragment.newInstance(medicineType)
        fragmentStack.show(target)
    }

    override fun onListUpdated() {
        val top = fragmentStack.currentFragment()
        val target = (top as? MedicineTimeSettingFragment) ?: MedicineTimeSettingFragment.createInstance()
        fragmentStack.show(target)
    }

    override fun openDailyRoutineInfo() {
        val top = fragmentStack.currentFragment()
        val target = (top as? DailyRoutineInfoFragment) ?: DailyRoutineInfoFragment.newInstance()
        fragmentStack.show(target)
    }

    override fun openDailyRoutineSetting() {
        val top = fragmentStack.currentFragment()
        val target =
            (top as? DailyRoutineFragment) ?: DailyRoutineFragment.newInstanceWithEntryType(RoutineEntryType.SETTING)
        fragmentStack.show(target)
    }

    override fun onCustomCategorySelected(selectedCategory: CustomMedicineCategory?) {
        val top = fragmentStack.currentFragment()
        val target = (top as? SelectCustomMedicationCategoryFragment)
            ?: SelectCustomMedicationCategoryFragment.newInstance(selectedCategory)
        fragmentStack.show(target)
    }

    override fun onCustomUnitSelected(selectedUnitType: MedicineUnitType?, customUnit: String) {
        val top = fragmentStack.currentFragment()
        val target =
            (top as? SelectCustomMedicationUnitFragment) ?: SelectCustomMedicationUnitFragment.createInstance(
                selectedUnitType,
                customUnit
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

    private fun loadMedicineFromIntent() {
        var medicine: Medicine? = null
        // With no intent, medicine stays null and only the default list is shown.
        if (intent != null) {
            // API 33 and later use the typed getParcelableExtra. Earlier versions use the
            // deprecated untyped call with an as? cast, so an extra of another type gives null.
            medicine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    KEY_MEDICINE_PARAM,
                    Medicine::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(KEY_MEDICINE_PARAM) as? Medicine
            }
        }
        // This goes through the same handler a user selection would use, including its
        // top-fragment check.
        medicine?.let { onMedicineSelected(it) }
    }

    companion object {
        /**
         * startWithMedicine and loadMedicineFromIntent share this key; changing it on one side
         * alone leaves the medicine unread.
         */
        private const val KEY_MEDICINE_PARAM = "extra_medicine"

        fun start(context: Context) {
            context.startActivity(Intent(context, MedicineActivity::class.java))
        }

        fun startWithMedicine(context: Context, medicine: Medicine) {
            val intent = Intent(context, MedicineActivity::class.java).apply {
                // The Parcelable cast selects the putExtra overload that matches the
                // getParcelableExtra read in loadMedicineFromIntent.
                putExtra(KEY_MEDICINE_PARAM, medicine as Parcelable)
            }
            context.startActivity(intent)
        }
    }
}
