/*
 * Helps the sync flow judge meter clock drift, detect whether the sync screen is in front, build
 * the insulin sync summary text, and find a stored diary that matches a newly synced one.
 * findMatchingDiary is an extension on List<Diary> declared inside the object, so callers need the
 * object in scope, by import or with, to use it. No function holds state.
 */
package app.sync.ui

import android.content.Context
import app.lifecycle.ForegroundTracker
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.activity.SyncActivity
import com.evvezo.android.h2syncapp.R
import java.util.Date
import kotlin.math.abs

object SyncResultHelper {

    fun isOutdated(meterDateTime: Date?): Boolean {
        if (meterDateTime == null) return false
        val currentTime = Date().time
        // The absolute difference makes a meter clock ahead or behind count alike; a gap of
        // exactly 30 minutes is not yet outdated.
        val diff = abs(currentTime - meterDateTime.time)
        // 30 mins = 30 * 60 * 1000 = 1800000
        return diff > 30 * 60 * 1000
    }

    fun isInSyncActivity(): Boolean {
        val currentActivity = ForegroundTracker.get().currentActivity
        // A null current activity fails the type check, giving false.
        return currentActivity is SyncActivity
    }

    fun buildSyncMessage(
        context: Context,
        insulinList: List<SyncedDiariesResult.Insulin>,
        isSyncCompletePage: Boolean = true
    ): String {
        var result = ""
        insulinList.forEach { insulin ->
            val name = if (isSyncCompletePage) "${insulin.name}\n" else ""
            // Entries are joined by a blank line; with two entries on the complete page the text
            // reads name, count, blank line, name, count.
            if (result.isNotEmpty()) result += "\n\n"
            result += name + context.getString(R.string.sync_success_with_number, insulin.count)
            // Both extra lines are added when either count is positive, so a zero count can still
            // be shown beside the other.
            if (insulin.primingCount > 0 || insulin.withoutDosageCount > 0) {
                result += context.getString(R.string.sync_success_with_priming, insulin.primingCount)
                result += context.getString(
                    R.string.sync_success_without_dosage,
                    insulin.withoutDosageCount
                )
            }
        }
        return result
    }

    fun List<Diary>.findMatchingDiary(diary: Diary): Diary? {
        // Branches are tried in order and the first type present in syncedList decides which
        // fields are compared; a diary with both glucose and blood pressure is matched on glucose
        // alone.
        return when {
            DiarySyncedType.hasBloodGlucose(diary.syncedList) -> {
                this.firstOrNull {
                    diary.recordedAt == it.recordedAt &&
                            diary.glucose == it.glucose
                }
            }

            // This combined check must stay above the blood-pressure-only branch, or pulse would
            // never be compared.
            DiarySyncedType.hasBloodPressure(diary.syncedList) && DiarySyncedType.hasHeartRate(
                diary.syncedList
            ) -> {
                this.firstOrNull {
                    diary.recordedAt == it.recordedAt &&
                            diary.systolic == it.systolic &&
                            diary.diastolic == it.diastolic &&
                            diary.pulse == it.pulse
                }
            }

            DiarySyncedType.hasBloodPressure(diary.syncedList) -> {
                this.firstOrNull {
                    diary.recordedAt == it.recordedAt &&
                            diary.systolic == it.systolic &&
                            diary.diastolic == it.diastolic
                }
            }

            DiarySyncedType.hasHeartRate(diary.syncedList) -> {
                this.firstOrNull {
                    diary.recordedAt == it.recordedAt &&
                            diary.pulse == it.pulse
                }
            }

            // Kept above the weight-only branch so body fat is also compared when both are
            // present.
            DiarySyncedType.hasBodyWeight(diary.syncedList) && DiarySyncedType.hasBodyFat(diary.syncedList) -> {
                this.firstOrNull {
                    diary.recordedAt == it.recordedAt &&
                            diary.weight == it.weight &&
                            diary.bodyFat == it.bodyFat
                }
            }

            DiarySyncedType.hasBodyWeight(diary.syncedList) -> {
                this.firstOrNull {
                    diary.recordedAt == it.recordedAt &&
                            diary.weight == it.weight
                }
            }

            DiarySyncedType.hasBodyFat(diary.syncedList) -> {
                this.firstOrNull {
                    diary.recordedAt == it.recordedAt &&
                            diary.bodyFat == it.bodyFat
                }
            }

            DiarySyncedType.hasInsulin(diary.syncedList) -> {
                // Only the first insulin entry's uid and serving are compared; a synced diary with
                // no insulin entries gets null.
                if (diary.insulinList.isNotEmpty()) {
                    val first = diary.insulinList.first()
                    this.firstOrNull {
                        // A stored diary with no insulin entries never matches.
                        val target = it.insulinList.firstOrNull()
                        diary.recordedAt == it.recordedAt
                                && target != null
                                && first.uid == target.uid
                                && first.serving == target.serving
                    }
                } else {
                    null
                }
            }
            else -> null
        }
    }
}
