/*
 * Models an exercise as either a built-in Default entry, with a MET value and drawable icons, or a
 * user-made Custom entry, with picture URLs and an active flag. Both share an id, a name, an
 * intensity and a duration counted in minutes. The interface defaults treat low ids as unsaved and
 * split the duration into hours and minutes. Custom instances are built from a stored
 * ExerciseEntity or a HealthConnectExercise. Default resolves its icons by name at runtime through
 * ResourceLookup.
 */
package com.h2.exercise.model.data

import android.content.Context
import androidx.annotation.DrawableRes
import app.cgm.HealthConnectExercise
import app.diary.enums.ActiveStatus
import app.diary.enums.ChangeAction
import app.diary.enums.ExerciseIntensity
import com.h2.exercise.model.entity.ExerciseEntity
import app.files3.ResourceLookup
import java.io.Serializable

/**
 * 運動通用資料類別
 */
sealed interface Exercise : Serializable {
    val id: Long
    val name: String
    val intensityType: ExerciseIntensity
    /**
     * Counted in minutes; zero or less means no duration is set, as getHoursAndMinutes shows.
     */
    val duration: Int

    /**
     * @return 運動是否無效
     */
    fun isInvalid(): Boolean {
        // Uses <= rather than ==, so any id below -1 is also invalid: -5 gives true and 0 gives
        // false.
        return id <= INVALID_ID
    }

    /**
     * Splits the duration into whole hours and leftover minutes; for example, 135 gives 2 to 15
     * and 45 gives 0 to 45.
     */
    fun getHoursAndMinutes(): Pair<Int?, Int?> {
        // A zero or negative duration gives a pair of nulls rather than 0 to 0.
        if (duration <= 0) {
            return null to null
        }
        val hour = duration / 60
        val minute = duration % 60

        return hour to minute
    }

    companion object {
        /** 無效的 ID，用於表示未儲存或無效的運動 */
        const val INVALID_ID = -1L
    }

    /**
     * @property id Long 運動 ID
     * @property name String 運動名稱
     * @property intensityType ExerciseIntensity 運動強度類型
     * @property sort Int 運動排序
     * @property met Double 運動代謝當量，人體活動所測量到的新陳代謝結果
     * @property iconBaseName String 運動圖示基礎名稱
     */
    data class Default(
        override val id: Long = INVALID_ID,
        override val name: String = "",
        override val intensityType: ExerciseIntensity = ExerciseIntensity.NONE,
        override val duration: Int = 0,
        val sort: Int = 0,
        val met: Double = 0.0,
        private val iconBaseName: String = ""
    ) : Exercise {

        /**
         * The result depends on a drawable whose name equals iconBaseName; for the selected
         * variant, see getSelectedIconResId.
         */
        @DrawableRes
        fun getIconResId(context: Context): Int {
            return ResourceLookup.getDrawableId(context, iconBaseName)
        }

        @DrawableRes
        fun getSelectedIconResId(context: Context): Int {
            // 設計限制{圖名 + "_s"}，會找到該圖示的selected state
            return ResourceLookup.getDrawableId(context, "${iconBaseName}_s")
        }
    }

    /**
     * 自訂運動
     *
     * @property id Long 運動 ID
     * @property name String 運動名稱
     * @property intensityType ExerciseIntensity 運動強度類型
     * @property isActive Boolean 是否啟用
     * @property pictureUrl String? 運動圖片 URL
     * @property thumbnailUrl String? 運動縮圖 URL
     */
    data class Custom(
        override val id: Long = INVALID_ID,
        override val name: String = "",
        override val intensityType: ExerciseIntensity = ExerciseIntensity.NONE,
        override val duration: Int = 0,
        val isActive: Boolean = false,
        val pictureUrl: String? = null,
        val thumbnailUrl: String? = null,
        val uploadType: ChangeAction? = null
    ) : Exercise {

        val hasLocalPicture: Boolean
            get() = !pictureUrl.isNullOrEmpty() &&
                    pictureUrl.startsWith("http", true).not()

        companion object {
            /**
             * 從運動 Entity 轉換
             */
            fun fromEntity(entity: ExerciseEntity): Custom = entity.run {
                // Duration and uploadType are not read from the entity and keep their defaults of
                // 0 and null; a null entity id becomes INVALID_ID.
                Custom(
                    id = id ?: INVALID_ID,
                    name = name.orEmpty(),
                    intensityType = ExerciseIntensity.fromValue(data?.intensity),
                    isActive = ActiveStatus.fromValue(status).isActive,
                    pictureUrl = pictureUrl,
                    thumbnailUrl = thumbnailUrl
                )
            }

            /**
             * 從健康連結取得的運動轉換
             */
            fun fromHealthConnectExercise(healthConnectExercise: HealthConnectExercise): Custom {
                // Only the name and intensity carry over, so the result has INVALID_ID, is
                // inactive and has no pictures.
                return Custom(
                    name = healthConnectExercise.name,
                    intensityType = healthConnectExercise.intensityType
                )
            }
        }
    }
}
