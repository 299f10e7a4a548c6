/*
 * Implements ReportSettingsStore by reading and assigning properties on the two preference
 * objects, so each getter returns the currently stored value and each setter overwrites it with no
 * caching here.
 */
package app.report.settings

import com.h2.models.user.premium.Premium
import app.report3.ReportSettingsStore
import report2.LastReportSettings
import preferences.AccountPreferences
import app.prefs.ReportPreferences

class ReportRepositoryImpl(
		private val reportPreferences: ReportPreferences,
		private val accountPreferences: AccountPreferences,
) : ReportSettingsStore {
	
	/**
	 * These suspend methods contain no suspension points of their own and only access properties.
	 */
	override suspend fun getPremium(): Premium = accountPreferences.premium
	
	override suspend fun getEmails(): List<String> = reportPreferences.emailList
	
	override suspend fun updateEmails(emails: List<String>) { reportPreferences.emailList = emails }
	
	override fun getReportSettings(): LastReportSettings = reportPreferences.lastReportSettings
	
	override fun setReportSettings(reportSettings: LastReportSettings) { reportPreferences.lastReportSettings = reportSettings }
	
}
