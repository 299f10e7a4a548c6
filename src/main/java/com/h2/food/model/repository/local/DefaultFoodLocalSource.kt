/*
 * Serves default foods parsed from a JSON string given to the constructor, resolving each name and
 * serving tip through the string lookup. Parsed entries are cached in a map keyed by id, which is
 * filled lazily inside each read while holding a lock on the map. The map is rebuilt when the
 * default locale differs from the one recorded at the last parse. Every read hands back copies, so
 * callers such as toDefaultFoodList can set fields on a result without changing the cache.
 */
package com.h2.food.model.repository.local

import app.files3.GsonFactory
import app.files3.StringLookup
import com.google.gson.Gson
import com.h2.diary.data.model.DiaryData
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.entity.DefaultFoodEntity
import com.h2.food.model.enums.FoodCategory
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale

class DefaultFoodLocalSource(
    private val jsonString: String,
    private val stringProvider: StringLookup,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DefaultFoodLocalDataSource {

    private val gson: Gson by lazy { GsonFactory().buildGson() }

    /**
     * Insertion-ordered, so getTotalDefaultFood returns foods in JSON array order; a repeated id
     * overwrites the value but keeps the first position.
     */
    private val defaultFoodMap = linkedMapOf<Long, DefaultFood>()
    private var locale = Locale.getDefault()

    // Parses the bundled JSON once, and again whenever the default locale changes.
    private fun initDefaultFoodMap() {
        // An empty map also triggers a parse, so a JSON with no categories array is reparsed on
        // every read.
        if (defaultFoodMap.isEmpty() ||
            locale != Locale.getDefault()
        ) {
            defaultFoodMap.clear()
            JSONObject(jsonString).optJSONArray("categories")?.let {
                val length = it.length()

                for (i in 0 until length) {
                    val json = it[i]
                    val entity = gson.fromJson(
                        json.toString(),
                        DefaultFoodEntity::class.java
                    )
                    defaultFoodMap[entity.id] = DefaultFood(
                        id = entity.id,
                        name = stringProvider.lookup(entity.name),
                        servingTip = stringProvider.lookup(entity.servingTip),
                        category = FoodCategory.enumValueOf(entity.group),
                        iconBaseName = entity.iconName,
                    )
                }
            }
            // Recorded only after the loop finishes, so the next call compares against the locale
            // the names were resolved in.
            locale = Locale.getDefault()
        }
    }

    override suspend fun getDefaultFoodById(id: Long): DefaultFood? {
        return withContext(dispatcher) {
            // The lock makes a rebuild and a read happen as one step, so no read sees a
            // half-filled map.
            synchronized(defaultFoodMap) {
                initDefaultFoodMap()
                // Yields null for an unknown id; the copy keeps caller changes out of the cache.
                defaultFoodMap[id]?.copy()
            }
        }
    }

    override suspend fun getTotalDefaultFood(): List<DefaultFood> {
        return withContext(dispatcher) {
            synchronized(defaultFoodMap) {
                initDefaultFoodMap()
                defaultFoodMap.map {
                    it.value.copy()
                }
            }
        }
    }
    
    override suspend fun toDefaultFoodList(
        diaryDefaultFoodList: List<DiaryData.DefaultFood>,
    ): List<DefaultFood> =
        withContext(dispatcher) {
            if (diaryDefaultFoodList.isEmpty()) {
                return@withContext emptyList()
            }

            val foodList = mutableListOf<DefaultFood>()
            // Ids of zero or less are skipped, and ids with no default food are dropped because
            // the lookup returns null.
            diaryDefaultFoodList.filter { it.id > 0 }
                .forEach { defaultFood ->
                    getDefaultFoodById(defaultFood.id)?.let {
                        it.defaultServing = defaultFood.serving
                        foodList.add(it)
                    }
                }

            // Diary ids 7, 3, 7 with both known give foods 3, 7, 7, each a separate copy carrying
            // its own serving.
            return@withContext foodList.sortedBy { it.id }
        }
}
