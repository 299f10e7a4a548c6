package app.launch.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.calrifen.CalriFen
import java.io.Serializable
import java.util.Date

data class CalriFenEntity(
    @SerializedName(value = "clinic_name")
    var clinicName: String? = null,
    @SerializedName(value = "created_at")
    var createdAt: Date? = null,
    @SerializedName(value = "plan")
    var planIds: ArrayList<Int>? = null,
    @SerializedName(value = "updated_at")
    var updatedAt: Date? = null
) : Serializable {
    /**
     * Copies the four fields one to one, nulls included. Unlike toPremium, this fills in no
     * defaults, so CalriFen can receive nulls.
     */
    fun toCalriFen(): CalriFen {
        val calriFen = CalriFen()
        calriFen.clinicName = clinicName
        calriFen.createdAt = createdAt
        calriFen.planIds = planIds
        calriFen.updatedAt = updatedAt
        return calriFen
    }
}
