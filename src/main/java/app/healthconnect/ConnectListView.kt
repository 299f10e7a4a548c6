package app.healthconnect

import androidx.annotation.StringRes
import app.item.CategoryItem
import app.item.ConnectItem

/**
 * The connect-apps list screen as its presenter drives it: the title, the loading state, the
 * grouped items and the no-internet dialog.
 */
interface ConnectListView {
    val isActive: Boolean

    fun setToolbarTitle(@StringRes title: Int)

    fun showLoading()

    fun hideLoading()

    fun showItems(itemMap: Map<CategoryItem, List<ConnectItem>>)

    fun showErrorDialog()
}
