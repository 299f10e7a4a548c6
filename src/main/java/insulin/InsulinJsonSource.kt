/*
 * Parses the insulin JSON into a map of Insulin models keyed by id and caches it, rebuilding only
 * when the cache is empty or the default locale has changed since the last build. Both public
 * getters run that check first, so callers just await them, and parsing happens on the injected
 * dispatcher. Entries are ordered by category order, then by name, and that order carries into the
 * list returned.
 */
package insulin

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Medicine.Insulin
import com.h2.medication.model.entity.InsulinJsonEntity
import com.h2.medication.model.enums.InsulinCategory
import app.files3.GsonFactory
import h2.com.basemodule.sync.data.entity.DisplayNamesEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class InsulinJsonSource(
    // Json string that contains all needed data about insulins
    private val json: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Google gson object that handles Json string serialization / deserialization
     */
    private val gson: Gson by lazy { GsonFactory().buildGson() }

    /**
     * Cached result. An empty map means "not built yet", so JSON with no usable insulins is
     * reparsed on every call.
     */
    private var insulinsById: Map<Long, Insulin> = mapOf()

    /**
     * Locale in effect at the last check. It is compared with the current default to detect a
     * language change.
     */
    private var locale: Locale = Locale.getDefault()

    /**
     * Converting json string described in [InsulinJson] class to [Insulin] list,
     * and organizing it by category and name
     */
    private suspend fun initInsulinMap() {
        // Rebuilds when nothing is cached or the default locale has changed since the last check.
        if (insulinsById.isEmpty() || locale != Locale.getDefault()) {
            withContext(dispatcher) {
                insulinsById = gson
                    .fromJson(json, InsulinJson::class.java)
                    .insulins
                    ?.flatMap { insulinGroup ->
                        val category = InsulinCategory.fromValue(insulinGroup.type?.en)

                        // Models without a uid are skipped. A null models list contributes nothing
                        // to the result.
                        insulinGroup.models?.mapNotNull { entity ->
                            entity.uid?.let { uid ->
                                uid.toLong() to Insulin(entity, category)
                            }
                        }.orEmpty()
                    }
                    ?.sortedWith(
                        compareBy(
                            { (_, insulin) -> insulin.insulinCategory?.order ?: Int.MAX_VALUE },
                            { (_, insulin) -> insulin.name }
                        )
                    )
                    ?.toMap()
                    .orEmpty()
            }
        }
        // Recorded on every call, so a later locale change is compared against this value.
        locale = Locale.getDefault()
    }

    /**
     * @return Insulin from insulins list by insulin id
     */
    suspend fun getInsulin(id: Long): Insulin? {
        initInsulinMap()
        return insulinsById[id]
    }

    /**
     * @return full insulins list
     */
    suspend fun getInsulinList(): List<Insulin> {
        initInsulinMap()
        return insulinsById.values.toList()
    }

    /**
     * Represents structure of json file with insulins data
     */
    private data class InsulinJson(
        @SerializedName("updated_at")
        val updatedAt: String? = null,
        @SerializedName("insulins")
        val insulins: List<InsulinDataEntity>? = null
    ) {

        data class InsulinDataEntity(
            @SerializedName("type")
            val type: DisplayNamesEntity? = null,
            @SerializedName("models")
            val models: List<InsulinJsonEntity>? = null
        )
    }

}
