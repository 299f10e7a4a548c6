package app.diary.model

import com.google.gson.annotations.SerializedName

// 单条日记语音识别数据实体类
data class VoiceDiaryEntity(
    // 血糖值
    @SerializedName("glucose")
    val glucose: Float? = null,

    // 体重
    @SerializedName("weight")
    val weight: Float? = null,

    // 体脂
    @SerializedName("body_fat")
    val bodyFat: Float? = null,

    // 腹围
    @SerializedName("abdominal_circumference")
    val abdominalCircumference: Float? = null,

    // 脉率
    @SerializedName("pulse")
    val pulse: Int? = null,

    // 收缩压
    @SerializedName("systolic")
    val systolic: Int? = null,

    // 舒张压
    @SerializedName("diastolic")
    val diastolic: Int? = null,

    // 状态
    @SerializedName("state")
    val state: String? = null,

    // 餐类型
    @SerializedName("meal_type")
    val mealType: String? = null,

    // 备注
    @SerializedName("notes")
    val notes: String? = null,

    // 记录时间
    @SerializedName("recorded_at")
    val recordedAt: String? = null,

    // 识别出的食物数据集合
    @SerializedName("food_data")
    val foodDataList: List<VoiceDiaryFoodEntity>? = null,

    // 识别出的运动数据集合
    @SerializedName("exercise_data")
    val exerciseDataList: List<VoiceDiaryExerciseEntity>? = null,

    // 识别出的药物数据集合
    @SerializedName("medicine_data")
    val medicineDataList: List<VoiceDiaryMedicineEntity>? = null
)
