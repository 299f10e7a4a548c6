package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        // The window token comes from the focused view, so with nothing focused this does nothing.
        val view = activity?.currentFocus
        if (activity != null && view != null) {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        if (context != null && view != null) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    @JvmStatic
    fun Fragment.isKeyboardVisible() : Boolean{
        // Returns false when the fragment has no view or the view has no root insets yet, for
        // example before it is attached.
        return view?.let { ViewCompat.getRootWindowInsets(it) }?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
    }

    @JvmStatic
    fun setAdjustPan(window: Window, set: Boolean) {
        // Passing false does not restore the earlier mode; it always sets ADJUST_RESIZE.
        window.setSoftInputMode(if (set) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** With false the app draws behind the system bars and insets are applied by hand. */
    @JvmStatic
    fun setFitsSystemWindows(window: Window, fits: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, fits)

    /** Dark status-bar icons when [isLight] (for a light screen), light icons otherwise. */
    @JvmStatic
    fun setStatusBarStyle(window: Window, isLight: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
    }

    @JvmStatic
    fun setAdjustNothing(window: Window, set: Boolean) {
        // The flag is inverted: true gives ADJUST_RESIZE and false gives ADJUST_NOTHING.
        window.setSoftInputMode(if (!set) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    /** Shows or hides the status bar of [window] (the search screen hides it while it is open). */
    @JvmStatic
    fun setStatusBarVisible(window: Window, isVisible: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (isVisible) controller.show(WindowInsetsCompat.Type.statusBars())
        else controller.hide(WindowInsetsCompat.Type.statusBars())
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity?, @ColorRes statusBarColorResId: Int) {
        if (activity != null) {
            // The status bar colour only takes effect while the window draws the system bar
            // backgrounds.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = ContextCompat.getColor(activity, statusBarColorResId)
        }
    }

    @JvmStatic
    fun setStatusBarColorAndStyle(activity: Activity?, @ColorRes statusBarColorResId: Int, isLightStyle: Boolean) {
        activity?.window?.apply {
            // Assigns the whole flag set, which clears any other systemUiVisibility flags already
            // on the decor view.
            decorView.systemUiVisibility = when {
                 isLightStyle -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                else -> 0
            }
            statusBarColor = ContextCompat.getColor(activity, statusBarColorResId)
        }
    }

    /**
     * Focuses the given EditText and shows the keyboard once the view has processed its pending layout pass.
     *
     * @param editText The EditText to focus.
     * @param activity The current activity, used to access the InputMethodManager service.
     */
    @JvmStatic
    fun focusAndShowKeyboard(editText: EditText?, activity: Activity?) {
        if (activity != null && editText != null) {
            // Posting waits until the view has been laid out and attached. A focus or keyboard
            // request made before that may be ignored.
            editText.post {
                showKeyboard(editText, activity)
            }
        }
    }

    /**
     * Shows the keyboard for the given EditText.
     *
     * @param editText The EditText to show the keyboard for.
     * @param activity The current activity, used to access the InputMethodManager service.
     */
    @JvmStatic
    fun showKeyboard(editText: EditText, activity: Activity) {
        editText.requestFocus()
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the keyboard as not explicitly requested, so hideKeyboard's
        // HIDE_NOT_ALWAYS can close it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Converts density-independent pixels (dp) to pixels (px).
     */
    public inline val Int.toPx: Int
        get() = (this * Resources.getSystem().displayMetrics.density).toInt()

    /** The same conversion, in the call form most callers use. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.toPx
}
