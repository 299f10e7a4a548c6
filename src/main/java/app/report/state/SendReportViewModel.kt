/*
 * Holds the send-report screen state in a StateFlow and turns UI events from onEvent into
 * repository calls that either preview a PDF or email a report. loadInitialState fills the dates,
 * recent emails, premium hint and preview flag from sendData and the repository; until it
 * finishes, the state keeps the SendReportPageState defaults. A send tap goes through
 * submitReport's checks (network, exhausted free trial, blank or malformed address) and then
 * either sends at once or shows a confirm dialog whose SendReport event triggers sendReport.
 * Request outcomes land in dialogState, while preview URLs and finish signals go out through
 * one-slot shared flows.
 */
package app.report.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.result.ApiResult
import app.files3.NetworkMonitor
import app.report2.ReportRepository
import app.report2.SendActions
import validation.EmailValidator
import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportType
import com.h2.report.view.ReportEvent2
import com.h2.report.view.ReportGraph
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date

class SendReportViewModel(
    private val sendData: ReportGraph.Send,
    private val reportRepository: ReportRepository,
    private val reportEventTracker: SendActions,
    private val userEmail: String?,
) : ViewModel() {

    companion object

    /**
     * Tracks only the preview request, so CancelPreview can cancel it and a second preview tap is
     * ignored while one runs; sendReport launches are not stored here.
     */
    private var job: Job? = null

    private val uiState = MutableStateFlow(SendReportPageState())
    val state = uiState.asStateFlow()

    /**
     * The one-slot buffer lets an emission complete without suspending while a collector is slow;
     * with no subscriber at all, a SharedFlow with no replay drops the value.
     */
    private val _previewUrls = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val previewUrls = _previewUrls.asSharedFlow()

    /**
     * submitReport uses tryEmit, which is not a suspend call, so it depends on this buffer slot
     * being free.
     */
    private val finishEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val finishEvent = finishEvents.asSharedFlow()

    private fun previewPdfReport() {
        if (job?.isActive == true) return
        job = viewModelScope.launch {
            uiState.update { it.copy(dialogState = SendReportState.Loading) }
            // Dates are read from the current state when the request starts, so they come from
            // loadInitialState if that has finished.
            val result = reportRepository.getReportUrl(
                reportDataType = sendData.reportDataTypes,
                fromDate = uiState.value.startDate,
                toDate = uiState.value.endDate
            )
            when (result) {
                is ApiResult.Success -> {
                    _previewUrls.emit(result.data)
                    uiState.update { it.copy(dialogState = SendReportState.None) }
                }

                is ApiResult.Error -> {
                    // Only NoRecordFoundException maps to NoRecord; every other error maps to
                    // GeneralServerError.
                    val state = if (result.throwable is ReportRepository.NoRecordFoundException) {
                        SendReportState.NoRecord
                    } else {
                        SendReportState.GeneralServerError
                    }
                    uiState.update { it.copy(dialogState = state) }
                }

                else -> {}
            }
        }
    }


    // Moves the email to the front of the recent list, dropping the third entry when a new one is added.
    private suspend fun updateRecentEmails(userInputEmail: String) {
        // Example: with [a, b, c], sending d drops c and gives [d, a, b]; re-sending b removes it
        // first and gives [b, a, c], so the list never grows past three.
        val emailArray = uiState.value.recentEmailList.toMutableList()

        if (emailArray.isNotEmpty() && emailArray.contains(userInputEmail)) {
            emailArray.remove(userInputEmail)
        } else if (emailArray.size >= 3) {
            emailArray.removeAt(2)
        }
        emailArray.add(0, userInputEmail)
        // The list is persisted before the state changes, so the next loadInitialState reads the
        // same order.
        reportRepository.saveEmailList(emailArray)
        uiState.update { it.copy(recentEmailList = emailArray) }
    }

    private fun sendReport() {
        viewModelScope.launch {
            uiState.update { it.copy(dialogState = SendReportState.Loading) }
            val result = reportRepository.sendReport(
                reportType = sendData.reportType,
                reportDataType = sendData.reportDataTypes,
                fromDate = uiState.value.startDate,
                toDate = uiState.value.endDate,
                receiverEmail = uiState.value.emailAddress,
                description = uiState.value.description
            )
            when (result) {
                is ApiResult.Success -> {
                    updateRecentEmails(uiState.value.emailAddress)
                    // Tracking fires only after a successful send, not on errors.
                    reportEventTracker.onReportSent()
                    uiState.update { it.copy(dialogState = SendReportState.ReportSent) }
                }

                is ApiResult.Error -> {
                    val state = if (result.throwable is ReportRepository.NoRecordFoundException) {
                        SendReportState.NoRecord
                    } else {
                        SendReportState.GeneralServerError
                    }
                    uiState.update { it.copy(dialogState = state) }
                }

                else -> {}
            }
        }
    }

    /**
     * Order matters: the network check comes first, then trial exhaustion, so a user with no free
     * sends left is sent to the premium flow before the address is validated.
     */
    private fun submitReport() {
        val networkMonitor = NetworkMonitor.instance

        if (networkMonitor.isDisconnected) {
            uiState.update { it.copy(dialogState = SendReportState.NoInternet) }
            return
        }

        // Example: with the hint shown and freeTrialSendCount at 0, a finish signal is sent, the
        // promotion is tracked, and nothing is sent.
        if (uiState.value.showPremiumHint && uiState.value.freeTrialSendCount <= 0) {
            finishEvents.tryEmit(Unit)
            reportEventTracker.onPremiumPromoted()
            return
        }

        if (uiState.value.emailAddress.isBlank()) {
            uiState.update { it.copy(dialogState = SendReportState.ReceiverEmpty) }
            return
        }

        if (!EmailValidator.isValid(uiState.value.emailAddress)) {
            uiState.update { it.copy(dialogState = SendReportState.EmailFormatInvalid) }
            return
        }

        if (uiState.value.showPremiumHint) {
            // With a count of 3, the dialog shows ConfirmSendReport(2), the sends left after this
            // one; the stored count is not changed here, and the send waits for the SendReport
            // event.
            uiState.update { it.copy(dialogState = SendReportState.ConfirmSendReport(uiState.value.freeTrialSendCount - 1)) }
            reportEventTracker.onSendByEmail()
        } else {
            sendReport()
        }
    }

    fun onEvent(event: ReportEvent2) {
        when (event) {
            is ReportEvent2.UpdateEmailAddress -> {
                uiState.update { it.copy(emailAddress = event.email) }
            }

            is ReportEvent2.UpdateContent -> {
                uiState.update { it.copy(description = event.content) }
            }

            is ReportEvent2.PreviewPDFReport -> {
                previewPdfReport()
            }

            is ReportEvent2.BecomePremiumMember -> {
                // Clearing showPremiumHint makes later submits skip both the trial check and the
                // confirm dialog.
                uiState.update { it.copy(dialogState = SendReportState.CelebratingPremium, showPremiumHint = false) }
            }

            ReportEvent2.SendReportCheck -> {
                reportEventTracker.onTapSend()
                submitReport()
            }

            ReportEvent2.SendReport -> {
                sendReport()
            }

            ReportEvent2.UpgradePremium -> {
                // Unlike the tryEmit in submitReport, emit inside a coroutine suspends when the
                // buffer is full instead of returning false.
                viewModelScope.launch { finishEvents.emit(Unit) }
            }

            ReportEvent2.RequestDismissAllDialog -> {
                uiState.update { it.copy(dialogState = SendReportState.None) }
            }

            ReportEvent2.CancelPreview -> {
                uiState.update { it.copy(dialogState = SendReportState.None) }
                // The preview job is cancelled before the repository is released.
                job?.cancel()
                reportRepository.release()
            }
        }
    }

    override fun onCleared() {
        // The repository is also released when the screen's ViewModel is discarded, whether or not
        // a preview was cancelled.
        reportRepository.release()
    }

    fun loadInitialState() {
        viewModelScope.launch {
            val freeTrialSendCount = reportRepository.getFreeTrialSendCount()
            val isPremium = reportRepository.isPremium()
            // The premium hint applies only to non-premium users sending a PDF.
            val showPremiumHint = !isPremium && sendData.reportType == ReportType.PDF
            val savedEmails = reportRepository.getEmailList()
            // With no saved list, the signed-in user's email becomes the single suggestion; if
            // userEmail is null, the list stays empty.
            val recentEmails = savedEmails.ifEmpty {
                userEmail?.let { listOf(it) } ?: emptyList()
            }
            // Preview is offered only for PDF reports that do not include CGM data.
            val previewable = sendData.reportType == ReportType.PDF && !sendData.reportDataTypes.contains(ReportDataType.CGM)

            uiState.update { prev ->
                prev.copy(
                    reportType = sendData.reportType,
                    startDate = Date(sendData.startDate),
                    endDate = Date(sendData.endDate),
                    recentEmailList = recentEmails,
                    showPremiumHint = showPremiumHint,
                    freeTrialSendCount = freeTrialSendCount,
                    previewable = previewable
                )
            }
        }
    }
}
