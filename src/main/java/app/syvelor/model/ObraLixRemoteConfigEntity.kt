/*
 * Remote configuration for recommendations: a cap on recommended items and the list read from the
 * diary_entry_guide key.
 */
package app.syvelor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ObraLixRemoteConfigEntity(
    @SerializedName("max_recommend_items")
    val maxRecommendItems: Int? = null,
    @SerializedName("diary_entry_guide")
    val recommendList: List<ObraLixRecommendDataEntity>? = null,
) : Serializable
