package app.ui.base

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over one list of items. setItems only replaces the list: the caller
 * notifies the change itself (notifyDataSetChanged or a DiffUtil result). Binding goes through
 * onBindItem, which by default hands the item at the position to the holder's bind.
 */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<ItemViewHolder<T>>() {

    private var itemList: List<T> = emptyList()

    /** The same list as getItems/setItems, for callers that read or assign it as a property. */
    var items: List<T>
        @JvmName("itemsProperty") get() = itemList
        @JvmName("itemsProperty") set(value) = setItems(value)

    fun getItems(): List<T> = itemList

    open fun setItems(items: List<T>) {
        // A copy, so later changes to the caller's list do not reach the adapter unnotified.
        this.itemList = items.toList()
    }

    /** Null past the end of the list, as the adapters that bind a row no item fills expect. */
    fun getItem(position: Int): T? = itemList.getOrNull(position)

    /** Like setItems, these leave notifying the change to the caller. */
    fun removeItem(position: Int) {
        itemList = itemList.toMutableList().apply { removeAt(position) }
    }

    fun addItems(position: Int, items: List<T>) {
        itemList = itemList.toMutableList().apply { addAll(position, items) }
    }

    /** Drops the items when the list's view goes away. */
    fun release() {
        itemList = emptyList()
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        onBindItem(holder, position)
    }

    open fun onBindItem(viewHolder: ItemViewHolder<T>, position: Int) {
        getItem(position)?.let { viewHolder.bind(it) }
    }
}
