/*
 * Fills a sync device row from a SyncDeviceItem in one of two ways, chosen by whether the meter is
 * a Biocorp maintain-connect device. bind stores the item in selectedItem first, so the click and
 * long-click listeners, set once in init, always report the item the row currently shows. The
 * maintain-connect path shows connection status, battery, insulin pen and mounting status. The
 * other path shows the auto-sync label, added insulin, user tag and the sync button. Because rows
 * are reused, each path hides the views that only the other path shows, so nothing from a previous
 * item is left on screen.
 */
package app.sync.itemview

import android.annotation.SuppressLint
import android.view.View
import app.binding.SyncDeviceItemBinding
import format.number.formatInt
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import androidx.core.content.ContextCompat
import com.h2.sync.data.annotation.MeterUserTag
import com.h2.sync.data.item.SyncDeviceItem
import com.h2.sync.data.model.MaintainConnectDevice
import com.evvezo.android.h2syncapp.R
import sync.adapters.SyncDeviceListAdapter

internal class SyncDeviceViewHolder2(
    private val binding: SyncDeviceItemBinding,
    private val listener: SyncDeviceListAdapter.SyncDeviceListener,
) : ItemViewHolder<SyncDeviceItem>(binding.root) {

    private val context = binding.root.context
    /**
     * Stays null until bind first runs, so clicks made before that are ignored.
     */
    private var selectedItem: SyncDeviceItem? = null

    init {
        binding.viewSyncDevice.setOnClickListener { onItemClick(it) }
        binding.viewSyncDevice.setOnLongClickListener { onItemLongClick(it) }
    }

    private fun onItemClick(view: View) {
        val item = selectedItem ?: return
        listener.onItemClick(item)
    }

    private fun onItemLongClick(view: View): Boolean {
        // Returns true even when no item is bound, so the long click is always consumed.
        val item = selectedItem ?: return true
        listener.onItemLongClick(item)
        return true
    }

    private fun bindAutoSyncLabel(data: SyncDeviceItem) {
        val view = binding.textAutoSync
        // Putting the literal first means a null connectivity type just compares false. The label
        // shows only for BLE meters with auto sync enabled.
        if ("ble" == data.meter.connectivityType && data.userMeter.isAutoSync) {
            view.showWithTransition()
        } else {
            view.hideWithTransition()
        }
    }

    private fun bindMeterIcon(data: SyncDeviceItem) {
        binding.imageDeviceIcon.setImageDrawable(data.meter.getIconByNumber(context))
        binding.textDeviceName.setText(data.meter.displayNameByLocal)
    }

    private fun bindMaintainConnectDevice(data: SyncDeviceItem) {
        // Connection status and battery are only updated when the user meter has a
        // maintain-connect device.
        data.userMeter.maintainConnectDevice?.let { maintainConnectDevice ->
            // Conn status
            bindConnectionStatus(maintainConnectDevice)
            // Battery
            bindBatteryInfo(maintainConnectDevice)
        }

        // A null insulin, a null name or an empty name all hide the label. Only a non-empty name
        // is shown, through the selected_insulin_pen format string.
        data.insulin?.name?.let { insulinName ->
            if (insulinName.isNotEmpty()) {
                binding.textInsulinName.text =
                    context.getString(R.string.selected_insulin_pen, insulinName)
                binding.textInsulinName.showWithTransition()
            } else {
                binding.textInsulinName.hideWithTransition()
            }
        } ?: binding.textInsulinName.hideWithTransition()

        if (data.isMountingIdChanged) {
            binding.textMountingStatus.showWithTransition()
        } else {
            binding.textMountingStatus.hideWithTransition()
        }

        // Hides the non-Biocorp views and removes the sync button listener, so a reused row cannot
        // fire onItemAction.
        binding.textAutoSync.hideWithTransition()
        binding.textUserTagId.hideWithTransition()
        binding.buttonSyncDevice.hideWithTransition()
        binding.buttonSyncDevice.setOnClickListener(null)
    }

    @SuppressLint("SetTextI18n")
    private fun bindInsulin(data: SyncDeviceItem) {
        val view = binding.textInsulinName
        data.insulin?.name?.let { insulinName ->
            if (insulinName.isNotEmpty()) {
                view.text = "${view.context.getString(R.string.added_insulin)} ${data.insulin.name}"
                view.showWithTransition()
            } else {
                view.hideWithTransition()
            }
        } ?: view.hideWithTransition()
    }

    private fun bindSyncButton(data: SyncDeviceItem) {
        val view = binding.buttonSyncDevice
        // While auto syncing, the button stays visible in the auto-syncing style but does nothing
        // when clicked.
        if (data.isAutoSyncing) {
            view.setAutoSyncingStyle()
            view.setOnClickListener(null)
        } else {
            view.setButtonStyle()
            // The lambda captures this bind's data, so onItemAction gets the item that was bound
            // when the listener was set.
            view.setOnClickListener { onSyncButtonClick(data, it) }
        }
        view.showWithTransition()
    }

    private fun onSyncButtonClick(item: SyncDeviceItem, view: View) {
        listener.onItemAction(item)
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserTag(data: SyncDeviceItem) {
        val view = binding.textUserTagId
        val maxUserTag = data.meter.maxUsers
        // Only meters with maxUsers above 1 show a tag; for example, maxUsers of 1 hides it.
        // Meters flagged isANDUc421BleDevice get their tag text from MeterUserTag.toString, and
        // all other meters show the tag id number formatted by formatInt.
        if (maxUserTag > 1) {
            val prefix = view.context.getString(R.string.selected_sync_user_number)
            val userTagName = if (data.meter.isANDUc421BleDevice) {
                MeterUserTag.toString(view.context, data.userMeter.userTagId)
            } else {
                data.userMeter.userTagId.formatInt()
            }
            view.text = "$prefix $userTagName"
            view.showWithTransition()
        } else {
            view.hideWithTransition()
        }
    }

    private fun bindBatteryInfo(
        maintainConnectDevice: MaintainConnectDevice,
    ) {
        val batteryInfo = maintainConnectDevice.getDeviceBatteryViewInfo()
        // A null battery info hides the battery label.
        batteryInfo?.let { battery ->
            val view = binding.textLowBattery
            view.setText(battery.textResId)
            view.setTextColor(ContextCompat.getColor(view.context, battery.colorResId))
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(battery.iconResId, 0, 0, 0)
            view.showWithTransition()
        } ?: run {
            binding.textLowBattery.hideWithTransition()
        }
    }

    /**
     * Sets only the warning color and the error icon. Callers set the text and visibility
     * themselves.
     */
    private fun showErrorStatus() {
        val view = binding.textDeviceStatus
        view.setTextColor(ContextCompat.getColor(view.context, R.color.warning_orange))
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_device_error, 0, 0, 0)
    }

    private fun clearStatusIcon() {
        binding.textDeviceStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    private fun bindConnectionStatus(
        maintainConnectDevice: MaintainConnectDevice,
    ) {
        val textDeviceStatus = binding.textDeviceStatus
        if (maintainConnectDevice.isConnectedButDeviceError()) {
            // Biocorp we check error status at first, that we can show error status at first priority
            textDeviceStatus.setText(R.string.mallya_status_device_error)
            showErrorStatus()
            textDeviceStatus.showWithTransition()
        } else if (maintainConnectDevice.isConnectedButDeviceNotReady()) {
            textDeviceStatus.setText(R.string.mallya_status_not_ready)
            showErrorStatus()
            textDeviceStatus.showWithTransition()
        } else if (maintainConnectDevice.isConnected()) {
            textDeviceStatus.setText(R.string.mallya_status_ready)
            textDeviceStatus.setTextColor(ContextCompat.getColor(textDeviceStatus.context, R.color.gray_900))
            // Removes any error icon left on this reused view by an earlier error state.
            clearStatusIcon()
            textDeviceStatus.showWithTransition()
        } else if (maintainConnectDevice.isDisconnected()) {
            textDeviceStatus.setText(R.string.mallya_status_not_connected)
            textDeviceStatus.setTextColor(ContextCompat.getColor(textDeviceStatus.context, R.color.gray_500))
            clearStatusIcon()
            textDeviceStatus.showWithTransition()
        } else if (maintainConnectDevice.isConnectionError()) {
            textDeviceStatus.setText(R.string.mallya_status_connection_error)
            showErrorStatus()
            textDeviceStatus.showWithTransition()
        } else {
            // When none of the known states match, the status label is hidden.
            textDeviceStatus.hideWithTransition()
        }
    }

    override fun bind(data: SyncDeviceItem) {
        selectedItem = data
        bindMeterIcon(data)

        // The early return skips the non-Biocorp binders, and bindMaintainConnectDevice hides
        // their views itself.
        if (data.meter.isBiocorpMaintainConnectDevice) {
            bindMaintainConnectDevice(data)
            return
        }

        bindAutoSyncLabel(data)
        bindInsulin(data)
        bindUserTag(data)
        bindSyncButton(data)

        // Hides the views used only by Biocorp maintain-connect devices, which may still be
        // visible from a previous item in this reused row.
        binding.textDeviceStatus.hideWithTransition()
        binding.textLowBattery.hideWithTransition()
        binding.textMountingStatus.hideWithTransition()
    }
}
