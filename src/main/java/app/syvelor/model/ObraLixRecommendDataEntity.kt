/*
 * Describes one recommendation from remote config: a name, the conditions that select it, and
 * basic and advanced RecommendEntity maps keyed by string, all optional for Gson.
 */
package app.syvelor.model

import com.google.gson.annotations.SerializedName
import com.h2.models.obralix.entity.RecommendEntity
import java.io.Serializable

data class ObraLixRecommendDataEntity(
    @SerializedName("name")
    val name: kotlin.String? = null,
    @SerializedName("conditions")
    val conditions: ConditionsEntity? = null,
    @SerializedName("basic")
    val basic: java.util.HashMap<kotlin.String, RecommendEntity>? = null,
    @SerializedName("advanced")
    val advanced: java.util.HashMap<kotlin.String, RecommendEntity>? = null,
) : Serializable
