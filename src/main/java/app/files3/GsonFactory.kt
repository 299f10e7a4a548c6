/*
 * Builds a Gson with a custom Date deserializer and a fixed date format. withExposeOnly and
 * withSerializeNulls set flags on this same factory and return it, so they must be chained before
 * buildGson; the flags are never reset.
 */
package app.files3

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.h2.utils.gson.DateDeserializer
import java.util.Date

class GsonFactory {
    private var serializeNulls = false
    private var exposeOnly = false

    fun buildGson(): Gson {
        val gsonBuilder = GsonBuilder().registerTypeAdapter(
                Date::class.java,
                DateDeserializer()
        ).setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

        if (serializeNulls) {
            gsonBuilder.serializeNulls()
        }
        if (exposeOnly) {
            gsonBuilder.excludeFieldsWithoutExposeAnnotation()
        }
        return gsonBuilder.create()
    }

    fun withExposeOnly(): GsonFactory {
        exposeOnly = true
        return this
    }

    fun withSerializeNulls(): GsonFactory {
        serializeNulls = true
        return this
    }
}
