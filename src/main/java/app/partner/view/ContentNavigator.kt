/*
 * Navigation callbacks for partner content: titled web pages, browser and external links, and
 * collections.
 */
package app.partner.view

import app.model.CollectionModel
import app.navigation2.Callback2

interface ContentNavigator : Callback2 {
    fun openWebPage(url: String, title: String)
    fun openInBrowser(url: String)
    fun openExternalUrl(url: String)
    fun openCollection(collection: CollectionModel)
}
