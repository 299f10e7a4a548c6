/*
 * Widens a spinner's drop-down to the display width minus a margin on each side. It then uses
 * reflection on AppCompatSpinner's private popup field to align that popup to the end edge.
 */
package app.filter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Gravity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import com.evvezo.android.h2syncapp.R

/**
 * @param activity Activity 要固定誰的spinner寬
 * @param spinner 要被固定寬的spinner
 * */
@Suppress("unused")
class SpinnerUtils {
    companion object Helper {
        fun fitPopupToSpinner(activity: Activity, spinner: AppCompatSpinner) {
            val metrics = DisplayMetrics()
            // 下拉後在左右處留一點空間
            val small = activity.resources.getDimensionPixelSize(R.dimen.small)
            // widthPixels is 0 until this call fills metrics, so it must run before the width is
            // computed. For example, a display 1080 px wide with small at 16 px gives a drop-down
            // width of 1048 px.
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            spinner.dropDownWidth = metrics.widthPixels - (small * 2)
            try {
                val popup = AppCompatSpinner::class.java.getDeclaredField("mPopup")
                popup.isAccessible = true
                (popup.get(spinner) as ListPopupWindow).setDropDownGravity(Gravity.END)
            } catch (e: Exception) {
                // the popup keeps its default gravity if the field cannot be reached
            }
        }
    }
}
