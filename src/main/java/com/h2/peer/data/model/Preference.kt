/*
 * Holds peer-filter choices for age, medication, diabetes type and duration, turning the entity's
 * string codes into enums.
 */
package com.h2.peer.data.model

import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesType
import com.h2.peer.data.entity.PreferenceEntity
import java.io.Serializable

data class Preference(
    var age: ArrayList<String> = arrayListOf(),
    var medication: ArrayList<String> = arrayListOf(),
    var diabetesType: ArrayList<DiabetesType> = arrayListOf(),
    var diabetesDuration: ArrayList<DiabetesDuration> = arrayListOf(),
) : Serializable {
    /**
     * A null entity or null list gives an empty list; the enum lists are new ArrayLists with each
     * code resolved by enumValueOf.
     */
    constructor(entity: PreferenceEntity?) : this(
        entity?.age ?: arrayListOf(),
        entity?.medication ?: arrayListOf(),
        ArrayList(entity?.diabetesType?.map { DiabetesType.enumValueOf(it) } ?: arrayListOf()),
        ArrayList(entity?.diabetesDuration?.map { DiabetesDuration.enumValueOf(it) }
            ?: arrayListOf())
    )
}
