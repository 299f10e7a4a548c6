/*
 * Keeps a reminder plan in step between a local store and a remote service, and sets one alarm per
 * plan id through CalriFenAlertManager. savePlanAndSync is the main write path: cancel alarms for
 * the stored plan, save the new plan and flags, optionally upload, then reschedule from the store.
 * Plan id 49 is stripped on every local save and read.
 */
package calrifen.data

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.measurement.CalriFenStore
import app.calrifen.CalriFenService
import app.prefs.getSecureStore
import app.util.UserFlagStore
import com.h2.models.calrifen.CalriFen
import melvoza.CalriFenAlertManager
import medication.reminder.settings.MedicineSettingsStore
import preferences.accountPreferences
import user.account.AccountManager

@StabilityInferred(parameters = 0)
class CalriFenRepository(
    private val localSource: CalriFenStore,
    private val remoteSource: CalriFenService,
    private val planAlarmManager: CalriFenAlertManager,
    private val h2AccountManager: AccountManager
) {

    private fun saveTurnOnSwitch(isTurnOnSwitch: Boolean) {
        localSource.setNotify(isTurnOnSwitch)
    }

    private fun savePlan(localPlan: CalriFen?) {
        localSource.setPlan(localPlan.removeSpecialPlanId())
    }

    /**
     * Kept through setReminderOn, which isPlanSynced reads back through isReminderOn.
     */
    private fun saveNeedToUpload(isNeedToUpload: Boolean) {
        localSource.setReminderOn(isNeedToUpload)
    }

    private fun uploadPlan(plan: CalriFen, onSuccess: (CalriFen) -> Unit) {
        remoteSource.savePlan(plan) {
            onSuccess.invoke(it)
        }
    }

    private fun fetchRemotePlan(onSuccess: (CalriFen) -> Unit, onFailed: (() -> Unit)? = null) {
        remoteSource.fetchPlan(
            onSuccess = {
                onSuccess(it)
            }, onFailed = {
                onFailed?.invoke()
            }
        )
    }

    // Plan id 49 is never kept in the local plan
    private fun CalriFen?.removeSpecialPlanId() = this?.apply {
        // Changes the given plan's planIds in place and returns that same object, or null for a
        // null plan.
        if (planIds?.contains(49) == true)
            planIds?.remove(49)
    }

    fun savePlanAndSync(localPlan: CalriFen?, isTurnOnSwitch: Boolean?, isNeedToUpload: Boolean) {
        // Cancel the old one first before the plan is changed
        cancelAlarms()
        savePlan(localPlan)
        isTurnOnSwitch?.apply { saveTurnOnSwitch(this) }
        saveNeedToUpload(isNeedToUpload)
        if (isNeedToUpload)
            uploadLocalPlan()
        // The upload is asynchronous, so this reschedules from the locally saved plan, not the
        // server's reply.
        rescheduleAlarms()
    }

    fun uploadLocalPlan() {
        getLocalPlan()?.let { localPlan ->
            uploadPlan(localPlan) {
                // The server's returned plan replaces the local one and the flag is cleared; with
                // no failure callback, a failed upload leaves the flag set.
                savePlan(it)
                saveNeedToUpload(false)
            }
        }
    }

    fun saveAlarmRetryCount(count: Int) {
        localSource.setSnoozeMinutes(count)
    }

    fun rescheduleAlarms() {
        if (isAlarmEnabled()) {
            val timeSlot = localSource.getTimeSlots()
            getLocalPlan()?.let { plan ->
                plan.planIds?.forEach {
                    // Every plan id gets an alarm with the same stored time slots.
                    planAlarmManager.addAlarm(it, timeSlot)
                }
            }
        }
    }

    fun saveSyncStatus(status: Int) {
        localSource.setStartHour(status)
    }

    fun saveVersion(version: Int) {
        localSource.setInterval(version)
    }

    fun rescheduleAlarm(planId: Int) {
        // Re-adds only this id, and only when logged out, alarms are enabled and the local plan
        // contains it.
        if (h2AccountManager.isLoggedOut() && isAlarmEnabled()) {
            getLocalPlan()?.let { plan ->
                if (plan.planIds?.contains(planId) == true) {
                    planAlarmManager.addAlarm(planId, localSource.getTimeSlots())
                }
            }
        }
    }

    fun disableAndCancelAlarms() {
        saveTurnOnSwitch(false)
        cancelAlarms()
    }

    fun enableAndReschedule() {
        saveTurnOnSwitch(true)
        rescheduleAlarms()
    }

    fun cancelAlarms() {
        val oldPlan = getLocalPlan()
        oldPlan?.let {
            it.planIds?.forEach {
                planAlarmManager.removeAlarm(it)
            }
        }
    }

    fun syncPlan(onFinished: () -> Unit) {
        if (!isPlanSynced()) {
            // onFinished runs once on success, failure or skip; a fetched plan is saved with the
            // switch on and no upload.
            fetchRemotePlan(
                onSuccess = { remotePlan ->
                    savePlanAndSync(remotePlan, true, false)
                    onFinished.invoke()
                },
                onFailed = {
                    onFinished.invoke()
                }
            )
        } else {
            onFinished.invoke()
        }
    }

    fun getAlarmCount(): Int {
        return localSource.getRepeatCount()
    }

    fun getVersion(): Int {
        return localSource.getInterval()
    }

    fun getRetryCount(): Int {
        return localSource.getStartHour()
    }


    fun getLocalPlan(): CalriFen? {
        return localSource.getPlan().removeSpecialPlanId()
    }

    fun isPlanChanged(localPlan: CalriFen?, remotePlan: CalriFen?): Boolean {
        // A remote plan without a clinic name never counts as changed; otherwise ids compare as
        // ordered lists, so [1, 2] against [2, 1] is a change and two null lists match.
        if (remotePlan?.clinicName.isNullOrEmpty()) return false
        return remotePlan?.planIds?.toList() != localPlan?.planIds?.toList()
    }

    fun isAlarmEnabled(): Boolean {
        return localSource.isEnabled()
    }

    fun isPlanSynced(): Boolean {
        return localSource.isReminderOn()
    }

    fun resetAlarms() {
        cancelAlarms()
        rescheduleAlarms()
    }

    fun uploadIfNeeded() {
        if (isPlanSynced()) {
            // The local plan is uploaded only when isPlanChanged is false; the fetched plan is not
            // stripped of 49, so a remote plan with a clinic name that lists 49 blocks the upload.
            // A failed fetch is ignored.
            fetchRemotePlan(onSuccess = {
                if (!isPlanChanged(getLocalPlan(), it)) {
                    uploadLocalPlan()
                }
            })
        }
    }

    companion object {
        fun create(context: Context): CalriFenRepository {
            // Pending flags are applied before the store and repository are built.
            applyPreferences(context)
            return CalriFenRepository(
                MedicineSettingsStore(context.accountPreferences(), context.getSecureStore()),
                CalriFenService(),
                CalriFenAlertManager(context),
                AccountManager.getInstance()
            )
        }

        private fun applyPreferences(context: Context) {
            val appPrefs = context.getSecureStore()
            // Each non-null value from UserFlagStore is copied into the matching secure-store
            // field; a null leaves that field unchanged.
            UserFlagStore.consumeAlertBm(context)?.let {
                appPrefs.calriFenBeforeMeal = it
            }
            UserFlagStore.consumeAlertAm(context)?.let {
                appPrefs.calriFenAfterMeal = it
            }
            UserFlagStore.consumeAlertBedtime(context)?.let {
                appPrefs.calriFenBeforeBed = it
            }
            UserFlagStore.consumeAlertCalriFen(context)?.let {
                appPrefs.isCalriFenTurnOn = it
            }
        }
    }
}
