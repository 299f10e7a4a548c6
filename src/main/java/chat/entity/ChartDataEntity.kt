/*
 * Describes one chart payload decoded from JSON with Gson: a title, metrics, plotted graph data
 * and optional diet information. Every field is nullable and defaults to null, so a key missing
 * from the JSON leaves its field null and readers must null-check each level. The class nesting
 * follows the JSON: a graph holds two axes and a list of series, and each series holds metadata,
 * points and icons.
 */
package chat.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is optional, so an empty JSON object yields an instance with all four fields
 * null.
 */
data class ChartDataEntity(
    @SerializedName("title") val title: String? = null,
    @SerializedName("metrics") val metrics: List<MetricEntity>? = null,
    @SerializedName("graph_data") val graphData: GraphDataEntity? = null,
    @SerializedName("diet_info") val dietInfo: DietInfoEntity? = null
) {
    /**
     * The value is kept as text, so any numeric parsing is left to whoever reads it.
     */
    data class MetricEntity(
        @SerializedName("label") val label: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("unit") val unit: String? = null,
        @SerializedName("value_level") val valueLevel: String? = null
    )

    /**
     * The axis keys contain hyphens, so they need explicit serialized names.
     */
    data class GraphDataEntity(
        @SerializedName("graph_type") val graphType: String? = null,
        @SerializedName("y-axis_properties") val yAxisProperties: AxisEntity? = null,
        @SerializedName("x-axis_properties") val xAxisProperties: AxisEntity? = null,
        @SerializedName("series") val series: List<SeriesEntity>? = null
    ) {
        /**
         * Both axes share this shape; min, max and tick interval are floats, while series points
         * are strings.
         */
        data class AxisEntity(
            @SerializedName("label") val label: String? = null,
            @SerializedName("unit") val unit: String? = null,
            @SerializedName("data_type") val dataType: String? = null,
            @SerializedName("axis_number_format") val axisNumberFormat: String? = null,
            @SerializedName("min") val min: Float? = null,
            @SerializedName("max") val max: Float? = null,
            @SerializedName("tick_interval") val tickInterval: Float? = null,
            @SerializedName("show_gridlines") val showGridlines: Boolean? = null
        )

        data class SeriesEntity(
            @SerializedName("metadata") val metadata: MetadataEntity? = null,
            @SerializedName("data") val data: List<DataEntity>? = null,
            @SerializedName("icons") val icons: List<IconEntity>? = null
        ) {
            data class MetadataEntity(
                @SerializedName("name") val name: String? = null,
                @SerializedName("line_type") val lineType: String? = null,
                @SerializedName("line_color") val lineColor: String? = null,
                @SerializedName("show_x_value_label") val showXValueLabel: Boolean? = null,
                @SerializedName("show_y_value_label") val showYValueLabel: Boolean? = null
            )

            /**
             * x and y arrive as strings, so plotting them needs a conversion that may fail.
             */
            data class DataEntity(
                @SerializedName("x") val x: String? = null,
                @SerializedName("y") val y: String? = null,
                @SerializedName("show_label") val showLabel: Boolean? = null
            )

            data class IconEntity(
                @SerializedName("x") val x: String? = null,
                @SerializedName("icon_type") val iconType: String? = null,
                @SerializedName("action") val action: String? = null,
                @SerializedName("resource_id") val resourceId: String? = null
            )
        }
    }

    /**
     * The diary list holds Long values read from "relevant_diet_diaries".
     */
    data class DietInfoEntity(
        // The JSON "title" field is exposed as the diet's name
        @SerializedName("title") val name: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("images") val images: List<ImageEntity>? = null,
        @SerializedName("relevant_diet_diaries") val relevantDietDiaries: List<Long>? = null
    ) {
        data class ImageEntity(
            @SerializedName("thumb") val thumb: String? = null,
            @SerializedName("full") val full: String? = null
        )
    }
}
