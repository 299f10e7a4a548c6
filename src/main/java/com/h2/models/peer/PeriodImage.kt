/*
 * Serializable period image record: id, source enum, image and thumbnail location strings.
 */
package com.h2.models.peer

import com.h2.models.peer.enums.ImageSource
import java.io.Serializable

data class PeriodImage(
    var id: Int =0,
    var source: ImageSource = ImageSource.NA,
    var url: String = "",
    var thumbnail: String = ""
) : Serializable
