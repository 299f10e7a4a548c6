package app.diary.model

import com.google.gson.annotations.SerializedName

// 单条食材识别数据实体类
data class VoiceDiaryFoodEntity(
    // 食材名称
    @SerializedName("food_name")
    val name: String? = null,

    // 食材数量
    @SerializedName("food_quantity")
    val quantity: Float? = null,

    // 食材数量的单位
    @SerializedName("food_quantity_unit")
    val unit: String? = null
)
