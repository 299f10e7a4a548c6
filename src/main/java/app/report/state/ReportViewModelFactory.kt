/*
 * Builds report view models from a Context and optional send data, wiring report settings from
 * session and account preferences, a remote report controller and feature availability into one
 * ReportFeatures object. Each dependency is created lazily on first use and then reused for every
 * view model this factory instance creates. ReportViewModel needs only that object, while
 * SendReportViewModel also needs the send data, the exporter chosen by report type and the current
 * user's email. The factory must therefore be created with non-null send data before a
 * SendReportViewModel is requested.
 */
package app.report.state

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.report.settings.ReportRepositoryImpl
import app.report2.ExcelSendActions
import app.report2.PdfSendActions
import app.report2.ReportRepository
import app.report2.SendActions
import feature.FeatureAvailabilityRepository
import com.h2.report.model.ReportType
import com.h2.report.view.ReportGraph
import report3.ReportFeatures
import preferences.accountPreferences
import report.ReportController
import user.account.AccountManager
import app.prefs.getSessionStore

/**
 * Factory for the report view models.
 */
class ReportViewModelFactory private constructor(
    context: Context,
    private val sendData: ReportGraph.Send?
) : ViewModelProvider.NewInstanceFactory() {

    companion object {
        fun create(context: Context, sendData: ReportGraph.Send? = null): ReportViewModelFactory {
            return ReportViewModelFactory(context, sendData)
        }
    }

    /**
     * Built once per factory, so both view models share the same ReportFeatures;
     * SendReportViewModel receives only its reportRepository.
     */
    private val lazyRepository = lazy {
        val sessionStore = context.getSessionStore()
        val settingsRepository: ReportRepositoryImpl =
            ReportRepositoryImpl(
                reportPreferences = sessionStore,
                accountPreferences = context.accountPreferences()
            )
        ReportFeatures(
            reportRepository = ReportRepository(
                localSource = settingsRepository,
                remoteSource = ReportController()
            ),
            featureAvailabilityRepository = FeatureAvailabilityRepository.getInstance(context)
        )
    }

    /**
     * Throws IllegalArgumentException on first access when sendData is null; otherwise it picks
     * PDF or Excel send actions from the report type.
     */
    private val lazyExporter = lazy<SendActions> {
        requireNotNull(sendData) { "Required value was null." }.let { send ->
            when (send.reportType) {
                ReportType.PDF -> PdfSendActions(send)
                ReportType.EXCEL -> ExcelSendActions(send)
            }
        }
    }

    /**
     * Null when AccountManager has no user or the user has no email; it is read once, so a later
     * sign-in is not seen by this factory.
     */
    private val lazyUserEmail = lazy {
        AccountManager.getInstance().getUser()?.email
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Checks run in order, so a class assignable from both targets gets a ReportViewModel, and
        // any other class throws IllegalArgumentException.
        return when {
            modelClass.isAssignableFrom(ReportViewModel::class.java) -> {
                ReportViewModel(lazyRepository.value) as T
            }
            modelClass.isAssignableFrom(SendReportViewModel::class.java) -> {
                // Throws before any lazy value is touched, and smart-casts the private sendData to
                // non-null for the constructor below.
                requireNotNull(sendData) { "Send data must not be null for SendReportViewModel" }
                SendReportViewModel(
                    sendData = sendData,
                    reportRepository = lazyRepository.value.reportRepository,
                    reportEventTracker = lazyExporter.value,
                    userEmail = lazyUserEmail.value
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }

}
