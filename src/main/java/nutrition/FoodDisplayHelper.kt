/*
 * Formats food names and thumbnails for display and works out the search region. A saved region
 * string takes priority over the ISO2 country from CountryRepository.
 */
package nutrition

import android.content.Context
import app.country5.CountryRepository
import com.h2.food.model.data.Food
import com.h2.food.model.enums.Region
import app.prefs.getLegacyStore

object FoodDisplayHelper {

    @JvmStatic
    fun fullFoodName(food: Food?): String {
        return if (food == null) {
            ""
        } else {
            // Example: name Rice with brand X gives "Rice(X)" with no space before the bracket; an
            // empty brand gives just the name.
            if (food.brandName.length > 0)
                "${food.name}(${food.brandName})"
            else
                food.name
        }
    }

    @JvmStatic
    fun foodThumbnail(food: Food): String {
        // Gives an empty string when the food has no photos.
        return food.photos.firstOrNull()?.thumbnail  ?: ""
    }

    fun currentRegion(context: Context): Region {
        val mLocalManager = context.getLegacyStore()

        val savedRegionString = mLocalManager.getSearchRegion()
        // A null ISO2 code becomes an empty string before the region lookup.
        val iso2Country = CountryRepository.getInstance(context)
            .countryIso2 ?: ""

        return resolveRegion(savedRegionString, iso2Country)
    }

    fun resolveRegion(selectedRegion: String?, iso2Country: String?): Region {
        // When enumValueOf yields null for the saved string, the region comes from safeFind on the
        // country code instead.
        return Region.enumValueOf(selectedRegion)
            ?: Region.safeFind(iso2Country)
    }
}
