/*
 * Turns nullable chart entities into non-null, serializable view models and checks whether the
 * result is complete enough to draw. Each class has a secondary constructor that takes the
 * matching entity. It swaps missing strings for empty ones, missing lists for empty lists and
 * missing booleans for false, and resolves enum names through fromName, converting nested entities
 * top-down from ChartData. Validation runs the same tree: ChartData asks its metrics and
 * GraphData, GraphData asks both axes and each series, and each series asks its metadata, points
 * and icons. DietInfo takes no part in validity; its own isShow decides whether it has content.
 */
package com.h2.chat.model.data

import app.diary.chart.DecimalPlaces
import app.diary.chart.DiaryCategory
import app.diary.chart.DiaryOpenMode
import app.diary.chart.LineType
import app.diary.chart.Priority
import app.diary.chart.SeriesStyle
import app.diary.chart.ValueType
import chat.entity.ChartDataEntity
import chat.entity.ChartDataEntity.DietInfoEntity
import chat.entity.ChartDataEntity.GraphDataEntity
import chat.entity.ChartDataEntity.GraphDataEntity.AxisEntity
import chat.entity.ChartDataEntity.GraphDataEntity.SeriesEntity
import chat.entity.ChartDataEntity.GraphDataEntity.SeriesEntity.DataEntity
import chat.entity.ChartDataEntity.GraphDataEntity.SeriesEntity.IconEntity
import chat.entity.ChartDataEntity.GraphDataEntity.SeriesEntity.MetadataEntity
import chat.entity.ChartDataEntity.MetricEntity
import java.io.Serializable

data class ChartData(
    val title: String = "",
    val metrics: List<Metric> = emptyList(),
    val graphData: GraphData = GraphData(),
    val dietInfo: DietInfo? = null
) : Serializable {

    /**
     * A null graphData entity becomes a default GraphData whose graphType is null, so such a chart
     * always fails isValid.
     */
    constructor(entity: ChartDataEntity) : this(
        entity.title.orEmpty(),
        entity.metrics?.map { Metric(it) } ?: emptyList(),
        entity.graphData?.let { GraphData(it) } ?: GraphData(),
        entity.dietInfo?.let { DietInfo(it) }
    )

    fun isValid(): Boolean {
        // An empty metric list passes, but one invalid metric rejects the whole chart before the
        // graph is checked.
        if (metrics.isNotEmpty() && metrics.any { !it.isValid() }) return false
        return graphData.isValid()
    }

    data class GraphData(
        val graphType: LineType? = null,
        val yAxis: AxisProperties = AxisProperties(),
        val xAxis: AxisProperties = AxisProperties(),
        val series: List<Series> = emptyList()
    ) : Serializable {

        /**
         * fromName results are stored as nullable, so a graph type name that does not resolve
         * leaves graphType null and fails isValid.
         */
        constructor(entity: GraphDataEntity) : this(
            LineType.fromName(entity.graphType),
            entity.yAxisProperties?.let { AxisProperties(it) } ?: AxisProperties(),
            entity.xAxisProperties?.let { AxisProperties(it) } ?: AxisProperties(),
            entity.series?.map { Series(it) } ?: emptyList()
        )

        fun isValid(): Boolean {
            if (graphType == null) return false
            if (!yAxis.isValid() || !xAxis.isValid()) return false

            // A graph with no series is still valid as long as its type and both axes are.
            if (series.isNotEmpty() && series.any { !it.isValid() }) return false

            return true
        }

        data class Series(
            val metadata: Metadata = Metadata(),
            val dataPoints: List<DataPoint> = emptyList(),
            val dataIcons: List<DataIcon> = emptyList()
        ) : Serializable {

            constructor(entity: SeriesEntity) : this(
                entity.metadata?.let { Metadata(it) } ?: Metadata(),
                entity.data?.map { DataPoint(it) } ?: emptyList(),
                entity.icons?.map { DataIcon(it) } ?: emptyList()
            )

            /**
             * True when at least one icon is valid, unlike isValid, which rejects the series if
             * any icon is invalid.
             */
            fun hasIcons(): Boolean {
                return dataIcons.any { it.isValid() }
            }

            fun isValid(): Boolean {
                if (!metadata.isValid()) return false
                if (dataPoints.isNotEmpty() && dataPoints.any { !it.isValid() }) return false
                if (dataIcons.isNotEmpty() && dataIcons.any { !it.isValid() }) return false
                return true
            }

            data class Metadata(
                val name: String = "",
                val lineType: SeriesStyle? = null,
                val lineColor: String = "",
                val isShowXValueLabel: Boolean = false,
                val isShowYValueLabel: Boolean = false,
            ) : Serializable {

                constructor(entity: MetadataEntity) : this(
                    entity.name.orEmpty(),
                    SeriesStyle.fromName(entity.lineType),
                    entity.lineColor.orEmpty(),
                    entity.showXValueLabel ?: false,
                    entity.showYValueLabel ?: false
                )

                /**
                 * True when either axis label flag is set.
                 */
                val isShowLabel: Boolean
                    get() = isShowXValueLabel || isShowYValueLabel

                fun isValid(): Boolean {
                    // The series name may be empty; only a resolved style and a non-empty colour
                    // are required.
                    return lineType != null && lineColor.isNotEmpty()
                }
            }

            data class DataPoint(
                val xValue: String = "",
                val yValue: String = "",
                val isShowLabel: Boolean = false,
            ) : Serializable {

                constructor(entity: DataEntity) : this(
                    entity.x.orEmpty(),
                    entity.y.orEmpty(),
                    entity.showLabel ?: false
                )

                fun isValid(): Boolean {
                    // Coordinates stay as strings and are only checked for non-emptiness, not
                    // parsed as numbers.
                    return xValue.isNotEmpty()
                            && yValue.isNotEmpty()
                }
            }

            data class DataIcon(
                val xValue: String = "",
                val iconType: DiaryCategory? = null,
                val action: DiaryOpenMode = DiaryOpenMode.NONE,
                val resourceId: String = "",
            ) : Serializable {

                constructor(entity: IconEntity) : this(
                    entity.x.orEmpty(),
                    DiaryCategory.fromName(entity.iconType),
                    DiaryOpenMode.fromName(entity.action),
                    entity.resourceId.orEmpty()
                )

                /**
                 * resourceId is only required when there is an action to perform: action NONE with
                 * an empty resourceId is valid, while any other action needs one.
                 */
                fun isValid(): Boolean {
                    return xValue.isNotEmpty()
                            && iconType != null && (DiaryOpenMode.NONE == action || resourceId.isNotEmpty())
                }
            }
        }

        /**
         * Represents metadata for one axis (X or Y).
         */
        data class AxisProperties(
            val label: String = "",
            val unit: String = "",
            val dataType: ValueType? = null,
            val axisNumberFormat: DecimalPlaces = DecimalPlaces.NONE,
            val min: Float? = null,
            val max: Float? = null,
            val tickInterval: Float? = null,
            val isShowGridlines: Boolean = false,
        ) : Serializable {

            /**
             * min, max and tickInterval are copied unchanged and may stay null.
             */
            constructor(entity: AxisEntity) : this(
                entity.label.orEmpty(),
                entity.unit.orEmpty(),
                ValueType.fromName(entity.dataType),
                DecimalPlaces.fromName(entity.axisNumberFormat),
                entity.min,
                entity.max,
                entity.tickInterval,
                entity.showGridlines ?: false
            )

            /**
             * Returns true and the number of ticks from min to max inclusive only when all three
             * bounds are set, otherwise false with defaultCount. For example, min 0, max 100 and
             * interval 20 give (100 - 0) / 20 + 1 = 6, so (true, 6). toInt truncates, so min 0,
             * max 10 and interval 3 give 4.33, which becomes 4.
             */
            fun forceLabelCount(defaultCount: Int): Pair<Boolean, Int> {
                val flag = (tickInterval != null && min != null && max != null)
                val calculated = if (tickInterval != null && min != null && max != null) {
                    ((max - min) / tickInterval + 1).toInt()
                } else defaultCount
                return flag to calculated
            }

            /**
             * Builds text such as "Weight (kg)" from label "Weight" and unit "kg". With an empty
             * unit the result is the bare label; with an empty label and a unit it is " (kg)".
             */
            fun getAxisLabel(): String {
                val builder = StringBuilder()
                builder.append(label)
                if (unit.isNotEmpty()) {
                    builder.append(" ")
                    builder.append("($unit)")
                }
                return builder.toString()
            }

            fun isValid(): Boolean {
                // Only the value type must resolve; the range, tick interval and format are
                // optional.
                return dataType != null
            }
        }
    }

    /**
     * Represents a single metric item.
     */
    data class Metric(
        val label: String = "",
        val value: String = "",
        val unit: String = "",
        val valueLevel: Priority? = null,
    ) : Serializable {

        constructor(entity: MetricEntity) : this(
            entity.label.orEmpty(),
            entity.value.orEmpty(),
            entity.unit.orEmpty(),
            Priority.fromName(entity.valueLevel)
        )

        /**
         * The unit may be empty, but the label, the value and a resolved level are required.
         */
        fun isValid(): Boolean {
            return label.isNotEmpty()
                    && value.isNotEmpty()
                    && valueLevel != null
        }
    }

    data class DietInfo(
        val title: String = "",
        val text: String = "",
        val imageUrls: List<Image> = emptyList(),
        val relevantDietDiaryIds: List<Long> = emptyList()
    ) : Serializable {

        /**
         * The entity's name becomes the title, and each image records its position in the entity
         * list as its index.
         */
        constructor(entity: DietInfoEntity) : this(
            entity.name.orEmpty(),
            entity.text.orEmpty(),
            entity.images?.mapIndexed { index, image -> Image(image, index) } ?: emptyList(),
            entity.relevantDietDiaries ?: emptyList()
        )

        /**
         * Diary ids alone do not make the block visible.
         */
        fun isShow(): Boolean {
            return title.isNotEmpty()
                    || text.isNotEmpty()
                    || imageUrls.isNotEmpty()
        }

        data class Image(
            val thumbUrl: String = "",
            val fullUrl: String = "",
            val index: Int = 0
        ) : Serializable {
            /**
             * index is passed by name, so thumb and full fill the first two parameters by
             * position.
             */
            constructor(entity: ChartDataEntity.DietInfoEntity.ImageEntity, idx: Int) : this(
                entity.thumb.orEmpty(),
                entity.full.orEmpty(),
                index = idx
            )
        }
    }

}
