/*
 * Turns a collection model into one flat selectable list for a partner list view, and loadUrl only
 * reports the URL to the tracker. start must be called before the view shows any rows.
 */
package app.partner

import app.model.CollectionModel
import app.partner.view.PartnerListView
import app.partner.view.PartnerWebView
import app.tracking.PartnerTracker
import selection.model.ItemSelection

class ClinicListPresenter(private val collection: CollectionModel, private val view: PartnerListView, private val partnerId: Long, private val firebaseByCountryHelper: PartnerTracker) : PartnerWebView {

    override fun loadUrl(url: String) {
        firebaseByCountryHelper.trackCollectionItemTap(url, "clinic://", partnerId)
    }

    override fun start() {
        view.setTitle(collection.name)

        val list = arrayListOf<ItemSelection>()

        // Nested collections are added before direct items, so 2 sub-collections and 3 items give
        // 2 collection rows followed by 3 item rows.
        for (c in collection.collectionList) {
            list.add(
                ItemSelection(
                    name = c.name,
                    collection = c
                )
            )
        }

        for (item in collection.collectionItemList) {
            list.add(
                ItemSelection(
                    name = item.name,
                    collectionItem = item
                )
            )
        }

        // An empty result shows the loading state instead of calling showItems with no rows.
        if (list.isNotEmpty()) {
            view.showItems(list)
        }
        else {
            view.showLoading()
        }
    }
}
