/*
 * Fills a list row from a MountingIdChangeItem, showing the injection time range and the insulin
 * injector name. Tapping the injector title passes the item's mounting id to the onClicked
 * callback given to the constructor. The date part of each timestamp comes from formatSkeleton
 * without a context, and the hour-and-minute part comes from formatWithSkeleton, which is given
 * the row's context.
 */
package app.sync.itemview

import android.annotation.SuppressLint
import android.view.View
import app.binding.ItemMountingIdChangeBinding
import app.format2.formatSkeleton
import app.format2.formatWithSkeleton
import app.ui.base.ItemViewHolder
import com.h2.sync.data.item.MountingIdChangeItem
import com.h2.sync.view.ItemMeterSettingsView
import com.evvezo.android.h2syncapp.R

class MountingIdChangeViewHolder(
    private val binding: ItemMountingIdChangeBinding,
    private val onClicked: (mountingId: Int) -> Unit
) : ItemViewHolder<MountingIdChangeItem>(binding.root) {

    private val context = binding.root.context

    private fun onClickMountingId(item: MountingIdChangeItem, view: View) {
        onClicked(item.mountingIdChangedInfo.mountingId)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: MountingIdChangeItem) {
        val startDateYear = data.startDate.formatSkeleton("date_with_year")
        val startDateTime = data.startDate.formatWithSkeleton(context, "hour_and_minute")

        // With an end date the label reads "start date time~end date time". A null endDate falls
        // through to run and shows only the start.
        data.endDate?.let { endDate ->
            val endDateYear = endDate.formatSkeleton("date_with_year")
            val endDateTime = endDate.formatWithSkeleton(context, "hour_and_minute")
            binding.textInjectionTimeRange.text =
                "$startDateYear $startDateTime~$endDateYear $endDateTime"
        } ?: run {
            binding.textInjectionTimeRange.text = "$startDateYear $startDateTime"
        }

        binding.itemInsulinInjector.setActionTextRes(R.string.insulin_pen)
            .setTitle(data.insulinInjector.name)
            .showArrowAction()
            .setTitleActionListener {
                // The lambda captures the data passed to this bind call, so a reused row reports
                // the mounting id of the item it currently shows.
                onClickMountingId(data, it)
            }
    }
}
