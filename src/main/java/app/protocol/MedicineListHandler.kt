/*
 * Handles "medicine_list" by first syncing custom info with loading shown, then opening either the
 * full medicine list or one medicine looked up by the id in the first path. fetchMedicines calls
 * back into dispatch's body whether the sync succeeds or fails, so a sync error still leads on to
 * the list or lookup. The lookup runs on the IO dispatcher and switches to Main before loading is
 * dismissed and any screen or dialog starts.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.dialogs.MedicationDialogs
import app.medication.model.CustomInfo
import app.profile2.MedicineRepository
import com.h2.medication.view.activity.MedicineActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import userinfo.controller.CustomInfoListener
import userinfo.controller.UserInfoController

/**
 * Syncs the custom info, then opens the medicine list or the medicine given by id.
 */
class MedicineListHandler(
    private val medicineRepository: MedicineRepository,
) : DeepLinkHandler("medicine_list", "not_empty") {

    // Always dispatches, also without paths, which opens the list
    override fun handlePaths(context: Context, hostPaths: List<String>) {
        // Unlike the base handling, an empty path list is passed on too, and dispatch treats it as
        // a request for the list.
        dispatch(context, hostPaths)
    }

    override fun dispatch(context: Context, hostPaths: List<String>) {
        fetchMedicines(context) {
            withActivity(context) {
                if (hostPaths.isNotEmpty()) {
                    // A first path that is not a number yields a null id. Both lookups are then
                    // skipped, and the medicine-not-found dialog shows.
                    CoroutineScope(Dispatchers.IO).launch {
                        val medicineIdLong = hostPaths[0].toLongOrNull()
                        val insulin = medicineIdLong?.let { medicineRepository.getInsulinFromJson(it) }
                        val medicine = medicineIdLong?.let { medicineRepository.getPreferenceMedicine(it) }

                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            // An id found as insulin but without a preference medicine shows the
                            // reminder-not-found dialog with a callback that opens the plain list.
                            // An id with no insulin entry shows the not-found dialog.
                            if (insulin != null) {
                                if (medicine != null) {
                                    MedicineActivity.startWithMedicine(context, medicine)
                                } else {
                                    MedicationDialogs(context).showMedicineReminderNotFound(insulin.name) {
                                        MedicineActivity.start(context)
                                    }
                                }
                            } else {
                                MedicationDialogs(context).showMedicineNotFound()
                            }
                        }
                    }
                } else {
                    // With no paths, the loading started in fetchMedicines is dismissed here and
                    // the list opens directly.
                    dismissLoading()
                    MedicineActivity.start(context)
                }
            }
        }
    }

    private fun fetchMedicines(context: Context, onFinish: () -> Unit) {
        // Loading is shown before the sync, so each branch of dispatch must dismiss it. Both
        // listener methods call onFinish and ignore the result and error details.
        showLoading(context)
        val customInfoListener = object : CustomInfoListener {
            override fun onSuccess(customInfo: CustomInfo) {
                onFinish()
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                onFinish()
            }
        }
        UserInfoController.getInstance(context).syncCustomInfo(customInfoListener)
    }
}
