package app.diary.model

import com.google.gson.annotations.SerializedName

// 单条运动识别数据实体类
data class VoiceDiaryExerciseEntity(
    // 运动名称
    @SerializedName("exercise_name")
    val name: String? = null,

    // 运动时长
    @SerializedName("exercise_duration")
    val duration: Float? = null,

    // 运动的时长的时间单位
    @SerializedName("exercise_duration_unit")
    val unit: String? = null
)
