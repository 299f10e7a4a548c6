package com.h2.dashboard.filter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner
import app.analytics2.logEvent
import com.evvezo.android.h2syncapp.R

/**
 * Custom spinner that keeps the selected item's view activated (see [android.view.View.setActivated])
 * while its drop-down menu is open.
 */
class CGMDiaryChartSpinner @JvmOverloads constructor(context: Context,
                           attrs: AttributeSet? = null,
                           defStyle: Int = R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyle) {

    private var menuOpened = false

    /**
     * Activates the selected view again while the menu is open. See [onWindowFocusChanged]
     */
    fun activateSelectedView() {
        if (menuOpened) {
            selectedView.isActivated = true
        }
    }

    /**
     * Opening the drop-down takes focus from this window, so focus coming back while the menu is
     * flagged open means it closed; the activated state is cleared once.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (menuOpened && hasFocus) {
            selectedView.isActivated = false
            menuOpened = false
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun performClick(): Boolean {
        // Set before super opens the drop-down, so the later focus regain is matched to this open.
        menuOpened = true
        selectedView.isActivated = true
        logEvent("open_bg_diary_graph_view_menu")
        return super.performClick()
    }
}
