/*
 * Models one medicine entry with mutable, mostly open properties, and builds it from a server
 * medicine entity, a stored local record, or catalog data for insulin or oral medicines. Each
 * constructor fills the shared primary fields through the primary constructor, then sets the extra
 * state that source carries, such as serving, priming, category, visibility or countries. clone
 * replaces the photo list and reminder so that edits to a copy do not touch those parts of the
 * original. Equality and hashing use the same five fields, so instances behave consistently as
 * keys in sets and maps.
 */
package com.h2.medication.data.model

import com.h2.diary.data.model.DiaryPhoto
import com.h2.medication.data.annotation.MedicineUnitType
import com.h2.medication.data.db.MedicineRecord
import com.h2.medication.data.entity.MedicineDataEntity
import com.h2.medication.data.entity.MedicineEntity
import com.h2.medication.data.enums.MedicineCategory
import com.h2.medication.data.enums.MedicineType
import com.h2.medication.data.enums.MedicineUploadType

import h2.com.basemodule.sync.data.model.AvailableCountries

import java.io.Serializable

import locale.getLanguageKey

import up.getDisplayName
import up.getDisplayUnit
import up.toDiaryPhotos

/**
 * The primary constructor parameters are plain values copied into open var properties below, so
 * subclasses can override the accessors.
 */
open class Medicine(
    id: Long = -1L,
    name: String? = "",
    type: MedicineType = MedicineType.CUSTOM,
    @MedicineUnitType.Type
    unit: String? = "units",
    isPreference: Boolean = true,
    reminder: Reminder = Reminder(),
    photos: MutableList<DiaryPhoto> = ArrayList(),
    usage: String? = "",
) : Serializable, Cloneable {
    companion object {
        /**
         * isValidInsulinDose needs serving strictly above this value, so a serving of 2.0 is
         * rejected and 2.5 is accepted.
         */
        const val MINIMUM_DOSE_VALUE = 2f
    }

    open var id = id
    open var name = name
    open var type = type
    open var unit = unit
    open var isPreference: Boolean = isPreference
    open var reminder = reminder
    open var photos = photos
    open var usage = usage
    /**
     * Starts false and changes only through setIsTitrationInsulin.
     */
    var isTitrationInsulin: Boolean = false
        private set
    var isNotVisible = false
    var medicineCategory: MedicineCategory? = null
    /**
     * Stays 1 unless the catalog insulin constructor receives a ratio from its entity.
     */
    var unitIncrementRatio = 1F
    var prefilledInsulinUid: Long? = null
    var availableCountries: AvailableCountries? = null
    var isManually = true
    var serving: Float? = null
    /**
     * Remains null except when built from a MedicineRecord.
     */
    var medicineUploadTypes: MutableMap<MedicineUploadType, Boolean>? = null
    var isPriming = false

    /**
     * With isApiTesting the entity's raw name and a fixed "units" are used, and the uid and type
     * lookups are skipped; isPreference is always true, and a missing reminder entity gives a
     * fresh Reminder.
     */
    constructor(
        medicineEntity: MedicineEntity,
        medicineType: MedicineType,
        isApiTesting: Boolean
    ) : this(
        medicineEntity.uid,
        if (isApiTesting) medicineEntity.name else getDisplayName(
            medicineEntity.uid,
            medicineType
        ),
        medicineType,
        if (isApiTesting) "units" else getDisplayUnit(
            medicineEntity.uid,
            medicineType
        ),
        true,
        medicineEntity.reminderEntity?.let { Reminder(it) } ?: Reminder(),
        medicineEntity.pictureEntity.toDiaryPhotos(),
        medicineEntity.usage
    )

    /**
     * Name and unit come from the caller, not from the record, and usage keeps its default "",
     * because the record's fields passed here do not include it.
     */
    constructor(
        medicineRecord: MedicineRecord,
        medicineName: String,
        @MedicineUnitType.Type
        medicineUnitType: String
    ) : this(
        medicineRecord.id,
        medicineName,
        medicineRecord.type,
        medicineUnitType,
        medicineRecord.isPreference,
        medicineRecord.reminder,
        medicineRecord.photos
    ) {
        this.serving = medicineRecord.serving
        this.medicineUploadTypes = medicineRecord.medicineUploadTypes
        this.isManually = medicineRecord.isManually
        this.isPriming = medicineRecord.isPriming
    }

    /**
     * Catalog insulin is not a preference. The null-safe fallbacks leave the ratio at 1 and the
     * category as passed, including null.
     */
    constructor(uid: Long, entity: MedicineDataEntity, medicineCategory: MedicineCategory?) : this(
        uid,
        entity.getDisplayName(),
        MedicineType.INSULIN,
        MedicineUnitType.toType(entity.unit),
        false
    ) {
        this.medicineCategory = medicineCategory
        // Hidden when deprecated or when no display name exists for the current language key. For
        // example, isDeprecated null with a name present stays visible, while isDeprecated true
        // hides it regardless of names.
        this.isNotVisible = entity.isDeprecated == true
            || entity.displayName?.get(getLanguageKey(false)) == null
        unitIncrementRatio = entity.unitIncrementRatio ?: 1F
        this.prefilledInsulinUid = entity.prefilledInsulinUid
        this.availableCountries =
            AvailableCountries(entity.availableCountriesEntity)
    }

    /**
     * Catalog oral medicines get the fixed unit "tablets" and leave category, ratio and countries
     * at their defaults.
     */
    constructor(uid: Long, entity: MedicineDataEntity) : this(
        uid,
        entity.getDisplayName(),
        MedicineType.ORAL,
        "tablets",
        false
    ) {
        this.isNotVisible = entity.isDeprecated == true
            || entity.displayName?.get(getLanguageKey(false)) == null
    }

    /**
     * super.clone() is shallow, so the photos list and reminder are replaced here. Each new
     * DiaryPhoto gets only thumbnail, photoUrl and localUrl. Other reference fields, such as
     * medicineUploadTypes and availableCountries, stay shared with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Medicine {
        val newMedicine = super.clone() as Medicine
        // deep copy
        newMedicine.photos = photos.map {
            DiaryPhoto().apply {
                thumbnail = it.thumbnail
                photoUrl = it.photoUrl
                localUrl = it.localUrl
            }
        }.toMutableList()
        newMedicine.reminder = reminder.clone()

        return newMedicine
    }

    /**
     * Name, unit, reminder, usage and photos are ignored, so two instances that differ only in
     * their reminder compare equal. The javaClass check keeps a Medicine from ever equalling a
     * subclass instance with the same id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val medicine = other as Medicine

        if (id != medicine.id) return false
        if (type != medicine.type) return false
        if (serving != medicine.serving) return false
        if (isPriming != medicine.isPriming) return false

        return isManually == medicine.isManually
    }

    /**
     * Hashes exactly the fields equals compares, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (serving?.hashCode() ?: 0)
        result = 31 * result + isPriming.hashCode()
        result = 31 * result + isManually.hashCode()
        return result
    }

    override fun toString() =
        "Medicine(id = $id, name = $name, medicineCategory = $medicineCategory, type = $type, reminder = $reminder, serving = $serving, isManually = $isManually, isPriming = $isPriming, isNotVisible = $isNotVisible,isTitrationInsulin = $isTitrationInsulin)"

    fun hasTakeTime(): Boolean = reminder.takeTimes.isNotEmpty()

    /**
     * Returns false when no country data was set, which covers every constructor except the
     * catalog insulin one.
     */
    fun isUserCountryAvailable(userCountry: String?): Boolean =
        availableCountries?.isUserCountryAvailable(userCountry) ?: false

    /**
     * A null serving counts as 0 and so fails, and priming entries never count as doses.
     */
    fun isValidInsulinDose(): Boolean = !isPriming && (serving ?: 0f) > MINIMUM_DOSE_VALUE

    /**
     * Ids of 0 or below never match, so the default id -1 paired with a titration id of -1 still
     * yields false.
     */
    fun setIsTitrationInsulin(titrationInsulinId: Long) {
        isTitrationInsulin = titrationInsulinId > 0 && titrationInsulinId == id
    }
}
