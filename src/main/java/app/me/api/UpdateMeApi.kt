/*
 * Sends the given user to the /me endpoint and maps the reply's data field back to a User; the
 * body is built with null serialization on, so empty fields are written out as null.
 */
package app.me.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.models.user.User
import com.h2.peer.data.entity.MeEntity
import app.files3.GsonFactory

internal class UpdateMeApi(
    private val user: User,
    private val fromOnBoarding: Boolean,
) : MeApi<User>() {

    override fun getRequestBody(): String {
        // The onboarding flag from the constructor replaces whatever isOnboard value the
        // user-derived entity held.
        val meEntity = MeEntity(user)
            .copy(isOnboard = fromOnBoarding)

        return GsonFactory().withSerializeNulls().buildGson().toJson(meEntity)
    }

    /**
     * A reply whose data field is missing or null yields a default User() instead of null.
     */
    override fun parseResult(gson: Gson, result: String): User {
        return gson.fromJson(result, UpdateMeApiEntity::class.java)
            .data?.toUser() ?: User()
    }

    private data class UpdateMeApiEntity(
        @SerializedName("data")
        val data: MeEntity? = null,
    )
}
