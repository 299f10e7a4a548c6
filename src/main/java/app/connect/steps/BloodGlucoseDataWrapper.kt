/*
 * Syncs Health Connect blood glucose records with local Diary entries in both directions,
 * converting between the record's level and the diary's float glucose value. Incoming records must
 * pass the package, specimen-source and time checks. In a batch, records of unknown specimen
 * source are dropped when five or more follow each other at gaps of at most 16 minutes. Updates
 * and deletions only change the glucose part of a diary, and the diary is deleted only when
 * nothing else is left in it.
 */
package app.connect.steps

import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.BloodGlucose
import app.healthconnect3.getOffsetMinutes
import app.healthconnect3.isFromAllowedPackage
import app.healthconnect3.isSameSecond
import app.healthconnect3.isWithinTwoHours
import app.healthconnect3.toZoneOffset
import app.health.data.HealthPermission
import app.units2.toMmolPerLiter
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import healthsync.HealthSyncDependencies
import java.time.Duration
import java.time.Instant
import java.util.Comparator
import java.util.Date
import kotlin.math.roundToInt
import kotlin.reflect.KClass

class BloodGlucoseDataWrapper(
    dataContainer: HealthSyncDependencies
) : HealthConnectDataWrapper<BloodGlucoseRecord>(dataContainer) {

    companion object {}

    override val recordType: KClass<BloodGlucoseRecord> = BloodGlucoseRecord::class

    override suspend fun isSyncEnabled(): Boolean {
        // Syncing needs every write permission for blood glucose, while checkAvailability below
        // needs the read permissions.
        return getGrantedPermissions().containsAll(HealthPermission.BLOOD_GLUCOSE_WRITE.permissions)
    }

    override suspend fun checkAvailability(): Boolean {
        return getGrantedPermissions().containsAll(HealthPermission.BLOOD_GLUCOSE_READ.permissions)
    }

    override fun isRecordReadable(record: BloodGlucoseRecord): Boolean {
        return !(record.isFromAllowedPackage)
    }

    // 毛細血管血または種類不明のglucose
    override fun isRecordWritable(record: BloodGlucoseRecord): Boolean {
        return record.specimenSource == BloodGlucoseRecord.SPECIMEN_SOURCE_CAPILLARY_BLOOD || record.isSpecimenUnknown()
    }

    override suspend fun BloodGlucoseRecord.isRecordSyncable(): Boolean {
        return time.isWithinTwoHours()
    }

    override suspend fun hasDuplicateDiaries(record: BloodGlucoseRecord, diary: Diary?): Boolean {
        // The candidates are found from the record's mg/dL value and time; once filterOutDiary is
        // applied with the given diary, any entry that remains counts as a duplicate.
        val duplicateGlucoseList = localRepository.getGlucoseDiaryListWithinTenMinutes(record.toGlucoseValue(), Date.from(record.time))
        val filtered = duplicateGlucoseList.filterOutDiary(diary)
        return filtered.isNotEmpty()
    }

    override fun List<BloodGlucoseRecord>.toRecordList(): List<BloodGlucoseRecord> {
        // Only unknown-source records can be in the clustered set, so other records always pass,
        // and the order of the input list is kept.
        val clustered = findClusteredRecords(this)
        return filter { it !in clustered }
    }

    override fun toRecords(diary: Diary): List<BloodGlucoseRecord> {
        // The converted value is clamped before the level is built, so a conversion result of 60
        // is written as 50 mmol/L and a negative one as 0.
        val glucose = BloodGlucose.millimolesPerLiter(diary.glucose.toMmolPerLiter(1).coerceIn(0f, 50f).toDouble())
        return listOf(
            BloodGlucoseRecord(
                time = Instant.ofEpochMilli(diary.recordedAt.time),
                zoneOffset = diary.tzoffset.toZoneOffset(),
                level = glucose,
                specimenSource = BloodGlucoseRecord.SPECIMEN_SOURCE_CAPILLARY_BLOOD,
                mealType = DiaryMealType.toMealTypes(diary.mealType),
                relationToMeal = DiaryStateType.toRelationToMeals(diary.state),
                metadata = Metadata.unknownRecordingMethod(),
            )
        )
    }

    override suspend fun handleUpdatedRecord(record: BloodGlucoseRecord, diary: Diary): Diary {
        // A diary that also holds other vitals keeps them when the reading moves to another
        // second: its glucose is cleared and the record becomes a separate diary.
        if (diary.hasOtherVitals() && !record.time.isSameSecond(diary)) {
            handleDeletedRecord(diary)
            return saveNewDiaryOrMerge(record)
        }

        // Otherwise only the glucose-related fields are copied onto the existing diary, so its
        // other content stays as it was.
        val newDiary = toDiary(record)
        diary.recordedAt = newDiary.recordedAt
        diary.tzoffset = newDiary.tzoffset
        diary.glucose = newDiary.glucose
        diary.mealType = newDiary.mealType
        diary.state = newDiary.state

        updateLocalDiary(diary)
        return diary
    }

    override suspend fun saveNewDiaryOrMerge(record: BloodGlucoseRecord): Diary {
        // A new diary is always built and saved here; no existing diary is looked up.
        val newDiary = toDiary(record)
        saveLocalDiary(newDiary)
        return newDiary
    }

    override suspend fun handleDeletedRecord(
        diary: Diary,
        mapping: HealthConnectMappingRecord?
    ) {
        // The value -1 marks the glucose as cleared before isEmpty decides whether the diary is
        // deleted or only updated.
        diary.glucose = -1F
        if (diary.isEmpty())
            deleteLocalDiary(diary)
        else
            updateLocalDiary(diary)
    }

    private fun toDiary(record: BloodGlucoseRecord): Diary {
        val recordedAt = Date(record.time.toEpochMilli())

        // Meal type and state come from the record's codes, or from the recorded time when either
        // code does not resolve.
        val (mealType, state) = resolveMealLabels(record.mealType, record.relationToMeal, recordedAt)
        val diary = Diary(recordedAt, state, mealType, user)
        diary.tzoffset = record.zoneOffset.getOffsetMinutes()
        diary.glucose = record.toGlucoseValue()
        return diary
    }

    private fun BloodGlucoseRecord.toGlucoseValue(): Float {
        // The level is taken in mg/dL and rounded, then clamped: 99.6 becomes 100, and 950 becomes
        // 900.
        val value = level.inMilligramsPerDeciliter.roundToInt()
        return value.toFloat().coerceIn(1F, 900F)
    }

    /**
     * 種類不明のレコードのうち、前のレコードから16分以内の間隔で
     * 5件以上続くものをまとめて返す
     */
    private fun findClusteredRecords(
        recordList: List<BloodGlucoseRecord>,
    ): Set<BloodGlucoseRecord> {
        // A cluster needs five records, so fewer than five unknown-source records can never
        // produce one.
        val unknownList = recordList.filter { it.isSpecimenUnknown() }
        if (unknownList.size < 5) return emptySet()

        // Sorting by time makes every gap below the gap between neighbouring readings.
        val sortedList = unknownList.sortedWith(BloodGlucoseTimeComparator())
        val clustered = mutableSetOf<BloodGlucoseRecord>()
        val clusterBuffer = mutableListOf<BloodGlucoseRecord>()

        /**
         * クラスタリング判定の登録＆リセット処理
         * クラスタリング判定が成立したらclusteredにclusterBufferのデータを登録
         */
        fun flushCluster() {
            // A run shorter than five is dropped here and those records stay in the list.
            if (clusterBuffer.size >= 5) {
                clustered.addAll(clusterBuffer)
            }
            clusterBuffer.clear()
        }

        for (row in sortedList) {
            if (clusterBuffer.isEmpty()) {
                clusterBuffer.add(row)
                continue
            }

            // The gap is measured from the newest buffered record, and the 16-minute limit is
            // inclusive.
            val diff = Duration.between(clusterBuffer.last().time, row.time)
                .compareTo(Duration.ofMinutes(16L))
            val withinCluster = diff <= 0

            // 同一クラスター判定で最後の要素だった場合
            if (withinCluster && row == sortedList.last()) {
                clusterBuffer.add(row)
                flushCluster()
            } else if (withinCluster) {
                clusterBuffer.add(row)
            } else {
                // A gap over 16 minutes closes the run. With readings at 0, 10 and 20 then 37, the
                // first three are checked and dropped, and 37 starts a new run.
                flushCluster()
                clusterBuffer.add(row)
            }
        }

        return clustered
    }

    private fun BloodGlucoseRecord.isSpecimenUnknown(): Boolean {
        return this.specimenSource == BloodGlucoseRecord.SPECIMEN_SOURCE_UNKNOWN
    }

    // 比較用
    private class BloodGlucoseTimeComparator : Comparator<BloodGlucoseRecord> {
        override fun compare(o1: BloodGlucoseRecord, o2: BloodGlucoseRecord): Int {
            // Sorts in ascending order of the record's time.
            return o1.time.compareTo(o2.time)
        }
    }

    // 体重や血圧などの情報が有るか
    private fun Diary.hasOtherVitals() = hasBloodPressure() || hasBodyWeight() || hasAbdominalCircumference() || hasOtherContent()

    fun resolveMealLabels(mealTypes: Int, relationToMeal: Int, recordedAt: Date): Pair<String?, String> {
        // A null or empty label is treated as unresolved.
        val mealType = DiaryMealType.valueOf(mealTypes).takeIf { !it.isNullOrEmpty() }
        val state = DiaryStateType.valueOf(relationToMeal).takeIf { !it.isNullOrEmpty() }

        // Labels from the record are used only when both resolve; otherwise both come from
        // formatRecordedAt.
        return if (mealType != null && state != null) {
            mealType to state
        } else {
            formatRecordedAt(recordedAt)
        }
    }
}
