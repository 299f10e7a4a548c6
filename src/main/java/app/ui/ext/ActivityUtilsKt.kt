package app.ui.ext

import android.app.Activity
import androidx.annotation.AnimRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.resources.AnimRes2

/**
 * Applies a platform-appropriate open-transition animation for this Activity.
 *
 * On Android API level 34 and above, [overrideActivityTransition] is used to support
 * customized open/close transitions for Activity launches.
 * On lower API levels, the deprecated [overridePendingTransition] API is used instead.
 */
private fun Activity.overrideOpenTransition(
    @AnimRes enterAnim: Int,
    @AnimRes exitAnim: Int = AnimRes2.fade_out,
) {
    // overrideActivityTransition exists only from API 34, so older devices must take the branch
    // below.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        this
            .overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                enterAnim,
                exitAnim,
            )
    } else {
        // Below API 34 this only sets the next pending transition, so callers should run it right
        // after startActivity or finish.
        @Suppress("DEPRECATION")
        overridePendingTransition(enterAnim, exitAnim)
    }
}

/**
 * The outgoing screen always fades out; only the incoming animation differs between these two
 * helpers.
 */
fun Activity.enterFromBottom() {
    overrideOpenTransition(AnimRes2.slide_in_bottom)
}

fun Activity.enterFromRight() {
    overrideOpenTransition(enterAnim = AnimRes2.slide_in_right)
}

/**
 * Applies a platform-appropriate close-transition animation for this Activity.
 *
 * On Android API level 34 and above, [overrideActivityTransition] is used to support
 * customized open/close transitions for Activity launches.
 * On lower API levels, the deprecated [overridePendingTransition] API is used instead.
 */
private fun Activity.overrideCloseTransition(
    @AnimRes enterAnim: Int = 0,
    @AnimRes exitAnim: Int,
) {
    // An enterAnim of 0 means the screen being returned to appears without animation.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        this
            .overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                enterAnim,
                exitAnim,
            )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(enterAnim, exitAnim)
    }
}

fun Activity.exitToBottom() {
    overrideCloseTransition(exitAnim = AnimRes2.slide_out_bottom)
}

fun Activity.exitToRight() {
    overrideCloseTransition(exitAnim = AnimRes2.slide_out_right)
}

/**
 * Gives 0 when the decor view has no root insets yet (not attached) as well as when the keyboard
 * is hidden.
 */
fun Activity.getImeHeight(): Int =
    ViewCompat
        .getRootWindowInsets(window.decorView)
        ?.getInsets(WindowInsetsCompat.Type.ime())
        ?.bottom ?: 0

/**
 * Gives 0 when the decor view has no root insets yet, so early calls in the lifecycle can return
 * 0.
 */
fun Activity.getStatusBarHeight(): Int =
    ViewCompat
        .getRootWindowInsets(window.decorView)
        ?.getInsets(WindowInsetsCompat.Type.statusBars())
        ?.top ?: 0
