/*
 * Sealed set of the states the report-sending flow can show, so a when over it can cover every
 * case.
 */
package app.report.state

sealed class SendReportState {

    data object None : SendReportState()

    /**
     * The only state that carries data: the free-trial send count after the send.
     */
    data class ConfirmSendReport(val freeTrialSendCountAfterSend: Int) : SendReportState()

    data object NoInternet : SendReportState()

    data object NoRecord : SendReportState()

    data object GeneralServerError : SendReportState()

    data object EmailFormatInvalid : SendReportState()

    data object ReceiverEmpty : SendReportState()

    data object ReportSent : SendReportState()

    data object CelebratingPremium : SendReportState()

    data object Loading : SendReportState()
}
