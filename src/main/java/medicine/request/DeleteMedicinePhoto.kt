/*
 * Removes the photo of one medicine, found by type value and uid, using method code 3 and no body
 * override. The raw response text is returned without parsing.
 */
package medicine.request

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.medication.model.enums.MedicineType

class DeleteMedicinePhoto(
    private val uid: Long,
    private val medicineType: MedicineType
) : H2Api<DeleteMedicinePhoto, String>() {
    override fun getHttpMethod(): Int {
        return 3
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/medicine/${medicineType.value}/${uid}/photo"
    }
}
