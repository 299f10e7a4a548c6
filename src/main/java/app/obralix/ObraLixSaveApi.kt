/*
 * Builds a save request for the diary entry guide, with a held ObraLix as its body.
 */
package app.obralix

import app.syvelor.model.ObraLixContentEntity
import com.h2.models.obralix.ObraLix
import app.files3.GsonFactory

/**
 * The constructor is private, so instances come only from the Builder functions.
 */
class ObraLixSaveApi private constructor() : ObraLixApi() {
    private var guide: ObraLix? = null

    override fun getHttpMethod(): Int = 2

    /**
     * With no guide set, as after build(), the body is an empty string; otherwise the guide is
     * wrapped in ObraLixContentEntity and serialised to JSON.
     */
    override fun getRequestBody(): String = guide?.run { GsonFactory().buildGson().toJson(ObraLixContentEntity(this)) } ?:""

    companion object Builder {

        fun build(): ObraLixSaveApi {
            val api = ObraLixSaveApi()
            api.guide = null
            return api
        }

        fun buildWithGuide(guide: ObraLix): ObraLixSaveApi {
            val api = ObraLixSaveApi()
            api.guide = guide
            return api
        }
    }
}
