/*
 * Shows a single prescription screen. The detail fragment appears when a Prescription was passed
 * in; otherwise an empty form wired to a PrescriptionPresenter appears. start() turns the
 * prescription into JSON with a Gson from GsonFactory, and loadPrescriptionFromIntent parses it
 * back with a new Gson from the same factory. onCreate chooses the screen only on first creation.
 * onDestroy tears down the repository obtained from PrescriptionRepositoryProvider.
 */
package com.h2.medication.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import app.files3.GsonFactory
import com.h2.activity.Health2SyncBaseActivity
import com.h2.medication.data.model.Prescription
import com.evvezo.android.h2syncapp.R
import medicationui.PrescriptionDetailFragment
import medicationui.PrescriptionFormFragment
import medicationpresenter.PrescriptionPresenter
import medicationrepository.PrescriptionRepositoryProvider

@StabilityInferred(parameters = 0)
class PrescriptionActivity : Health2SyncBaseActivity() {

    companion object {
        /**
         * A null prescription adds no extra, which later makes onCreate open the new-prescription
         * form.
         */
        fun start(context: Context, prescription: Prescription?) {
            val gson = GsonFactory().buildGson()
            val intent = Intent(context, PrescriptionActivity::class.java).apply {
                prescription?.let {
                    putExtra("extras_prescription", gson.toJson(it))
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set only from the intent during onCreate; null means the activity is creating a new
     * prescription.
     */
    private var prescription : Prescription? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        loadPrescriptionFromIntent()

        // The choice is skipped when the activity is restored from saved state, where Android
        // restores the fragments that were shown before.
        if (savedInstanceState == null) {
            prescription?.let {
                showPrescriptionDetail(it)
            } ?: run {
                showNewPrescriptionForm()
            }
        }
    }
    /**
     * Runs after super.finish() so that the slide_out_right exit animation applies to this closing
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    /**
     * Runs on every destroy of this activity and releases the repository that
     * showNewPrescriptionForm obtained through provide().
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clean up repository
        PrescriptionRepositoryProvider.destroy()
    }

    private fun loadPrescriptionFromIntent() {
        intent?.let { intent ->
            val prescriptionString =
                intent.getStringExtra("extras_prescription")
            prescriptionString?.let {
                // Gson's fromJson throws on malformed JSON, so the extra is expected to be exactly
                // what start() wrote.
                prescription = GsonFactory().buildGson().fromJson(it, Prescription::class.java)
            }
        }

    }

    /**
     * The detail fragment gets no presenter or repository from this activity.
     */
    private fun showPrescriptionDetail(prescription: Prescription) {
        fragmentNavigator().showFragment(
            PrescriptionDetailFragment.newInstance(prescription)
        )
    }

    private fun showNewPrescriptionForm() {
        val prescriptionFormFragment = PrescriptionFormFragment.newInstance()

        // The presenter receives the form fragment and the provider's repository, and it is
        // attached before the fragment is shown.
        prescriptionFormFragment.setPresenter(
            PrescriptionPresenter(
                prescriptionFormFragment,
                PrescriptionRepositoryProvider.provide()
            )
        )

        fragmentNavigator().showFragment(prescriptionFormFragment)
    }
}
