/*
 * Shows a reminder card for a glucose rise at a given time and offers two buttons that report that
 * time to a listener. bind keeps the item in remindItem and fills in the time, rise, unit and
 * colors. It rounds the icon's corners through a shared outline provider and logs
 * "spike_reminder_shown" with the reminder time. The click handlers set up in init read remindItem
 * when the tap happens, so taps before the first reminder bind do nothing.
 */
package dashboard.viewholder

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.datetime.formatIsoMinutesLocal
import app.format2.formatWithSkeleton
import app.ui.base.ItemViewHolder
import app.ui.util.KeyboardUtils
import app.analytics2.logEventWithBundle
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.RemindUserLogDiaryItem
import app.files3.UnitLabels
import app.binding.ItemCgmRemindUserLogDiaryBinding
import format.number.formatFloat
import java.util.Date

class RemindUserLogDiaryViewHolder(
    private val binding: ItemCgmRemindUserLogDiaryBinding,
    private val listener: RemindUserLogDiaryClickListener,
) : ItemViewHolder<CGMDailyItem>(binding.root) {
    /**
     * This is the last reminder item that was bound. It is not cleared when bind receives another
     * item type.
     */
    private var remindItem: RemindUserLogDiaryItem? = null

    /**
     * The corner radius, 10 dp, is converted to pixels once, at construction.
     */
    private val radius = KeyboardUtils.dpToPx(10)
    /**
     * The outline is rebuilt from the view's current width and height, so it matches whatever size
     * the icon is laid out at.
     */
    private val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    init {
        binding.textAddDietDiary.setOnClickListener {
            // The function reference is invoked only when both the item and its date are non-null.
            remindItem?.date?.let(listener::onAddLog)
        }
        binding.textAddOtherDiary.setOnClickListener {
            remindItem?.date?.let(listener::onDismiss)
        }
    }

    override fun bind(data: CGMDailyItem) {
        val context = itemView.context
        if (data is RemindUserLogDiaryItem) {
            remindItem = data
            binding.textTime.text =
                data.date.formatWithSkeleton(context, "hour_and_minute")
            binding.textRise.text = data.rise.formatFloat()
            binding.textRise.setTextColor(ContextCompat.getColor(context, data.reminderTextColor))
            binding.icon.setColorFilter(ContextCompat.getColor(context, data.reminderIconColor))
            // The background color value is passed as-is, while the text and icon colors are
            // resolved as resource ids through ContextCompat.getColor.
            binding.icon.setBackgroundColor(data.reminderIconBGColor)
            binding.icon.outlineProvider = outlineProvider
            // Clipping to the outline makes the icon draw inside the rounded rectangle.
            binding.icon.clipToOutline = true

            binding.textUnit.setText(UnitLabels.getUnitLabelResId(data.glucoseUnit))

            "spike_reminder_shown".logEventWithBundle(
                bundleOf(
                    "reminder_time" to data.date.formatIsoMinutesLocal(),
                )
            )
        }
    }

    interface RemindUserLogDiaryClickListener {
        fun onAddLog(date: Date)
        fun onDismiss(date: Date)
    }
}
