/*
 * Builds the Gson-serialized diary search body from a DiarySearch, holding its keywords, enabled
 * category and period labels, per-category value filters, a date range and the result preference.
 * The secondary constructor sends each part of DiarySearch to a matching nested entity or
 * companion helper. FilterDetailEntity reads filterCategoryMap to decide which category filters
 * appear. A disabled category leaves its field null.
 */
package com.h2.diary.model.entity

import app.datetime.formatIsoSecondsLocal
import com.google.gson.annotations.SerializedName
import com.h2.diary.model.data.DiaryFilterDetail.BodyFatFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.GlucoseFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.InsulinFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.MedicineFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.PressureFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.WeightFilterDetail
import com.h2.diary.model.data.DiarySearch
import diary.labels.DiaryPeriodMapper
import diary.labels.DiaryTypeMapper

data class DiarySearchEntity(
    @SerializedName("keywords")
    val keywords: List<String>,

    @SerializedName("filter_category")
    val filterCategory: List<String>,

    @SerializedName("filter_detail")
    val filterDetail: FilterDetailEntity,

    @SerializedName("search_periods")
    val searchPeriods: List<String>,

    @SerializedName("search_range")
    val searchRange: SearchRangeEntity,

    @SerializedName("search_extend")
    val searchExtend: String,
) {
    /**
     * filterCategoryMap feeds two steps: categoryLabels uses it for label strings and
     * FilterDetailEntity uses it to decide which filter fields are non-null.
     */
    constructor(data: DiarySearch) : this(
        keywords = data.keywordList,
        filterCategory = categoryLabels(data),
        filterDetail = FilterDetailEntity(data.filterDetail, data.filterCategoryMap),
        searchPeriods = periodLabels(data),
        searchRange = SearchRangeEntity(data.dateRange),
        searchExtend = data.resultPreference,
    )

    /**
     * A null field means the category was disabled or, for insulin, had no usable detail.
     */
    data class FilterDetailEntity(
        @SerializedName("bg")
        val bg: GlucoseEntity?,
        @SerializedName("bp")
        val bp: PressureEntity?,
        @SerializedName("weight")
        val weight: WeightEntity?,
        @SerializedName("body_fat")
        val bodyFat: BodyFatEntity?,
        @SerializedName("insulin")
        val insulin: List<InsulinEntity>?,
    ) {
        // A key missing from the map counts as disabled, because map[k] == true is false when the
        // lookup gives null.
        constructor(data: DiarySearch.FilterDetail, filterCategoryMap: Map<Int, Boolean>) : this(
            glucoseOf(data, filterCategoryMap),
            pressureOf(data, filterCategoryMap),
            weightOf(data, filterCategoryMap),
            bodyFatOf(data, filterCategoryMap),
            insulinOf(data, filterCategoryMap)
        )

        companion object {
            // Category keys: 1 glucose, 2 blood pressure, 3 weight, 4 body fat, 51 insulin
            private fun glucoseOf(
                data: DiarySearch.FilterDetail,
                map: Map<Int, Boolean>
            ): GlucoseEntity? {
                return if (map[1] == true) {
                    // If the glucose detail is not a GlucoseFilterDetail, the cast gives null and
                    // the entity is still built with both bounds null. Insulin handles the same
                    // case by returning null.
                    GlucoseEntity(data.glucose as? GlucoseFilterDetail)
                } else {
                    null
                }
            }

            private fun pressureOf(
                data: DiarySearch.FilterDetail,
                map: Map<Int, Boolean>
            ): PressureEntity? {
                return if (map[2] == true) {
                    PressureEntity(data.pressure as? PressureFilterDetail)
                } else {
                    null
                }
            }

            private fun weightOf(
                data: DiarySearch.FilterDetail,
                map: Map<Int, Boolean>
            ): WeightEntity? {
                return if (map[3] == true) {
                    WeightEntity(data.weight as? WeightFilterDetail)
                } else {
                    null
                }
            }

            private fun bodyFatOf(
                data: DiarySearch.FilterDetail,
                map: Map<Int, Boolean>
            ): BodyFatEntity? {
                return if (map[4] == true) {
                    BodyFatEntity(data.bodyFat as? BodyFatFilterDetail)
                } else {
                    null
                }
            }

            private fun insulinOf(
                data: DiarySearch.FilterDetail,
                map: Map<Int, Boolean>
            ): List<InsulinEntity>? {
                // Example: with map {51 to true}, the code goes on to read the insulin detail.
                // With 51 absent or false, the field is null.
                if (map[51] != true) return null

                // A wrong detail type ends here with null. An enabled category with an empty
                // medicineList gives an empty list instead.
                val medicine = data.insulin as? InsulinFilterDetail ?: return null

                return medicine.medicineList.map { InsulinEntity(it) }
            }
        }

        data class GlucoseEntity(
            @SerializedName("min")
            val min: Int?,

            @SerializedName("max")
            val max: Int?,
        ) {
            /**
             * Each bound is capped at 900 with no lower limit. For example, a max of 950 is sent
             * as 900, and 120 is sent unchanged. A null detail or null bound stays null.
             */
            constructor(data: GlucoseFilterDetail?) : this(
                min = data?.min?.toInt()?.coerceAtMost(900),
                max = data?.max?.toInt()?.coerceAtMost(900),
            )
        }

        data class PressureEntity(
            @SerializedName("sbp_min")
            val sbpMin: Int?,

            @SerializedName("sbp_max")
            val sbpMax: Int?,

            @SerializedName("dbp_min")
            val dbpMin: Int?,

            @SerializedName("dbp_max")
            val dbpMax: Int?,
        ) {
            /**
             * Unlike glucose, pressure bounds are converted without any cap.
             */
            constructor(data: PressureFilterDetail?) : this(
                sbpMin = data?.sbpMin?.toInt(),
                sbpMax = data?.sbpMax?.toInt(),
                dbpMin = data?.dbpMin?.toInt(),
                dbpMax = data?.dbpMax?.toInt(),
            )
        }

        data class WeightEntity(
            @SerializedName("min")
            val min: Float?,

            @SerializedName("max")
            val max: Float?,
        ) {
            /**
             * Bounds pass through unchanged, and a null detail gives both as null.
             */
            constructor(data: WeightFilterDetail?) : this(
                min = data?.min,
                max = data?.max
            )
        }

        data class BodyFatEntity(
            @SerializedName("min")
            val min: Float?,

            @SerializedName("max")
            val max: Float?,
        ) {
            /**
             * Same pass-through as weight: a null detail gives null min and max.
             */
            constructor(data: BodyFatFilterDetail?) : this(
                min = data?.min,
                max = data?.max
            )
        }

        data class InsulinEntity(
            @SerializedName("uid")
            val uid: Long,

            @SerializedName("min")
            val min: Float?,

            @SerializedName("max")
            val max: Float?,
        ) {
            /**
             * uid is non-null, so each insulin entry always carries a medicine id, while its
             * bounds may be null.
             */
            constructor(data: MedicineFilterDetail) : this(
                uid = data.uid,
                min = data.min,
                max = data.max
            )
        }
    }

    data class SearchRangeEntity(
        @SerializedName("start_date")
        val startDate: String,
        @SerializedName("end_date")
        val endDate: String,
    ) {
        /**
         * The formatted local value gets the constant text +0000 appended, so both dates end with
         * that offset whatever the value's zone.
         */
        constructor(data: DiarySearch.DateRange) : this(
            startDate = data.startDate.formatIsoSecondsLocal() + "+0000",
            endDate = data.endDate.formatIsoSecondsLocal() + "+0000",
        )
    }

    companion object {
        /**
         * Only entries whose value is true are kept. mapNotNull drops keys for which
         * DiaryTypeMapper.typeName returns null, so the labels can be fewer than the enabled keys.
         * Their order follows the map's iteration order.
         */
        private fun categoryLabels(data: DiarySearch): List<String> {
            return data.filterCategoryMap.filterValues { it }
                .mapNotNull { DiaryTypeMapper.typeName(it.key) }
        }

        /**
         * Here map is used instead of mapNotNull, so each enabled period key adds exactly one
         * label.
         */
        private fun periodLabels(data: DiarySearch): List<String> {
            return data.filterPeriodMap.filterValues { it }
                .map { DiaryPeriodMapper.periodName(it.key) }
        }
    }
}
