/*
 * Builds a lab image summary from a stored entity, keeping only OCR rows whose item maps to a
 * known lab key; a null id becomes 0.
 */
package app.labtest

import app.lab.entity.LabImageEntity
import lab.ocr.LabDataTypeMapper

data class LabImageData(
    val id: Int = 0,
    val diagnosedAt: String? = null,
    val labItems: List<LabItem> = emptyList(),
) {
    constructor(entity: LabImageEntity) : this(
        id = entity.id ?: 0,
        diagnosedAt = entity.diagnosedAt,
        labItems = entity.ocrResults.orEmpty()
            .filter { it.item?.let { item -> LabDataTypeMapper.normalizeKey(item) != null } ?: false }
            .map { LabItem(it) },
    )
}
