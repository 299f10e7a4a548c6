/*
 * Opens a prescription detail page after refreshing member info and the remote prescription list.
 * dispatch launches a main-thread coroutine that calls loadPrescriptionData, which wraps two
 * sequential requests in showLoading and dismissLoading. A list success looks up the id from the
 * first path segment, a server error shows an error dialog, and a data success does nothing.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.dialogs.ConfirmDialogHelper
import app.dialogs.ErrorDialogs
import app.medication.model.CustomInfo
import app.profile2.PrescriptionRepository
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.data.PrescriptionResult
import com.h2.medication.view.activity.PrescriptionActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import userinfo.controller.CustomInfoListener
import userinfo.controller.UserInfoController

/**
 * Protocol handler for showing prescription detail pages.
 *
 * Flow: Member info -> Prescription list -> Prescription item verifier -> Show prescription detail page.
 */
class PrescriptionDetailProtocol(
    private val userInfoController: UserInfoController,
    private val prescriptionRepository: PrescriptionRepository)
    : DeepLinkHandler(
        "prescription_detail",
        "empty") {

    private fun showPrescription(context: Context, prescription: Prescription? = null) = safeFragment(context) {
        PrescriptionActivity.start(context, prescription)
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null when nothing matches or
     * the list is empty. For example, ids [3, 7] with 7 gives the second entry.
     */
    private fun List<Prescription>.findPrescription(id: Long): Prescription? {
        for (i in indices) {
            val entry = get(i)
            if (entry.id == id) return entry
        }
        return null
    }

    /**
     * Turns the callback-based syncCustomInfo into a suspend call. Errors resume with null instead
     * of throwing, so the caller can map them to ServerError.
     */
    private suspend fun requestUserInfo(): CustomInfo? = suspendCoroutine { continuation ->
        userInfoController.syncCustomInfo(object : CustomInfoListener {
            override fun onSuccess(customInfo: CustomInfo) = continuation.resume(customInfo)

            override fun onError(errorCode: Int?, errorMessage: String?) = continuation.resume(null)
        })
    }

    private suspend fun requestPrescriptions() = prescriptionRepository.getPrescriptionList(
        isFromLocal = false
    )

    private suspend fun loadPrescriptionData(context: Context): PrescriptionResult {
        showLoading(context)
        // The finally block dismisses loading both on a normal return and on any exception from
        // the requests. Prescriptions are only requested once user info has succeeded.
        try {
            return requestUserInfo().let {
                if (it == null) PrescriptionResult.ServerError()
                else requestPrescriptions()
            }
        } finally {
            dismissLoading()
        }
    }

    override fun dispatch(context: Context, paths: List<String>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = loadPrescriptionData(context)) {
                is PrescriptionResult.ListSuccess -> {
                    // Get requested prescription id
                    val requestedId = paths.getOrNull(0)?.toLongOrNull() ?: run {
                        showPrescription(context)
                        return@launch
                    }

                    result.prescriptions.findPrescription(requestedId)?.let { prescription ->
                        showPrescription(context, prescription)
                    } ?: run {
                        ConfirmDialogHelper.showNotFound(context)
                    }
                }

                is PrescriptionResult.ServerError -> ErrorDialogs.showServerError(context)

                is PrescriptionResult.DataSuccess -> {
                    // Nothing to do.
                }
            }
        }
    }
}
