/*
 * Holds one OCR-read lab row as plain strings, serialized by Gson under fixed field names, and
 * resolves its item name to a lab test.
 */
package app.labtest

import app.lab.entity.OcrResultEntity
import com.google.gson.annotations.SerializedName
import lab.ocr.LabDataTypeMapper
import lab.ocr.LabTestFactory
import lab.test.LabTest

data class LabItem(
    @field:SerializedName("item")
    val item: String = "",
    @field:SerializedName("value")
    val value: String = "",
    @field:SerializedName("unit")
    val unit: String = "",
    @Transient val duplicated: Boolean = false
) {
    constructor(entity: OcrResultEntity) : this(
        item = entity.item ?: "",
        value = entity.value ?: "",
        unit = entity.unit ?: ""
    )

    fun toLabTest(): LabTest {
        // Throws when item has no normalized key; LabImageData keeps only entity rows whose item
        // normalizes.
        val key = LabDataTypeMapper.normalizeKey(item)!!
        return LabTestFactory.createTest(key)
    }
}
