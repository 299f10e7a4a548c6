/*
 * Fills one SyncDeviceItem row with the meter icon and name, a mounting notice when the mounting
 * id changed, and an insulin pen line. When the user meter has a MaintainConnectDevice, the row
 * also shows its connection status and battery info. The auto-sync, user tag and sync button views
 * are hidden on every bind. The click listener is attached once and reads the item field, which
 * bind updates, so a tap reports the last bound item.
 */
package app.sync.itemview

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.binding.SyncDeviceItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.medication.model.data.Medicine
import com.h2.sync.data.item.SyncDeviceItem
import com.h2.sync.data.model.MaintainConnectDevice
import com.evvezo.android.h2syncapp.R

class SyncDeviceViewHolder constructor(
    private val binding: SyncDeviceItemBinding,
    private val onClicked: (SyncDeviceItem) -> Unit
) : ItemViewHolder<SyncDeviceItem>(binding.root) {

    /**
     * This stays null until the first bind, and clicks before then are ignored.
     */
    private var item: SyncDeviceItem? = null
    private val context: Context = binding.root.context

    init {
        binding.root.setOnClickListener { item?.let(onClicked) }
    }

    /**
     * A null battery info hides the battery text; otherwise the text, colour and start-side icon
     * all come from the info's resource ids.
     */
    private fun showBattery(maintainConnectDevice: MaintainConnectDevice) {
        val deviceBatteryViewInfo = maintainConnectDevice.getDeviceBatteryViewInfo()
        if (deviceBatteryViewInfo != null) {
            binding.textLowBattery.apply {
                setText(deviceBatteryViewInfo.textResId)
                setTextColor(ContextCompat.getColor(context, deviceBatteryViewInfo.colorResId))
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    deviceBatteryViewInfo.iconResId,
                    0,
                    0,
                    0
                )
                showWithTransition()
            }
        } else {
            binding.textLowBattery.hideWithTransition()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showInsulin(insulin: Medicine.Insulin?) {
        binding.textInsulinName.apply {
            // A null insulin and an empty name both hide the line; otherwise the line is the
            // insulin_pen string, a colon and the name.
            val insulinName = insulin?.name ?: ""
            if (insulinName.isNotEmpty()) {
                text = context.getString(R.string.insulin_pen) + ": $insulinName"
                showWithTransition()
            } else {
                hideWithTransition()
            }
        }
    }

    /**
     * Used for the three error states, which differ only in text and share the orange colour and
     * the device error icon.
     */
    private fun showErrorMessage(@StringRes messageResId: Int) {
        binding.textDeviceStatus.apply {
            setText(messageResId)
            setTextColor(ContextCompat.getColor(context, R.color.warning_orange))
        }
        showErrorIcon(R.drawable.icon_device_error)
    }

    private fun showErrorIcon(@DrawableRes iconResId: Int) {
        // Passing 0 clears the start drawable, as the ready and disconnected states do.
        binding.textDeviceStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
    }

    private fun showConnectionStatus(maintainConnectDevice: MaintainConnectDevice) {
        // The checks run in order and the first true one wins, so the device error and not-ready
        // states take precedence over isConnected.
        if (maintainConnectDevice.isConnectedButDeviceError()) {
            showErrorMessage(R.string.mallya_status_device_error)
        } else if (maintainConnectDevice.isConnectedButDeviceNotReady()) {
            showErrorMessage(R.string.mallya_status_not_ready)
        } else if (maintainConnectDevice.isConnectionError()) {
            showErrorMessage(R.string.mallya_status_connection_error)
        } else if (maintainConnectDevice.isConnected()) {
            binding.textDeviceStatus.apply {
                setText(R.string.mallya_status_ready)
                setTextColor(ContextCompat.getColor(context, R.color.gray_900))
            }
            showErrorIcon(0)
        } else if (maintainConnectDevice.isDisconnected()) {
            binding.textDeviceStatus.apply {
                setText(R.string.mallya_status_not_connected)
                setTextColor(ContextCompat.getColor(context, R.color.gray_500))
            }
            showErrorIcon(0)
        }
        // If no check matches, the text, colour and icon keep their earlier values, but the view
        // is still shown.
        binding.textDeviceStatus.showWithTransition()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: SyncDeviceItem) {
        item = data
        binding.imageDeviceIcon.setImageDrawable(data.meter.getIconByNumber(context))
        binding.textDeviceName.text = data.meter.displayNameByLocal
        if (data.isMountingIdChanged) {
            binding.textMountingStatus.showWithTransition()
        } else {
            binding.textMountingStatus.hideWithTransition()
        }

        binding.textAutoSync.hideWithTransition()
        binding.textUserTagId.hideWithTransition()
        binding.buttonSyncDevice.hideWithTransition()

        showInsulin(data.insulin)
        val maintainConnectDevice = data.userMeter.maintainConnectDevice
        // Without a MaintainConnectDevice, the status and battery views are left untouched and
        // keep whatever an earlier bind showed.
        if (maintainConnectDevice != null) {
            showConnectionStatus(maintainConnectDevice)
            showBattery(maintainConnectDevice)
        }
    }
}
