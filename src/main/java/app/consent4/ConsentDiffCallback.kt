/*
 * Diffs an old and a new consent list and sends the resulting insert, remove and change events
 * straight to the ConsentListAdapter. updateItems copies both lists into its own fields before
 * DiffUtil reads them through the size and comparison callbacks.
 */
package app.consent4

import androidx.recyclerview.widget.DiffUtil
import app.consent3.BaseConsentItem

class ConsentDiffCallback(private val adapter: ConsentListAdapter) :
  DiffUtil.Callback() {

  private val oldList: MutableList<BaseConsentItem> = mutableListOf()
  private val newList: MutableList<BaseConsentItem> = mutableListOf()

  fun updateItems(
    oldList: List<BaseConsentItem>,
    newList: List<BaseConsentItem>
  ) {
    this.oldList.clear()
    this.newList.clear()
    this.oldList.addAll(oldList)
    this.newList.addAll(newList)

    // Passing false turns off move detection, so a row that changes position is reported as a
    // removal plus an insertion.
    DiffUtil.calculateDiff(this, false).dispatchUpdatesTo(adapter)
  }

  /**
   * Rows match by itemType alone, so any two rows of the same type count as one item, and equals
   * in areContentsTheSame then decides whether that row is rebound.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val newItem = newList.getOrNull(newItemPosition)
    val oldItem = oldList.getOrNull(oldItemPosition)

    return (newItem != null
      && oldItem != null
      && newItem.itemType == oldItem.itemType)
  }

  override fun getNewListSize(): Int {
    return newList.size
  }

  override fun getOldListSize(): Int {
    return oldList.size
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val newItem = newList.getOrNull(newItemPosition)
    val oldItem = oldList.getOrNull(oldItemPosition)

    return (newItem != null
      && oldItem != null
      && newItem == oldItem)
  }
}
