package app.files3

import com.google.gson.JsonParseException

/**
 * Deep copies of the small settings models the peer screens edit before sending (notification and
 * privacy settings): the model goes through JSON and back, so the copy shares nothing with the
 * original. A model that does not survive the round trip gives null.
 */
object ModelCopier {

    private val gson by lazy { GsonFactory().buildGson() }

    @JvmStatic
    fun <T : Any> copy(model: T): T? =
        try {
            gson.fromJson(gson.toJson(model), model.javaClass)
        } catch (e: JsonParseException) {
            null
        }
}
