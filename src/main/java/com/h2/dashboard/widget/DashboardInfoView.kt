/*
 * A header strip that can show or hide a legend block and a last-record timestamp, each through
 * the shared show/hide transition helpers. The timestamp text is produced by formatLastRecord from
 * the view's context.
 */
package com.h2.dashboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.format2.formatLastRecord
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.binding.DashboardInfoViewBinding
import java.util.Date

class DashboardInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    //region ###### View Binding ######
    private val binding =
        DashboardInfoViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    //endregion

    //region ###### Public API: Visibility & Content ######
    fun setLegendVisible(isShow: Boolean) {
        if (isShow) binding.layoutLegendContainer.showWithTransition()
        else binding.layoutLegendContainer.hideWithTransition()
    }

    /**
     * Because the parameter defaults to null, calling this with no argument hides the timestamp.
     */
    fun setLastRecordDate(date: Date? = null) {
        if (date == null) {
            binding.textLastRecordTime.hideWithTransition()
        } else {
            binding.textLastRecordTime.showWithTransition()
            // The text is set after the show transition starts, so the view becomes visible and
            // then picks up the new date.
            binding.textLastRecordTime.text = date.formatLastRecord(context)
        }
    }
    //endregion
}
