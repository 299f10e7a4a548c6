/*
 * Routes deep links for the "program" host by the first path segment. For "details", `dispatch`
 * launches `handleDetails` in the main-thread `scope`; it reads the program list on the IO
 * dispatcher and then shows an error dialog, opens a `MainActivity` tab or starts
 * `ProgramActivity`. For "collection", the ids are read from query parameters and
 * `ProgramActivity` is started. For "task", the `extras` bundle picks a number sheet, a decimal
 * sheet or a confirmation dialog. Each task result comes back as a Float through
 * `protocolListener.onHostValueChanged`. Any other path goes to `executeWithLoading`.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkRouter
import app.dialog6.DecimalInputSheet
import app.dialog6.NumberInputSheet
import app.files3.ActivityIntents
import app.ui.dialogs.AppDialogs
import com.dalverex.h2.MainActivity
import com.h2.program.model.data.CustomActionEntry
import com.h2.program.model.repository.ProgramRepository
import com.h2.program.view.activity.ProgramActivity
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Toolbox Program Protocol
 * Handles the "program" host: details, collection, or task
 */
internal class ToolboxProgramProtocol(
    private val uri: Uri,
    private val extras: Bundle?,
    private val protocolListener: DeepLinkRouter.ProtocolListener?,
    private val programRepository: ProgramRepository,
) : DeepLinkHandler(
    "program",
    "not_empty"
) {
    /**
     * The Main dispatcher lets `handleDetails` resume on the main thread after the IO loads, so it
     * can show dialogs and start activities. SupervisorJob stops one failed launch from cancelling
     * the others in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun dispatch(context: Context, paths: List<String>) {
        // Only "task" reads a second segment. When that segment is missing, the task type becomes
        // "". For example, ["task"] passes "", which reaches the else branch of `showTaskSheet` if
        // extras exist.
        when (paths.firstOrNull()) {
            "details" -> scope.launch { handleDetails(context) }
            "collection" -> handleCollection(context)
            "task" -> handleTask(context, paths.getOrNull(1) ?: "")
            else -> executeWithLoading(context)
        }
    }

    // ===========================
    // Program handlers
    // ===========================

    private fun handleCollection(context: Context) {
        // Each id is null when its parameter is absent or not numeric. For example,
        // collection_id=abc gives null.
        val collectionId = uri.getQueryParameter("collection_id")?.toLongOrNull()
        val programId = uri.getQueryParameter("program_id")?.toLongOrNull()
        val campaignId = uri.getQueryParameter("campaign_id")?.toLongOrNull()

        // Only collection_id is required. A null program or campaign id is passed on unchanged.
        if (collectionId == null) {
            closeScreen(context)
            return
        }

        safeActivity(context) {
            openCollection(programId, collectionId, campaignId, this)
        }
    }

    private fun openCollection(programId: Long?, collectionId: Long?, campaignId: Long?, activity: Activity) {
        // `startProgramActivity` runs only from the block handed to
        // `ActivityIntents.runUnlessSubscribed`.
        ActivityIntents.runUnlessSubscribed(activity) {
            startProgramActivity(activity, programId, collectionId, campaignId)
        }
    }

    private fun startProgramActivity(activity: Activity, programId: Long?, collectionId: Long?, campaignId: Long?) {
        ProgramActivity.launch(activity, programId, collectionId, campaignId)
    }

    private suspend fun handleDetails(context: Context) {
        // The order matters. A link with no query parameters is handled by the list check alone.
        // Otherwise user_connect_id must be present and must match a loaded program before
        // `openDetails` runs.
        if (checkAndHandleNoParameter(context)) return

        val userConnectId = uri.getQueryParameter("user_connect_id")?.toLongOrNull()

        if (checkAndHandleUserConnectId(context, userConnectId)) return

        safeActivity(context) {
            openDetails(userConnectId, this)
        }
    }

    private fun openDetails(id: Long?, activity: Activity) {
        ActivityIntents.runUnlessSubscribed(activity) {
            startDetailsActivity(activity, id)
        }
    }

    private fun startDetailsActivity(activity: Activity, id: Long?) {
        ProgramActivity.launch(activity, id)
    }

    /**
     * Returns true when the link was fully handled here, which makes `handleDetails` stop. Any
     * query parameter at all, even an unrelated one, makes this return false without loading
     * anything.
     */
    private suspend fun checkAndHandleNoParameter(context: Context): Boolean {
        if (uri.queryParameterNames.isNotEmpty()) {
            return false
        }

        // Load the programs on the IO dispatcher
        val programList = withContext(Dispatchers.IO) {
            programRepository.getProgramList()
        }

        // An empty list shows the no-program error. Otherwise tab 0 of `MainActivity` is opened.
        if (programList.isEmpty()) {
            AppDialogs.showNoProgramError(context)
        } else {
            MainActivity.openTab(context, 0)
        }
        return true
    }

    /**
     * Returns true after showing the not-available dialog. For example, user_connect_id=42 against
     * programs with programId 7 and 9 shows the dialog and returns true.
     */
    private suspend fun checkAndHandleUserConnectId(context: Context, id: Long?): Boolean {
        if (id == null) {
            AppDialogs.showProgramNotAvailableError(context)
            return true
        }

        // Load the programs on the IO dispatcher
        val program = withContext(Dispatchers.IO) {
            // The id from user_connect_id is compared with `programId`. The first matching entry
            // in the list wins.
            programRepository.getProgramList().find { it.programId == id }
        }

        if (program == null) {
            AppDialogs.showProgramNotAvailableError(context)
            return true
        }

        return false
    }

    // ===========================
    // Task handlers
    // ===========================

    private fun handleTask(context: Context, customTaskType: String) {
        // `it` is the activity passed on to `showTaskSheet` as its `activity` argument.
        withAppCompatActivity(context) {
            showTaskSheet(context, this@ToolboxProgramProtocol, customTaskType, it)
        }
    }

    private fun showTaskSheet(
        context: Context,
        protocol: ToolboxProgramProtocol,
        customTaskType: String,
        activity: Activity
    ) {
        val title = context.getString(R.string.task_bottom_sheet_title)
        // Without extras no sheet or dialog appears, whatever the task type.
        val bundle = protocol.extras ?: return
        val actionEntry: CustomActionEntry?
        val defaultValue: Float

        // The cast is applied to `context`, not to `activity`. A context that is not an
        // AppCompatActivity throws ClassCastException here.
        val appActivity = context as AppCompatActivity

        // A missing key gives 0f. Later this means no existing value for the decimal sheet, 0 for
        // the number sheet and the task-complete dialog for confirmation.
        defaultValue = bundle.getFloat("key_custom_default_value", 0f)
        // API 33 and later use the typed overload. Older versions use the untyped call with a safe
        // cast, so an entry of another type becomes null.
        actionEntry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("key_custom_action_entry", CustomActionEntry::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("key_custom_action_entry") as? CustomActionEntry
        }
        when (customTaskType) {
            TYPE_NST -> {
                if (actionEntry == null) return
                showNumberSelector(appActivity.supportFragmentManager, title, actionEntry,defaultValue){
                    notifyNumberValue(protocol, it)
                }
            }

            TYPE_DST -> {
                if (actionEntry == null) return
                showInputBox(appActivity.supportFragmentManager, title, actionEntry, defaultValue) {
                    notifyInputValue(protocol, it)
                }
            }

            TYPE_CONFIRMATION -> {
                // Here `defaultValue` works as a flag. For example, 1.0f shows the delete dialog,
                // whose callback reports 0f, while 0.5f shows the task-complete dialog, which
                // reports 1f.
                if (defaultValue >= 1f) {
                    AppDialogs.showDeleteConfirmDialog(context) {
                        notifyConfirmCancelled(protocol)
                    }
                } else {
                    AppDialogs.showTaskCompleteDialog(context) {
                        notifyConfirmed(protocol)
                    }
                }
            }

            else -> executeWithLoading(context)
        }
    }

    private fun showInputBox(
        fragmentManager: FragmentManager,
        title: String,
        actionEntry: CustomActionEntry,
        defaultValue: Float,
        onDone: (Float) -> Unit
    ) {
        val label = actionEntry.label
        val additionalLabel = actionEntry.additionalLabel
        val unit = actionEntry.unit
        val decimal = actionEntry.isDecimal
        // Values of zero or below become null, so the sheet starts with no value. For example, 0f
        // gives null and 2.5f stays 2.5f.
        val existing = defaultValue.takeIf { it > 0f }
        val restrict = actionEntry.restrictRange
        AppDialogs.showProgramDialog(
            fragmentManager,
            DecimalInputSheet.DecimalEntryData(title, label, additionalLabel, unit, decimal, existing, restrict),
            ValueCallback(onDone)
        )
    }

    private fun showNumberSelector(
        fragmentManager: FragmentManager,
        title: String,
        actionEntry: CustomActionEntry,
        defaultValue: Float,
        onDone: (Float) -> Unit
    ) {
        // `toInt` truncates toward zero. For example, a default of 3.9f shows 3, and a range end
        // of 10.7 gives a maximum of 10.
        val data = NumberInputSheet.NumberEntryData(
            title = title,
            label = actionEntry.label,
            additionalLabel = actionEntry.additionalLabel,
            unit = actionEntry.unit,
            currentNumber = defaultValue.toInt(),
            maximumNumber = actionEntry.restrictRange.to.toInt()
        )
        AppDialogs.showOptionsDialog(fragmentManager, data, IntCallback(onDone))
    }

    // ===========================
    // Protocol dispatch
    // ===========================

    /** Bridges a custom-task value back to the hosting protocol listener (no-op when absent). */
    private fun notifyNumberValue(protocol: ToolboxProgramProtocol, value: Float) {
        protocol.protocolListener?.onHostValueChanged(protocol.hostType, value)
    }

    /**
     * Forwards the decimal sheet's value, or 0f on delete, exactly as `notifyNumberValue` does.
     */
    private fun notifyInputValue(protocol: ToolboxProgramProtocol, value: Float) {
        protocol.protocolListener?.onHostValueChanged(protocol.hostType, value)
    }

    /**
     * Reports 0f to the listener when the user answers the delete dialog.
     */
    private fun notifyConfirmCancelled(protocol: ToolboxProgramProtocol) {
        protocol.protocolListener?.onHostValueChanged(protocol.hostType, 0f)
    }

    /**
     * Reports 1f to the listener when the user answers the task-complete dialog.
     */
    private fun notifyConfirmed(protocol: ToolboxProgramProtocol) {
        protocol.protocolListener?.onHostValueChanged(protocol.hostType, 1f)
    }

    /**
     * A deletion is reported as 0f, which the listener receives in the same form as a confirmed
     * zero.
     */
    private class ValueCallback(private val callback: (Float) -> Unit) : DecimalInputSheet.DecimalListener {
        override fun onDeleted() { callback(0f) }
        override fun onValueConfirmed(value: Float) { callback(value) }
    }

    /**
     * The Int is widened to Float so that both sheets share the same Float callback.
     */
    private class IntCallback(private val callback: (Float) -> Unit) : NumberInputSheet.NumberListener {
        override fun onDeleted() { callback(0f) }
        override fun onNumberConfirmed(number: Int) { callback(number.toFloat()) }
    }

    companion object {
        private const val TYPE_DST = "input_box"
        private const val TYPE_NST = "number_selector"
        private const val TYPE_CONFIRMATION = "confirmation"

        /**
         * Matches "h2" anywhere in the string and "confirmation" only at the very end. For
         * example, ".../h2/task/confirmation" is true, but ".../confirmation?x=1" is false.
         */
        fun isConfirmationUrl(url: String): Boolean {
            return url.contains("h2") && url.endsWith("confirmation")
        }
    }
}
