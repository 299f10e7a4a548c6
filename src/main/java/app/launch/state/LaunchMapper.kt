/*
 * Converts raw launch API collections into app models for LaunchInfo; a null input gives an empty
 * result rather than null.
 */
package app.launch.state

import app.health.data.CgmVendor
import com.h2.sync.data.entity.H2ProductEntity
import com.h2.sync.data.model.H2Product

internal object LaunchMapper {
    fun mapWearableDateMap(wearableLastDate: Map<String, String>?): Map<CgmVendor, String> {
        return wearableLastDate.toWearableLastDate()
    }

    fun mapH2Products(productsList: ArrayList<H2ProductEntity>?): ArrayList<H2Product> {
        return productsList.toH2Products()
    }

    // Entries whose key matches no known vendor are dropped.
    private fun Map<String, String>?.toWearableLastDate(): Map<CgmVendor, String> = this?.let {
        // For example, a map with one recognised vendor path and one unrecognised key yields a
        // single entry; if two keys resolve to the same vendor, toMap keeps the later one.
        it.mapNotNull { (vendor, date) ->
            CgmVendor.findByApiPath(vendor)?.let { cgmVendor ->
                cgmVendor to date
            }
        }.toMap()
    } ?: mapOf()

    private fun ArrayList<H2ProductEntity>?.toH2Products(): ArrayList<H2Product> {
        // A new list is built on every call, so callers can change it without touching the entity
        // list.
        val h2Products = ArrayList<H2Product>()
        if (this != null) {
            for (item in this) {
                h2Products.add(H2Product(item))
            }
        }
        return h2Products
    }
}
