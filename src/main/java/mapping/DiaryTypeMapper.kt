/*
 * Recognises only the diary type, passing it through unchanged.
 */
package mapping

/**
 * 日記の種類を表すクラス
 */
class DiaryTypeMapper {
    companion object {
        /**
         * Null or any other value yields an empty string.
         */
        fun normalizeDiaryType(type: String?): String = when (type) {
            "diary" -> "diary"
            else -> ""
        }

        /**
         * Null or any other value yields null instead.
         */
        fun findDiaryType(value: String?): String? = when (value) {
            "diary" -> "diary"
            else -> null
        }
    }
}
