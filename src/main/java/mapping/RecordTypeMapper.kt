/*
 * Checks health record type strings against a fixed set of nine known types and returns a known
 * value unchanged. Both methods hold the same list and differ only in what an unknown value gives:
 * an empty string or null. A type added to one list must also be added to the other.
 */
package mapping

/**
 * ヘルスケアの種類を表すクラス
 */
class RecordTypeMapper {
    /**
     * Matching is exact and case-sensitive, so Food or a padded value is treated as unknown.
     */
    companion object {
        /** 記録タイプを正規化 */
        fun normalizeRecordType(type: String?): String = when (type) {
            "bp_and_hr" -> "bp_and_hr"
            "medicine" -> "medicine"
            "abdominal_circumference" -> "abdominal_circumference"
            "food" -> "food"
            "mood" -> "mood"
            "note" -> "note"
            "glucose" -> "glucose"
            "bw_and_bf" -> "bw_and_bf"
            "exercise" -> "exercise"
            else -> ""
        }

        /** 記録タイプを検索 */
        fun findRecordType(value: String?): String? = when (value) {
            "bp_and_hr" -> "bp_and_hr"
            "medicine" -> "medicine"
            "abdominal_circumference" -> "abdominal_circumference"
            "food" -> "food"
            "mood" -> "mood"
            "note" -> "note"
            "glucose" -> "glucose"
            "bw_and_bf" -> "bw_and_bf"
            "exercise" -> "exercise"
            else -> null
        }
    }
}
