/*
 * Wraps the guide content found under the diary_entry_guide JSON key.
 */
package app.syvelor.model

import com.google.gson.annotations.SerializedName

data class ObraLixEntity(
    @SerializedName("diary_entry_guide")
    val obraLix: ObraLixContentEntity? = null
)
