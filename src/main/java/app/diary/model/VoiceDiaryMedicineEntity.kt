package app.diary.model

import com.google.gson.annotations.SerializedName

// 单条药品识别数据实体类
data class VoiceDiaryMedicineEntity(
    // 药物名称
    @SerializedName("medicine_name")
    val name: String? = null,

    // 药物剂量
    @SerializedName("dose_value")
    val value: Float? = null,

    // 药物剂量的单位
    @SerializedName("dose_unit")
    val unit: String? = null
)
