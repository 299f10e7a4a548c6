package h2.com.basemodule.sync.data.entity

import com.google.gson.annotations.SerializedName

/**
 *  裝置資訊。
 *
 */
data class DeviceEntity(
    /**
     * 品牌名。
     */
    @SerializedName("brand")
    val brand: String? = null,
    /**
     * 裝置型號列表。
     */
    @SerializedName("models")
    val meterEntities: List<MeterEntity>? = null,
)
