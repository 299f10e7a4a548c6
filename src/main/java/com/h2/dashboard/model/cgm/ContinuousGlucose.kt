/*
 * Holds a list of glucose readings and their unit, built from either the user's own raw CGM entity
 * or a friend's daily entity. Each entry is tagged as Self or Friend to match its source. A null
 * entity gives an empty list and the unit that GlucoseUnitType.stringOf returns for an empty
 * string. Entry timestamps are in seconds, and isFullDataOfDate passes the date of the latest
 * entry to CGMUtils.isLateNight.
 */
package com.h2.dashboard.model.cgm

import app.chart.CGMUtils
import app.datetime.formatIsoSeconds
import app.datetime.parseIsoSeconds
import com.h2.dashboard.model.cgm.entity.CGMRawDataEntity
import com.h2.dashboard.model.cgm.entity.FriendDailyDataEntity
import com.h2.dashboard.model.cgm.record.CGMEntryRecord
import com.h2.models.unit.annotation.GlucoseUnitType
import java.util.Date

data class ContinuousGlucose(
    @GlucoseUnitType.Type
    val unit: Int,
    val entries: List<Entry>
) {

    constructor(entity: CGMRawDataEntity.ContinuousGlucoseEntity?) : this(
        unit = GlucoseUnitType.stringOf(entity?.unit.orEmpty()),
        entries = entity?.entries?.map { Entry.Self(it) } ?: emptyList()
    )

    constructor(entity: FriendDailyDataEntity.ContinuousGlucoseEntity?) : this(
        unit = GlucoseUnitType.stringOf(entity?.unit.orEmpty()),
        entries = entity?.entries?.map { Entry.Friend(it) } ?: emptyList()
    )

    /**
     * Check if user has enough cgm data for a date,
     * judged by the date of the latest entry
     **/
    fun isFullDataOfDate(): Boolean {
        // With no entries this returns false before CGMUtils is called.
        val lastEntryTime = entries
            .maxByOrNull { it.date }
            ?.date ?: return false

        return CGMUtils.isLateNight(lastEntryTime)
    }

    sealed class Entry(
        open val timestamp: Long,
        open val value: Float,
        @EntrySource open val source: String,
    ) {
        /**
         * A new Date is built on every read, converting seconds to milliseconds; for example,
         * timestamp 1000 gives Date(1000000).
         */
        val date: Date
            get() =  Date(timestamp * 1000)

        data class Self(
            override val timestamp: Long,
            override val value: Float,
            @EntrySource override val source: String = "",
            val createdAt: String = "",
            val recordId: Long = -1
        ) : Entry(timestamp, value, source) {

            // A missing timestamp or value becomes 0 and a missing id becomes -1, so such entries
            // are kept instead of dropped.
            constructor(entity: CGMRawDataEntity.ContinuousGlucoseEntity.Entry): this(
                timestamp = entity.timestamp ?: 0,
                value = entity.value ?: 0f,
                source = entity.source.orEmpty(),
                createdAt = entity.createdAt.orEmpty()  ,
                recordId = entity.id ?: -1
            )

            constructor(record: CGMEntryRecord): this(
                timestamp = record.timestamp,
                value = record.value,
                source = record.source.orEmpty(),
                createdAt = record.cgmEntryRecordCreatedAtString?.takeIf { it.isNotEmpty() } ?: when (record.cgmEntryRecordCreatedAt > 0) {
                    true -> "${Date(record.cgmEntryRecordCreatedAt).formatIsoSeconds()}.000000"
                    else -> ""
                },
                recordId = record.cgmEntryRecordId ?: -1
            )

        }

        data class Friend(
            override val timestamp: Long,
            override val value: Float,
            @EntrySource override val source: String = "",
            val createdAt: Date? = null,
        ) : Entry(timestamp, value, source) {

            /**
             * Unlike Self, a friend entry stores createdAt as a parsed Date, which stays null when
             * the entity has no createdAt.
             */
            constructor(entity: FriendDailyDataEntity.ContinuousGlucoseEntity.Entry): this(
                timestamp = entity.timestamp ?: 0,
                value = entity.value ?: 0f,
                source = entity.source.orEmpty(),
                createdAt = entity.createdAt?.parseIsoSeconds()
            )
        }
    }
}
