/*
 * Looks up insulin injector records in a JSON string and pairs each one with the insulin it is
 * prefilled with, which it gets from InsulinJsonSource. getInjector first builds an id-keyed map
 * on the dispatcher, then reads the requested id from it. The map is reused across calls and is
 * rebuilt when it is empty or when the default locale has changed since the last build.
 */
package insulin

import app.files3.GsonFactory

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine.Insulin
import com.h2.medication.model.entity.InsulinInjectorJsonEntity

import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注射器json檔
 */
class InsulinInjectorJsonSource(
    private val json: String,
    private val insulinJsonSource: InsulinJsonSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Gson is created on first use through getGson and then reused.
     */
    private val gsonLazy = lazy { createGson() }
    /**
     * Keyed by injector uid. While it is empty, every call parses the JSON again.
     */
    private var injectorMap = mapOf<Long, Pair<InsulinInjector, Insulin>>()
    /**
     * Locale at the last build. A different default locale on a later call forces a rebuild.
     */
    private var locale = Locale.getDefault()
    private suspend fun initInjectorMap() {
        if (injectorMap.isNotEmpty() && locale == Locale.getDefault()) {
            return
        }
        withContext(dispatcher) {
            val insulinInjectorList =
                getGson().fromJson(json, InsulinInjectorJson::class.java).insulinInjectors
            // When the JSON has no insulin_injectors list, the map ends up empty.
            if (insulinInjectorList == null) {
                injectorMap = emptyMap()
                return@withContext
            }
            injectorMap = insulinInjectorList.map { injector ->
                val id = injector.uid
                val prefilledId = injector.prefilledInsulinUid
                // Entries that lack a uid or a prefilled insulin uid, or whose insulin is not
                // found, map to null and are dropped by filterNotNull. With duplicate uids, toMap
                // keeps the last one.
                if (id != null && prefilledId != null) {
                    val insulin = insulinJsonSource.getInsulin(prefilledId.toLong())
                    if (insulin != null) {
                        Pair(
                            id.toLong(),
                            Pair(
                                InsulinInjector(
                                    injector,
                                    insulin.insulinCategory
                                ),
                                insulin
                            )
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }.filterNotNull().toMap()
        }

        // Set only after the map is rebuilt, so the next call compares against the locale actually
        // used.
        locale = Locale.getDefault()
    }

    private fun getGson(): Gson {
        return gsonLazy.value
    }

    private fun createGson(): Gson {
        return GsonFactory().buildGson()
    }

    /**
     * Returns null when the id is not in the map.
     */
    suspend fun getInjector(injectorId: Long): Pair<InsulinInjector, Insulin>? {
        initInjectorMap()
        return injectorMap[injectorId]
    }

    /**
     *
     * 注射器json
     */
    private data class InsulinInjectorJson(
        /**
         * 更新時間
         */
        @SerializedName("updated_at")
        val updatedAt: String? = null,

        /**
         * 胰島素注射器列表
         */
        @SerializedName("insulin_injectors")
        val insulinInjectors: List<InsulinInjectorJsonEntity>? = null
    )
}
