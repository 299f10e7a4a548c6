/*
 * A closed set of report events: two carry the edited email or content string, and the rest are
 * data objects that hold no values.
 */
package com.h2.report.view

sealed class ReportEvent2 {
        data object BecomePremiumMember : ReportEvent2()
        data object UpgradePremium : ReportEvent2()

        data class UpdateEmailAddress(val email: String) : ReportEvent2()
        data class UpdateContent(val content: String) : ReportEvent2()
        data object SendReport : ReportEvent2()
        data object RequestDismissAllDialog : ReportEvent2()
        data object SendReportCheck : ReportEvent2()
        data object CancelPreview : ReportEvent2()
        data object PreviewPDFReport : ReportEvent2()
    }
