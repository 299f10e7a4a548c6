/*
 * Holds one name in seven language variants and returns the variant for the current locale through
 * LanguageHelper. It can be built from a nullable sync entity, with any missing value becoming an
 * empty string. It is Parcelable and Serializable. Parcel fields are positional, so writeToParcel
 * and CREATOR must keep the same field order.
 */
package com.h2.medication.model.data

import android.os.Parcel
import android.os.Parcelable
import app.files3.LanguageHelper
import h2.com.basemodule.sync.data.entity.DisplayNamesEntity
import java.io.Serializable
import locale.languages.LanguageCatalog

data class MedicineDisplayNames(
        override val english: String = "",

        override val englishAustralia: String = "",

        override val traditionalChinese: String = "",

        override val simplifiedChinese: String = "",

        override val japanese: String = "",

        override val arabic: String = "",

        override val korea: String = ""
) : Parcelable, Serializable, LanguageCatalog {

    /**
     * A null entity, or any null field in it, gives an empty string for that language rather than
     * null.
     */
    constructor(entity: DisplayNamesEntity?) : this(
            entity?.en ?: "",
            entity?.enAu ?: "",
            entity?.tw ?: "",
            entity?.cn ?: "",
            entity?.jp ?: "",
            entity?.ar ?: "",
            entity?.ko ?: ""
    )

    /**
     * Passes this object as the language catalog, and LanguageHelper chooses which variant to
     * return.
     */
    fun byLocal(): String {
        return LanguageHelper.getLocalizedText(this)
    }

    /**
     * Writes the seven strings in constructor order, and createFromParcel reads them back in that
     * same order. Reordering either side moves values into the wrong languages.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(english)
        parcel.writeString(englishAustralia)
        parcel.writeString(traditionalChinese)
        parcel.writeString(simplifiedChinese)
        parcel.writeString(japanese)
        parcel.writeString(arabic)
        parcel.writeString(korea)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MedicineDisplayNames> {
            // Each readString result is asserted non-null, so a parcel with a null string at any
            // position throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): MedicineDisplayNames {
                return MedicineDisplayNames(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MedicineDisplayNames?> {
                return arrayOfNulls(size)
            }
        }
    }
}
