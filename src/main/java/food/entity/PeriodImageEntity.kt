/*
 * Serialized image of a meal period, stored under the keys id, source, url and thumbnail, and
 * convertible to and from PeriodImage.
 */
package food.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.peer.PeriodImage
import com.h2.models.peer.enums.ImageSource

data class PeriodImageEntity(
    @SerializedName("id")
    private var id: Int? = 0,
    @SerializedName("source")
    private var source: ImageSource? = null,
    @SerializedName("url")
    private var url: String? = null,
    @SerializedName("thumbnail")
    private var thumbnail: String? = null,
) {
    /**
     * Nulls become 0, ImageSource.NA and empty strings, so the returned model never holds null.
     */
    fun toPeriodImage(): PeriodImage = PeriodImage(
        id = id ?: 0,
        source = source ?: ImageSource.NA,
        url = url ?: "",
        thumbnail = thumbnail ?: ""
    )

    /**
     * A null model gives an entity with every field null, which toPeriodImage later turns into the
     * defaults.
     */
    constructor(data: PeriodImage?) : this(
        id = data?.id,
        source = data?.source,
        url = data?.url,
        thumbnail = data?.thumbnail
    )
}
