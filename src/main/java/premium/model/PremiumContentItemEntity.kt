/*
 * Gson model for one premium content item, holding its creation date, id, name, slug and attached
 * food data, each nullable.
 */
package premium.model

import com.google.gson.annotations.SerializedName
import food.entity.FoodAttachmentEntity
import java.util.ArrayList
import java.util.Date

data class PremiumContentItemEntity (
    @SerializedName(value = "created_at") val createdAt: Date? = null,
    @SerializedName(value = "id") val id: Long? = null,
    @SerializedName(value = "name") val name: String? = null,
    @SerializedName(value = "slug") val slug: String? = null,
    @SerializedName(value = "data") val data: ArrayList<FoodAttachmentEntity>? = null
)
