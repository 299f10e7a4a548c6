/*
 * Turns a JSON text of oral medicines into a lookup from numeric uid to Medicine.Oral, built
 * lazily and kept in memory. Both getters call initOralMap first, which parses on the dispatcher,
 * drops entities without a uid, sorts by name and stores an ordered map with the default locale it
 * was built under.
 */
package insulin

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.entity.OralMedicineJsonEntity
import app.files3.GsonFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class OralJsonSource(
    private val json: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val gsonLazy = lazy { createGson() }

    private data class OralMedicineJson(
        @SerializedName("updated_at") val updatedAt: String? = null,
        @SerializedName("oral_medicines") val oralMedicineEntities: List<OralMedicineJsonEntity>? = null
    )

    private val lazyGson: Gson
        get() = gsonLazy.value

    private fun createGson(): Gson = GsonFactory().buildGson()

    private var oralMap: Map<Long, Medicine.Oral> = mapOf()
    private var locale: Locale = Locale.getDefault()

    private suspend fun initOralMap() {
        // Reuse the parsed map unless it is empty or the locale changed since it was built
        if (oralMap.isNotEmpty() && locale == Locale.getDefault()) {
            return
        }
        withContext(dispatcher) {
            val response = lazyGson.fromJson(json, OralMedicineJson::class.java)
            // toMap keeps the sorted order, so values come out by name; a repeated uid keeps its
            // first position but takes the later value.
            oralMap = response
                .oralMedicineEntities
                ?.mapNotNull { entity ->
                    val uid = entity.uid ?: return@mapNotNull null
                    uid.toLong() to Medicine.Oral(entity)
                }
                ?.sortedWith(OralNameComparator())
                ?.toMap()
                .orEmpty()
        }

        // Recorded only after a parse finishes, so a failed parse leaves the old map and locale in
        // place.
        locale = Locale.getDefault()
    }

    suspend fun getOralMedicine(id: Long): Medicine.Oral? {
        initOralMap()
        // Null when no parsed entity had this uid.
        return oralMap.let { it[id] }
    }

    suspend fun getOralMedicineList(): List<Medicine.Oral> {
        initOralMap()
        return oralMap.values.toList()
    }
}
