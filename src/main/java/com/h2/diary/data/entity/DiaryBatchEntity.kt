/*
 * Builds the JSON upload payload for a diary batch from the DiaryBatch model, with SerializedName
 * giving each field's wire key. The secondary constructor does the conversion: it sorts the
 * diaries by recordedAt and wraps each one, and it turns the optional meter and product into
 * nested entities, which stay null when the model has none. The nested meter and product
 * constructors also turn empty strings into null.
 */
package com.h2.diary.data.entity

import app.datetime.formatIsoSecondsLocal
import app.datetime.formatIsoSecondsOffset
import app.device.DeviceTypes
import com.google.gson.annotations.SerializedName
import com.h2.diary.data.annotation.DiaryBatchExtraCategory
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.UserMeter
import java.util.Date

data class DiaryBatchEntity(
    @SerializedName("batch_uuid")
    val batchUUID: String? = null,
    @SerializedName("sync_time")
    val syncTime: String? = null,
    @SerializedName("extra_category")
    val extraCategory: String? = null,
    @SerializedName("diaries")
    val diaries: List<UploadDiaryEntity>? = null,
    @SerializedName("meter")
    val meter: MeterEntity? = null,
    @SerializedName("product")
    val product: H2ProductEntity? = null,
) {

    /**
     * Arguments are positional and must keep the primary constructor's field order.
     */
    constructor(data: DiaryBatch) : this(
        data.batchUUID,
        // sync time is sent with a fixed "+0000" offset suffix
        data.syncTime.formatIsoSecondsLocal() + "+0000",
        DiaryBatchExtraCategory.toString(data.extraCategory),
        toUploadDiaryEntities(data.diaryList),
        toMeterEntity(data.userMeter, data.diffTimeOfMeter),
        toH2ProductEntity(data.h2Product)
    )

    data class MeterEntity(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("refer_number")
        val referNumber: Long? = null,
        @SerializedName("serial_number")
        val serialNumber: String? = null,
        @SerializedName("mac_address")
        val macAddress: String? = null,
        @SerializedName("software_version")
        val softwareVersion: String? = null,
        @SerializedName("firmware_version")
        val firmwareVersion: String? = null,
        @SerializedName("model")
        val model: String? = null,
        @SerializedName("sync_method")
        val syncMethod: String? = null,
        @SerializedName("user_tag_id")
        val userTagId: Int? = null,
        @SerializedName("diff_time")
        val diffTime: Long? = null,
        @SerializedName("is_autosync")
        val isAutoSync: Boolean? = null,
        @SerializedName("insulin_id")
        val insulinId: Long? = null,
        @SerializedName("data_types_of_settings")
        val dataTypesOfSettings: List<String>? = null,
        @SerializedName("last_measurement_data")
        val lastMeasurementData: List<LastMeasurementEntity>? = null,
        @SerializedName("extra")
        val extra: ExtraEntity? = null
    ) {
        // lastIndex is a var, so it can be changed after the entity is built, unlike the other
        // fields.
        data class LastMeasurementEntity(
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("last_recorded_at")
            val lastRecordedAt: String? = null,
            @SerializedName("last_index")
            var lastIndex: Int? = null,
        )

        data class ExtraEntity(
            @SerializedName("system_id")
            val systemId: String? = null
        ) {
            /**
             * Copies only systemId from the model's Extra.
             */
            constructor(extra: UserMeter.Extra) : this(extra.systemId)
        }

        // diffTime comes from the batch, not from UserMeter. insulinId is sent only when
        // isInsulinIdExisted() is true. The last-measurement list is merged from two maps keyed by
        // the same type string.
        constructor(userMeter: UserMeter, diffTime: Long) : this(
            userMeter.name,
            userMeter.referNumber,
            userMeter.serialNumber,
            userMeter.macAddress.ifEmpty { null },
            userMeter.softwareVersion.ifEmpty { null },
            userMeter.firmwareVersion.ifEmpty { null },
            userMeter.model,
            DeviceTypes.toDeviceType(userMeter.syncMethod),
            userMeter.userTagId,
            diffTime,
            userMeter.isAutoSync,
            if (userMeter.isInsulinIdExisted()) userMeter.insulinId else null,
            userMeter.dataTypesOfSettings,
            toLastMeasurementEntities(userMeter.lastDateTime, userMeter.lastIndexOfRecord),
            userMeter.extra?.let { ExtraEntity(it) }
        )

        companion object {
            // Emits one entry per key of lastDateTime and looks up the index under the same key,
            // defaulting to 0. For example, {"bg": d} and {} give [("bg", d formatted, 0)]. Keys
            // found only in lastIndexOfRecord are dropped. Entry order follows HashMap iteration.
            private fun toLastMeasurementEntities(
                lastDateTime: HashMap<String, Date>,
                lastIndexOfRecord: HashMap<String, Int>
            ): List<LastMeasurementEntity>? {
                // The capacity is set to the final size, because each lastDateTime entry adds
                // exactly one element.
                val entities = ArrayList<LastMeasurementEntity>(lastDateTime.size)
                lastDateTime.entries.forEach {
                    entities.add(
                        LastMeasurementEntity(
                            it.key,
                            it.value.formatIsoSecondsOffset(),
                            lastIndexOfRecord[it.key] ?: 0
                        )
                    )
                }

                // An empty map yields null rather than an empty list.
                return if (entities.isEmpty()) null else entities
            }
        }
    }

    data class H2ProductEntity(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("serial_number")
        val serialNumber: String? = null,
        @SerializedName("mac_address")
        val macAddress: String? = null,
        @SerializedName("firmware")
        val firmware: String? = null,
    ) {
        /**
         * serialNumber is passed through unchanged, while name, macAddress and firmware become
         * null when empty.
         */
        constructor(product: H2Product) : this(
            product.name.ifEmpty { null },
            product.serialNumber,
            product.macAddress.ifEmpty { null },
            product.firmware.ifEmpty { null },
        )
    }

    companion object {
        private fun toUploadDiaryEntities(diaryList: List<Diary>): List<UploadDiaryEntity> {
            // sortedBy is stable, so diaries with equal recordedAt keep their input order. An
            // empty input gives an empty list, not null.
            return diaryList.sortedBy { it.recordedAt }.map {
                UploadDiaryEntity(it)
            }
        }

        /**
         * A null meter stays null instead of producing an empty MeterEntity.
         */
        private fun toMeterEntity(userMeter: UserMeter?, diffTime: Long): MeterEntity? {
            return if (userMeter != null) MeterEntity(userMeter, diffTime) else null
        }

        /**
         * Same null passthrough as toMeterEntity, applied to the product.
         */
        private fun toH2ProductEntity(h2Product: H2Product?): H2ProductEntity? {
            return if (h2Product != null) H2ProductEntity(h2Product) else null
        }
    }
}
