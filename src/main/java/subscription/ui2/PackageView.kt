/*
 * What the package screen must show and track; each track method takes the name of the screen the
 * user came from.
 */
package subscription.ui2

import app.loader2.Starter
import premium.model2.PackageItem

interface PackageView : Starter {
    fun hasSelection(): Boolean

    fun showPackageItem(packageItem: PackageItem)

    fun trackPackageView(previousScreenName: String)

    fun trackPackageDetail(previousScreenName: String)

    fun trackScreenBack(previousScreenName: String)

    fun showFailure()
}
