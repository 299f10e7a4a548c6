/*
 * Exposes an ExtraLinkEntity through the ExtraLink interface. Every getter and setter forwards to
 * the wrapped entity, so writes through the model change that entity, and reads show changes made
 * to it elsewhere.
 */
package com.h2.partner.data.model

import com.h2.partner.data.entity.ExtraLinkEntity
import java.io.Serializable

/**
 * Java serialization of this model also writes data, so that entity must be serializable at that
 * time.
 */
data class ExtraLinkModel(val data: ExtraLinkEntity) : ExtraLink, Serializable {

    override fun getIconUrl(): String? {
        return data.getIconUrl()
    }

    override fun getLinkUrl(): String? {
        return data.getLinkUrl()
    }

    override fun getName(): String? {
        return data.getName()
    }

    override fun isExternalBrowser(): Boolean? {
        return data.isExternalBrowser()
    }

    override fun setExternalBrowser(isExternalBrowser: Boolean?) {
        data.setExternalBrowser(isExternalBrowser)
    }

    override fun setIconUrl(iconUrl: String?) {
        data.setIconUrl(iconUrl);
    }

    override fun setLinkUrl(linkUrl: String?) {
        data.setLinkUrl(linkUrl);
    }

    override fun setName(name: String?) {
        data.setName(name);
    }

}
