package a1c

import java.util.Date

/** One stored A1c reading, as A1cRecord copies it: ids, date, value and unit, status, note and source. */
data class A1cEntity(
    val id: Long? = null,
    val a1cId: Long? = null,
    val recordedDate: Date? = null,
    val value: Float? = null,
    val unit: String? = null,
    val status: String? = null,
    val note: String? = null,
    val sourceType: String? = null,
    val sourceName: String? = null,
)
