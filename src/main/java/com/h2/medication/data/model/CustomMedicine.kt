/*
 * Models a user-defined medicine that sits on the shared Medicine base with its type fixed to
 * MedicineType.CUSTOM, and adds an active flag, a custom unit and a category. Instances come
 * either from a stored CustomMedicineEntity or from a MedicineRecord, each mapped field by field.
 * The three category flags are computed once from the category given at construction.
 */
package com.h2.medication.data.model

import com.h2.diary.data.model.DiaryPhoto
import com.h2.medication.data.annotation.MedicineUnitType
import com.h2.medication.data.db.MedicineRecord
import com.h2.medication.data.entity.CustomMedicineEntity
import com.h2.medication.data.enums.CustomMedicineCategory
import com.h2.medication.data.enums.MedicineType
import hb.MedicineStatus
import up.PhotoMapper

/**
 * The overridden properties are handed to Medicine; only isActive, customUnit and
 * customMedicineCategory live in this class alone, and unit defaults to "units".
 */
class CustomMedicine(
    var isActive: Boolean = true,
    var customUnit: String? = null,
    var customMedicineCategory: CustomMedicineCategory? = null,
    @Transient override var isPreference: Boolean = false,
    @Transient override var id: Long,
    @Transient override var name: String? = null,
    @MedicineUnitType.Type @Transient override var unit: String? = "units",
    @Transient override var reminder: Reminder,
    @Transient override var photos: MutableList<DiaryPhoto>,
    @Transient override var usage: String? = null
) : Medicine(id, name, MedicineType.CUSTOM, unit, isPreference, reminder, photos) {

    /**
     * Evaluated once at construction, so assigning customMedicineCategory later leaves this flag
     * unchanged; a null category makes it false.
     */
    val isInjectable: Boolean =
        (CustomMedicineCategory.GLUCOSE_INJECTION == customMedicineCategory || CustomMedicineCategory.PRESSURE_INJECTION == customMedicineCategory || CustomMedicineCategory.CHOLESTEROL_INJECTION == customMedicineCategory)

    /**
     * True for GLUCOSE_INJECTION or GLUCOSE_ORAL, so a glucose medicine counts here whether
     * injected or oral.
     */
    val isInsulinType: Boolean =
        CustomMedicineCategory.GLUCOSE_INJECTION == customMedicineCategory || CustomMedicineCategory.GLUCOSE_ORAL == customMedicineCategory

    val isOralType: Boolean =
        CustomMedicineCategory.GLUCOSE_ORAL == customMedicineCategory || CustomMedicineCategory.PRESSURE_ORAL == customMedicineCategory || CustomMedicineCategory.CHOLESTEROL_ORAL == customMedicineCategory

    /**
     * Narrows the return type of Medicine's clone to CustomMedicine so callers need no cast.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): CustomMedicine {
        return super.clone() as CustomMedicine
    }

    /**
     * isActive is true only when the entity status equals MedicineStatus.ACTIVE.value, and a
     * missing reminderEntity becomes a default Reminder().
     */
    constructor(customMedicineEntity: CustomMedicineEntity) : this(
        isActive = customMedicineEntity.status == MedicineStatus.ACTIVE.value,
        customUnit = customMedicineEntity.customUnit,
        customMedicineCategory = CustomMedicineCategory.fromValue(customMedicineEntity.medicineType),
        isPreference = customMedicineEntity.isPreference,
        id = customMedicineEntity.id,
        name = customMedicineEntity.name,
        unit = MedicineUnitType.toType(customMedicineEntity.unit),
        reminder = customMedicineEntity.reminderEntity?.let { Reminder(it) } ?: Reminder(),
        photos = PhotoMapper.toPhotos(customMedicineEntity.pictureEntity),
        usage = customMedicineEntity.usage
    )

    /**
     * usage is not passed, so it stays null.
     */
    constructor(medicineRecord: MedicineRecord) : this(
        isActive = medicineRecord.isActive,
        customUnit = medicineRecord.customUnit,
        customMedicineCategory = medicineRecord.customMedicineCategory,
        isPreference = medicineRecord.isPreference,
        id = medicineRecord.id,
        name = medicineRecord.name,
        unit = medicineRecord.unit,
        reminder = medicineRecord.reminder,
        photos = medicineRecord.photos
    ) {
        // serving and medicineUploadTypes are not constructor parameters, so they are copied after
        // the primary constructor runs.
        serving = medicineRecord.serving
        medicineUploadTypes = medicineRecord.medicineUploadTypes
    }
}
