/*
 * Models a medication as one of three variants, Insulin, Oral and Custom, which share an id, name,
 * unit, preference flag, dose, reminder, picture and upload flags. Each variant can be built from
 * a catalog JSON entity, from a user entity merged with a catalog entry, or from a stored
 * MedicineRecord. The catalog variants take their unit, category and display names from the
 * catalog object rather than from the stored data. The base class hands copies, type tags and
 * comparisons to the variant, so adding a variant needs a new branch in every when. Each variant
 * writes itself to a Parcel field by field, and its CREATOR must read the same fields in the same
 * order.
 */
package com.h2.medication.model.data

import android.os.Parcel
import android.os.Parcelable
import app.status.ActivityStatus
import com.h2.core.database.records.medicine.MedicineRecord
import com.h2.medication.model.entity.CustomMedicineEntity
import com.h2.medication.model.entity.InsulinJsonEntity
import com.h2.medication.model.entity.MedicineEntity
import com.h2.medication.model.entity.OralMedicineJsonEntity
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.InsulinCategory
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.medication.model.enums.MedicineUploadType
import h2.com.basemodule.sync.data.model.AvailableCountries
import java.io.Serializable
import medicine.toMedicinePicture
import medicine.toMedicineReminder
import medicine.toMedicineUploadTypes

/**
 * Medication data model
 */
sealed class Medicine(
    @Transient open val uid: Long,
    @Transient open val name: String,
    @Transient open val unitType: MedicineUnitType,
    @Transient open val isPreference: Boolean,
    @Transient open val serving: Float?,
    @Transient open val reminder: MedicineReminder,
    @Transient open val picture: MedicinePicture,
    @Transient open val medicineUploadTypes: Map<MedicineUploadType, Boolean>
) : Parcelable, Serializable {

    /**
     * Returns a copy of the same variant in which each non-null argument replaces the matching
     * field and each null keeps the current value, so this cannot set serving back to null.
     * isPriming and isManually reach only Insulin; Oral and Custom ignore them. For example,
     * copyWith(serving = 4f) on an Insulin with serving 2f and isPriming true gives serving 4f
     * with isPriming still true. Nested objects stay shared with the original, unlike with
     * deepCopy.
     */
    fun copyWith(
        serving: Float? = null,
        reminder: MedicineReminder? = null,
        picture: MedicinePicture? = null,
        isPriming: Boolean? = null,
        isManually: Boolean? = null
    ) = when (this) {
            is Insulin -> copy(
                serving = serving ?: this.serving,
                reminder = reminder ?: this.reminder,
                picture = picture ?: this.picture,
                isPriming = isPriming ?: this.isPriming,
                isManually = isManually ?: this.isManually
            )

            is Oral -> copy(
                serving = serving ?: this.serving,
                reminder = reminder ?: this.reminder,
                picture = picture ?: this.picture
            )

            is Custom -> copy(
                serving = serving ?: this.serving,
                reminder = reminder ?: this.reminder,
                picture = picture ?: this.picture
            )
        }

    /**
     * Every variant overrides this, so the call resolves to the variant's own deepCopy. That
     * version gives the copy new takeTimes and upload-type maps, so changes on the copy do not
     * reach the original.
     */
    open fun deepCopy(): Medicine {
        return when (this) {
            is Insulin -> deepCopy()
            is Oral -> deepCopy()
            is Custom -> deepCopy()
        }
    }

    /**
     * True when the reminder holds at least one take time; an empty takeTimes map gives false.
     */
    val hasTakeTime: Boolean
        get() = reminder.takeTimes.isNotEmpty()

    /**
     * Maps the concrete variant to its enum tag. Because the class is sealed, the when needs no
     * else branch, and a new variant will not compile until it is added here.
     */
    val medicineType: MedicineType
        get() = when (this) {
            is Insulin -> MedicineType.INSULIN
            is Oral -> MedicineType.ORAL
            is Custom -> MedicineType.CUSTOM
        }

    /**
     * Lighter than data-class equality: each variant compares only its uid and dose, plus the
     * priming and manual flags for Insulin, and returns false for null or a different variant.
     */
    abstract fun isSame(other: Medicine?): Boolean

    /**
     * Custom ties this to isActive, while Insulin and Oral derive it from deprecation and the
     * localized display name.
     */
    abstract val isVisible: Boolean

    /**
     * User-defined medicine with its own category and free-text unit; uid -1 is the default and
     * also the fallback when the source has no id.
     */
    data class Custom(
        override val uid: Long = -1,
        override val name: String = "",
        override val unitType: MedicineUnitType = MedicineUnitType.DEFAULT,
        override val isPreference: Boolean = false,
        override val serving: Float? = null,
        override val reminder: MedicineReminder = MedicineReminder(),
        override val picture: MedicinePicture = MedicinePicture(),
        override val medicineUploadTypes: Map<MedicineUploadType, Boolean> = mapOf(),
        val isActive: Boolean = true,
        val customCategory: CustomMedicineCategory = CustomMedicineCategory.OTHERS,
        val customUnit: String = ""
    ) : Medicine(
        uid = uid,
        name = name,
        unitType = unitType,
        isPreference = isPreference,
        serving = serving,
        reminder = reminder,
        picture = picture,
        medicineUploadTypes = medicineUploadTypes
    ) {

        /**
         * Builds from an entity in which missing id, name and preference fall back to -1, an empty
         * string and false, and a missing reminder or picture falls back to a default instance.
         * serving stays null and upload types stay empty because the entity supplies neither. The
         * medicine is active only when entity.status equals ActivityStatus.ACTIVE.value; any other
         * status makes it inactive.
         */
        constructor(entity: CustomMedicineEntity) : this(
            uid = entity.id ?: -1,
            name = entity.name ?: "",
            unitType = MedicineUnitType.fromValue(entity.unit),
            isPreference = entity.isPreference ?: false,
            reminder = entity.reminder?.let { MedicineReminder(it) } ?: MedicineReminder(),
            picture = entity.picture?.let { MedicinePicture(it) } ?: MedicinePicture(),
            isActive = ActivityStatus.ACTIVE.value == entity.status,
            customCategory = CustomMedicineCategory.fromValue(entity.medicineType),
            customUnit = entity.customUnit.orEmpty()
        )

        /**
         * Builds from a stored record and takes every field from it, including serving and the
         * upload flags; a null record name becomes an empty string.
         */
        constructor(record: MedicineRecord) : this(
            uid = record.id,
            name = record.name.orEmpty(),
            unitType = MedicineUnitType.fromValue(record.unit),
            isPreference = record.isPreference,
            serving = record.serving,
            reminder = record.reminder.toMedicineReminder(),
            picture = record.photos.toMedicinePicture(),
            medicineUploadTypes = record.medicineUploadTypes.toMedicineUploadTypes(),
            isActive = record.isActive,
            customCategory = CustomMedicineCategory.fromValue(record.customMedicineCategory),
            customUnit = record.customUnit.orEmpty()
        )

        // Custom medicines are shown only while active
        override val isVisible: Boolean = isActive

        /**
         * copy() alone would share the reminder's takeTimes map and the upload-type map with this
         * instance. Rebuilding them here keeps edits on the copy, such as an added take time, out
         * of the original.
         */
        override fun deepCopy(): Custom {
            return copy(
                reminder = reminder.copy(takeTimes = reminder.takeTimes.toMutableMap()),
                picture = picture.copy(),
                medicineUploadTypes = medicineUploadTypes.toMap()
            )
        }

        /**
         * Two Custom values with the same uid and serving count as the same even if their name,
         * unit or reminder differ.
         */
        override fun isSame(other: Medicine?): Boolean {
            return other is Custom && uid == other.uid && serving == other.serving
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here is the wire format. createFromParcel reads uid, name, unit,
         * preference, serving, reminder, picture, upload types, active flag, category and custom
         * unit in exactly this sequence, so a field that is added or moved must change on both
         * sides together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(uid)
            dest.writeString(name)
            // Enums travel by constant name and are read back with valueOf, so renaming a constant
            // makes valueOf throw on parcels written before the rename.
            dest.writeString(unitType.name)
            dest.writeInt(if (isPreference) 1 else 0)
            // A presence flag comes before the nullable dose: null writes only 0, while 2.5f
            // writes 1 and then 2.5f, so the reader knows whether a float follows.
            if (serving == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(serving)
            }
            // Nested objects write themselves inline into the same parcel, and their CREATORs are
            // called at the same position on read.
            reminder.writeToParcel(dest, flags)
            picture.writeToParcel(dest, flags)
            // The map is written as its size followed by name and flag pairs, so the reader knows
            // how many pairs to consume; an empty map writes just 0.
            dest.writeInt(medicineUploadTypes.size)
            for ((key, value) in medicineUploadTypes) {
                dest.writeString(key.name)
                dest.writeInt(if (value) 1 else 0)
            }
            // Booleans are stored as ints, 1 for true and 0 for false, and any non-zero value
            // reads back as true.
            dest.writeInt(if (isActive) 1 else 0)
            dest.writeString(customCategory.name)
            dest.writeString(customUnit)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Custom> = object : Parcelable.Creator<Custom> {
                override fun createFromParcel(parcel: Parcel): Custom {
                    val uid = parcel.readLong()
                    // The !! calls throw if the parcel holds null at this slot; writeToParcel
                    // always writes a non-null name here.
                    val name = parcel.readString()!!
                    val unitType = MedicineUnitType.valueOf(parcel.readString()!!)
                    val isPreference = parcel.readInt() != 0
                    val serving = if (parcel.readInt() == 0) null else parcel.readFloat()
                    val reminder = MedicineReminder.CREATOR.createFromParcel(parcel)
                    val picture = MedicinePicture.CREATOR.createFromParcel(parcel)
                    val uploadTypesSize = parcel.readInt()
                    // A LinkedHashMap sized to the written count keeps the pairs in the order they
                    // were written.
                    val medicineUploadTypes = LinkedHashMap<MedicineUploadType, Boolean>(uploadTypesSize)
                    for (i in 0 until uploadTypesSize) {
                        medicineUploadTypes[MedicineUploadType.valueOf(parcel.readString()!!)] = parcel.readInt() != 0
                    }
                    val isActive = parcel.readInt() != 0
                    val customCategory = CustomMedicineCategory.valueOf(parcel.readString()!!)
                    val customUnit = parcel.readString()!!
                    // The positional arguments must follow the primary constructor's parameter
                    // order, which matches the order in which the fields were read.
                    return Custom(
                        uid,
                        name,
                        unitType,
                        isPreference,
                        serving,
                        reminder,
                        picture,
                        medicineUploadTypes,
                        isActive,
                        customCategory,
                        customUnit
                    )
                }

                // Parcelable.Creator requires this for typed arrays; every entry starts as null.
                override fun newArray(size: Int): Array<Custom?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Insulin variant that carries catalog metadata (category, country availability, deprecation,
     * localized names) plus dose-entry flags. isManually defaults to true and isPriming to false.
     */
    data class Insulin(
        override val uid: Long = -1,
        override val name: String = "",
        override val unitType: MedicineUnitType = MedicineUnitType.DEFAULT,
        override val isPreference: Boolean = false,
        override val serving: Float? = null,
        override val reminder: MedicineReminder = MedicineReminder(),
        override val picture: MedicinePicture = MedicinePicture(),
        override val medicineUploadTypes: Map<MedicineUploadType, Boolean> = mapOf(),
        val insulinCategory: InsulinCategory? = null,
        val availableCountries: AvailableCountries? = null,
        val isDeprecated: Boolean = false,
        val isTitrationInsulin: Boolean = false,
        val isManually: Boolean = true,
        val isPriming: Boolean = false,
        private val displayNames: MedicineDisplayNames = MedicineDisplayNames()
    ) : Medicine(
        uid = uid,
        name = name,
        unitType = unitType,
        isPreference = isPreference,
        serving = serving,
        reminder = reminder,
        picture = picture,
        medicineUploadTypes = medicineUploadTypes
    ) {

        /**
         * Builds a catalog entry from JSON. The name is the localized display name when that is
         * non-empty, otherwise entity.name, otherwise an empty string. The category comes from the
         * caller rather than the entity, and isPreference, serving and reminder stay at their
         * defaults.
         */
        constructor(entity: InsulinJsonEntity, category: InsulinCategory?) : this(
            uid = entity.uid ?: -1,
            name = MedicineDisplayNames(entity.displayNames).byLocal().takeIf { it.isNotEmpty() }
                ?: entity.name.orEmpty(),
            unitType = MedicineUnitType.fromValue(entity.unit),
            insulinCategory = category,
            availableCountries = entity.availableCountriesEntity?.let { AvailableCountries(it) },
            isDeprecated = entity.isDeprecated ?: false,
            displayNames = MedicineDisplayNames(entity.displayNames)
        )

        /**
         * Merges a user's saved entity with its catalog entry: a non-empty user name wins over the
         * catalog name, and isPreference is forced to true. Unit, category, countries, deprecation
         * and display names come from the catalog object json, while reminder and picture come
         * from the entity; serving stays null.
         */
        constructor(entity: MedicineEntity, json: Insulin) : this(
            uid = entity.uid ?: -1,
            name = entity.name.orEmpty().takeIf { it.isNotEmpty() } ?: json.name,
            unitType = json.unitType,
            isPreference = true,
            reminder = MedicineReminder(entity.reminder),
            picture = MedicinePicture(entity.picture),
            insulinCategory = json.insulinCategory,
            availableCountries = json.availableCountries,
            isDeprecated = json.isDeprecated,
            displayNames = json.displayNames
        )

        /**
         * Rebuilds from a stored record. The name comes from json and never from the record.
         * isTitrationInsulin is true only when the given id is positive and equals record.id: with
         * 42 and record.id 42 it is true, while 0 or -1 never matches, even when record.id is 0.
         */
        constructor(record: MedicineRecord, json: Insulin, titrationInsulinId: Long) : this(
            uid = record.id,
            name = json.name,
            unitType = json.unitType,
            isPreference = record.isPreference,
            serving = record.serving,
            reminder = record.reminder.toMedicineReminder(),
            picture = record.photos.toMedicinePicture(),
            medicineUploadTypes = record.medicineUploadTypes.toMedicineUploadTypes(),
            insulinCategory = json.insulinCategory,
            availableCountries = json.availableCountries,
            isDeprecated = json.isDeprecated,
            isTitrationInsulin = titrationInsulinId > 0 && titrationInsulinId == record.id,
            isManually = record.isManually,
            isPriming = record.isPriming,
            displayNames = json.displayNames
        )

        /**
         * Besides rebuilding the maps, this also copies availableCountries through its copy(), so
         * the copy holds its own instance of that object.
         */
        override fun deepCopy(): Insulin {
            return copy(
                reminder = reminder.copy(takeTimes = reminder.takeTimes.toMutableMap()),
                picture = picture.copy(),
                medicineUploadTypes = medicineUploadTypes.toMap(),
                availableCountries = availableCountries?.copy()
            )
        }

        /**
         * Also compares isPriming and isManually, so the same dose switched between priming and
         * manual entry counts as different.
         */
        override fun isSame(other: Medicine?): Boolean {
            return other is Insulin &&
                uid == other.uid &&
                serving == other.serving &&
                isPriming == other.isPriming &&
                isManually == other.isManually
        }

        /**
         * Delegates to the country data; an insulin without country data returns false.
         */
        fun isUserCountryAvailable(userCountry: String?): Boolean {
            return availableCountries?.isUserCountryAvailable(userCountry) ?: false
        }

        /**
         * Priming doses never count. A null serving is treated as 0, and the limit is exclusive:
         * 2.5f passes, while 2.0f and 1.0f fail.
         */
        fun isValidInsulinDose(): Boolean {
            return !isPriming && (serving ?: 0.0f) > MINIMUM_DOSE_VALUE
        }

        /**
         * This is a getter, not a stored value, so it is recomputed on each read. A deprecated
         * insulin, or one with an empty localized display name, is hidden.
         */
        override val isVisible: Boolean
            get() = !isDeprecated && displayNames.byLocal().isNotEmpty()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(uid)
            dest.writeString(name)
            dest.writeString(unitType.name)
            dest.writeInt(if (isPreference) 1 else 0)
            if (serving == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(serving)
            }
            reminder.writeToParcel(dest, flags)
            picture.writeToParcel(dest, flags)
            dest.writeInt(medicineUploadTypes.size)
            for ((key, value) in medicineUploadTypes) {
                dest.writeString(key.name)
                dest.writeInt(if (value) 1 else 0)
            }
            // The nullable category uses the same 0/1 presence flag as serving, and the constant
            // name is written only when a category is present.
            if (insulinCategory == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(insulinCategory.name)
            }
            // availableCountries goes through Java serialization, which also carries null, and the
            // reader casts the result back to a nullable AvailableCountries.
            dest.writeSerializable(availableCountries)
            dest.writeInt(if (isDeprecated) 1 else 0)
            dest.writeInt(if (isTitrationInsulin) 1 else 0)
            dest.writeInt(if (isManually) 1 else 0)
            dest.writeInt(if (isPriming) 1 else 0)
            // displayNames is private but is still parceled, last, because isVisible reads it
            // after unparceling.
            displayNames.writeToParcel(dest, flags)
        }

        companion object {
            /**
             * Exclusive lower bound used by isValidInsulinDose; a dose must be strictly greater
             * than this value.
             */
            const val MINIMUM_DOSE_VALUE = 2.0f

            @JvmField
            val CREATOR: Parcelable.Creator<Insulin> = object : Parcelable.Creator<Insulin> {
                override fun createFromParcel(parcel: Parcel): Insulin {
                    val uid = parcel.readLong()
                    val name = parcel.readString()!!
                    val unitType = MedicineUnitType.valueOf(parcel.readString()!!)
                    val isPreference = parcel.readInt() != 0
                    val serving = if (parcel.readInt() == 0) null else parcel.readFloat()
                    val reminder = MedicineReminder.CREATOR.createFromParcel(parcel)
                    val picture = MedicinePicture.CREATOR.createFromParcel(parcel)
                    val uploadTypesSize = parcel.readInt()
                    val medicineUploadTypes = LinkedHashMap<MedicineUploadType, Boolean>(uploadTypesSize)
                    for (i in 0 until uploadTypesSize) {
                        medicineUploadTypes[MedicineUploadType.valueOf(parcel.readString()!!)] = parcel.readInt() != 0
                    }
                    val insulinCategory = if (parcel.readInt() == 0) {
                        null
                    } else {
                        InsulinCategory.valueOf(parcel.readString()!!)
                    }
                    val availableCountries = parcel.readSerializable() as AvailableCountries?
                    val isDeprecated = parcel.readInt() != 0
                    val isTitrationInsulin = parcel.readInt() != 0
                    val isManually = parcel.readInt() != 0
                    val isPriming = parcel.readInt() != 0
                    val displayNames = MedicineDisplayNames.CREATOR.createFromParcel(parcel)
                    return Insulin(
                        uid,
                        name,
                        unitType,
                        isPreference,
                        serving,
                        reminder,
                        picture,
                        medicineUploadTypes,
                        insulinCategory,
                        availableCountries,
                        isDeprecated,
                        isTitrationInsulin,
                        isManually,
                        isPriming,
                        displayNames
                    )
                }

                override fun newArray(size: Int): Array<Insulin?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Oral medicine variant. unitType defaults to TABLETS, and none of the three secondary
     * constructors sets it, so every Oral built by them uses TABLETS.
     */
    data class Oral(
        override val uid: Long = -1,
        override val name: String = "",
        override val unitType: MedicineUnitType = MedicineUnitType.TABLETS,
        override val isPreference: Boolean = false,
        override val serving: Float? = null,
        override val reminder: MedicineReminder = MedicineReminder(),
        override val picture: MedicinePicture = MedicinePicture(),
        override val medicineUploadTypes: Map<MedicineUploadType, Boolean> = mapOf(),
        val isDeprecated: Boolean = false,
        private val displayNames: MedicineDisplayNames = MedicineDisplayNames()
    ) : Medicine(
        uid = uid,
        name = name,
        unitType = unitType,
        isPreference = isPreference,
        serving = serving,
        reminder = reminder,
        picture = picture,
        medicineUploadTypes = medicineUploadTypes
    ) {

        /**
         * Builds a catalog entry from JSON with the same name rule as Insulin: the localized
         * display name if non-empty, else entity.name, else an empty string. No unit is read, so
         * unitType stays TABLETS.
         */
        constructor(entity: OralMedicineJsonEntity) : this(
            uid = entity.uid ?: -1,
            name = MedicineDisplayNames(entity.displayNames).byLocal().takeIf { it.isNotEmpty() }
                ?: entity.name.orEmpty(),
            isDeprecated = entity.isDeprecated ?: false,
            displayNames = MedicineDisplayNames(entity.displayNames)
        )

        /**
         * Merges a user's saved entity with its catalog entry: a non-empty user name wins, and
         * isPreference is forced to true. Deprecation and display names come from json, reminder
         * and picture come from the entity, and serving stays null.
         */
        constructor(entity: MedicineEntity, json: Oral) : this(
            uid = entity.uid ?: -1,
            name = entity.name.orEmpty().takeIf { it.isNotEmpty() } ?: json.name,
            isPreference = true,
            reminder = MedicineReminder(entity.reminder),
            picture = MedicinePicture(entity.picture),
            isDeprecated = json.isDeprecated,
            displayNames = json.displayNames
        )

        /**
         * Rebuilds from a stored record: name, deprecation and display names come from json, and
         * the rest comes from the record. The record's unit is not read, so unitType stays
         * TABLETS.
         */
        constructor(record: MedicineRecord, json: Oral) : this(
            uid = record.id,
            name = json.name,
            isPreference = record.isPreference,
            serving = record.serving,
            reminder = record.reminder.toMedicineReminder(),
            picture = record.photos.toMedicinePicture(),
            medicineUploadTypes = record.medicineUploadTypes.toMedicineUploadTypes(),
            isDeprecated = json.isDeprecated,
            displayNames = json.displayNames
        )

        /**
         * Gives the copy its own takeTimes and upload-type maps, so edits on the copy do not reach
         * the original.
         */
        override fun deepCopy(): Oral {
            return copy(
                reminder = reminder.copy(takeTimes = reminder.takeTimes.toMutableMap()),
                picture = picture.copy(),
                medicineUploadTypes = medicineUploadTypes.toMap()
            )
        }

        /**
         * Same rule as Custom: two Oral values are the same when their uid and serving are equal.
         */
        override fun isSame(other: Medicine?): Boolean {
            return other is Oral && uid == other.uid && serving == other.serving
        }

        /**
         * Recomputed on each read; deprecated entries and entries without a localized display name
         * are hidden.
         */
        override val isVisible: Boolean
            get() = !isDeprecated && displayNames.byLocal().isNotEmpty()

        override fun describeContents(): Int = 0

        /**
         * Oral writes the shared fields in the same order as the other variants, then the
         * deprecation flag and the display names; createFromParcel reads them back in the same
         * sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(uid)
            dest.writeString(name)
            dest.writeString(unitType.name)
            dest.writeInt(if (isPreference) 1 else 0)
            if (serving == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(serving)
            }
            reminder.writeToParcel(dest, flags)
            picture.writeToParcel(dest, flags)
            dest.writeInt(medicineUploadTypes.size)
            for ((key, value) in medicineUploadTypes) {
                dest.writeString(key.name)
                dest.writeInt(if (value) 1 else 0)
            }
            dest.writeInt(if (isDeprecated) 1 else 0)
            displayNames.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Oral> = object : Parcelable.Creator<Oral> {
                override fun createFromParcel(parcel: Parcel): Oral {
                    val uid = parcel.readLong()
                    val name = parcel.readString()!!
                    val unitType = MedicineUnitType.valueOf(parcel.readString()!!)
                    val isPreference = parcel.readInt() != 0
                    val serving = if (parcel.readInt() == 0) null else parcel.readFloat()
                    val reminder = MedicineReminder.CREATOR.createFromParcel(parcel)
                    val picture = MedicinePicture.CREATOR.createFromParcel(parcel)
                    val uploadTypesSize = parcel.readInt()
                    val medicineUploadTypes = LinkedHashMap<MedicineUploadType, Boolean>(uploadTypesSize)
                    for (i in 0 until uploadTypesSize) {
                        medicineUploadTypes[MedicineUploadType.valueOf(parcel.readString()!!)] = parcel.readInt() != 0
                    }
                    val isDeprecated = parcel.readInt() != 0
                    val displayNames = MedicineDisplayNames.CREATOR.createFromParcel(parcel)
                    return Oral(
                        uid,
                        name,
                        unitType,
                        isPreference,
                        serving,
                        reminder,
                        picture,
                        medicineUploadTypes,
                        isDeprecated,
                        displayNames
                    )
                }

                override fun newArray(size: Int): Array<Oral?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
