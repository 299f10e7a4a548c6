/*
 * Gets and sets the last report settings synchronously, while emails and premium status are
 * fetched or updated through suspend calls.
 */
package app.report3

import com.h2.models.user.premium.Premium
import report2.LastReportSettings

interface ReportSettingsStore {
    fun getReportSettings(): LastReportSettings

    suspend fun getEmails(): List<String>

    suspend fun getPremium(): Premium

    suspend fun updateEmails(emails: List<String>)

    fun setReportSettings(reportSettings: LastReportSettings)
}
