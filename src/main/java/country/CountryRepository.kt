/*
 * Reads a bundled country list JSON from assets and maps it to CountryEntity objects, folding
 * every failure into an empty list.
 */
package country

import android.content.Context
import app.country3.CountryEntity
import app.country3.CountryListEntity
import app.ui.util.StreamUtils
import app.files3.GsonFactory

class CountryRepository(private val context: Context) {

    /**
     * 从 assets 读取并解析国家列表，返回 CountryEntity 列表。
     * 解析失败或为空时返回空列表。
     */
    fun loadCountries(): List<CountryEntity> {
        return try {
            val gson = GsonFactory().buildGson()
            val json = StreamUtils.readAsset(context, "COR_country_list.json")
            if (json.isEmpty()) return emptyList()

            val listEntity = gson.fromJson(json, CountryListEntity::class.java)
            listEntity?.countryList ?: emptyList()
        } catch (e: Exception) {
            // Any exception from reading or Gson parsing, including malformed JSON, yields an
            // empty list, so callers cannot tell a failure from an empty file.
            emptyList()
        }
    }

    companion object
}
