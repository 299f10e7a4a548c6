/*
 * Hosts the medicine screens in one fragment container and switches between them through
 * fragmentNavigator(), acting as the MedicineActivityListener that its fragments call back into.
 * onCreate always shows the medicine list first. If the launching intent carries a Medicine under
 * "extra_medicine", the detail screen is then shown over the list. Most show methods reuse the
 * current fragment when it already has the requested type and otherwise create a new one. The list
 * and editor paths also set this activity as listener and attach a new presenter backed by
 * MedicineRepository.instance before showing.
 */
package com.h2.medication.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import navigation.NavigationHost
import com.h2.activity.Health2SyncBaseActivity
import com.h2.medication.data.model.Medicine
import com.evvezo.android.h2syncapp.R
import listener.MedicineActivityListener
import settingsmodel.SettingsType
import settingsui.MedicationSettingsFragment
import settingsui.SettingsFragment
import medicationui.MedicationGroupFragment
import medicationui.MedicationListFragment
import medicationui.MedicationOverviewFragment
import medicationui.MedicineDetailFragment
import medicationui.MedicineEditorFragment
import medicationui.MedicineListFragment
import medicationpresenter.MedicineEditorPresenter
import medicationpresenter.MedicineListPresenter
import medicationrepository.MedicineRepository

@StabilityInferred(parameters = 0)
class MedicineActivity: Health2SyncBaseActivity(), MedicineActivityListener, NavigationHost {

    /**
     * Adds nothing of its own; navigation requests are handled entirely by the base
     * implementation.
     */
    override fun onNavigationRequested() {
        super.onNavigationRequested()
    }

    companion object {

        /**
         * Puts no extra on the intent, so loadMedicineFromIntent finds nothing and only the list
         * screen appears.
         */
        fun start(context: Context) {
            val intent = Intent(context, MedicineActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The medicine travels as a Serializable extra, and loadMedicineFromIntent reads it back
         * with getSerializableExtra, so the "extra_medicine" key must match in both places.
         */
        fun startWithMedicine(context: Context, medicine: Medicine) {
            val intent = Intent(context, MedicineActivity::class.java).apply {
                putExtra("extra_medicine", medicine)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)

        // Order matters: the list is shown first, so a detail screen opened from the intent
        // appears over it.
        showMedicineListFragment()
        loadMedicineFromIntent()
    }

    private fun loadMedicineFromIntent() {
        intent?.let { intent ->
            val medicine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("extra_medicine", Medicine::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("extra_medicine") as? Medicine
            }
            // A missing or unreadable extra leaves only the list screen visible.
            medicine?.let {
                showMedicineDetail(it)
            }
        }
    }

    private fun showMedicineListFragment() {
        // An already current MedicineListFragment is reused, but its listener is set again and a
        // new presenter replaces the old one on every call.
        val fragment = fragmentNavigator().currentFragment() as? MedicineListFragment
            ?: MedicineListFragment.newInstance()

        // Set up the listener directly
        fragment.setListener(this@MedicineActivity)

        // Set up the presenter directly
        fragment.setPresenter(
            MedicineListPresenter(
                medicineRepository = MedicineRepository.instance,
                fragment = fragment
            )
        )

        fragmentNavigator().showFragment(fragment)
    }

    override fun showMedicineDetail(medicine: Medicine) {
        // This guard keeps a second detail screen from being shown while one is current; in that
        // case the passed medicine is ignored. A new fragment receives both the medicine and the
        // result of its clone().
        if (fragmentNavigator().currentFragment() !is MedicineDetailFragment) {
            fragmentNavigator().showFragment(
                MedicineDetailFragment.newInstance(medicine, medicine.clone())
            )
        }
    }

    override fun showMedicineEditor() {
        // Follows the same reuse-or-create pattern as the list, and each call attaches a new
        // MedicineEditorPresenter.
        val fragment = fragmentNavigator().currentFragment() as? MedicineEditorFragment
            ?: MedicineEditorFragment.newInstance()

        // Set up the listener directly
        fragment.setListener(this@MedicineActivity)

        // Set up the presenter directly
        fragment.setPresenter(
            MedicineEditorPresenter(
                medicineRepository = MedicineRepository.instance,
                fragment = fragment
            )
        )

        fragmentNavigator().showFragment(fragment)
    }

    /**
     * Back presses reported by fragments go to the base class's handleBackNavigation.
     */
    override fun onBackClicked() {
        handleBackNavigation()
    }

    /**
     * This method and the three after it only reuse or create the fragment; none of them sets a
     * listener or presenter here.
     */
    override fun showMedicationListFragment() {
        val fragment =
            (fragmentNavigator().currentFragment() as? MedicationListFragment)
                ?: MedicationListFragment.newInstance()
        fragmentNavigator().showFragment(fragment)
    }

    override fun showMedicationSettingsFragment() {
        val fragment =
            (fragmentNavigator().currentFragment() as? MedicationSettingsFragment)
                ?: MedicationSettingsFragment.newInstance()
        fragmentNavigator().showFragment(fragment)
    }

    override fun showMedicationGroupFragment() {
        val fragment =
            (fragmentNavigator().currentFragment() as? MedicationGroupFragment)
                ?: MedicationGroupFragment.newInstance()
        fragmentNavigator().showFragment(fragment)
    }

    override fun showMedicationOverview() {
        val fragment =
            (fragmentNavigator().currentFragment() as? MedicationOverviewFragment)
                ?: MedicationOverviewFragment.newInstance()
        fragmentNavigator().showFragment(fragment)
    }

    /**
     * SettingsType.SETTING applies only when a new instance is created; a reused SettingsFragment
     * keeps whatever type it was built with.
     */
    override fun showSettingsFragment() {
        val fragment =
            (fragmentNavigator().currentFragment() as? SettingsFragment)
                ?: SettingsFragment.newInstance(SettingsType.SETTING)
        fragmentNavigator().showFragment(fragment)
    }
}
