package app.resources

import com.evvezo.android.h2syncapp.R

/** Animation resource ids for the activity transition helpers (app/ui/ext/ActivityUtilsKt.kt). */
object AnimRes2 {
    const val fade_out = R.anim.fade_out
    const val slide_in_bottom = R.anim.slide_in_bottom
    const val slide_in_right = R.anim.slide_in_right
    const val slide_out_bottom = R.anim.slide_out_bottom
    const val slide_out_right = R.anim.slide_out_right
}
