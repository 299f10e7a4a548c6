/*
 * Loads view animations from the app's animation resources, with one function for each slide or
 * fade effect. The functions share no state. Each one passes the given context to AnimationUtils,
 * which inflates a new Animation from the resource on every call.
 */
package app.ui.util

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.evvezo.android.h2syncapp.R

object AnimationHelper {

    @JvmStatic
    fun slideInRight(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
    }

    @JvmStatic
    fun slideOutLeft(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    }

    @JvmStatic
    fun slideInLeft(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
    }

    @JvmStatic
    fun slideOutRight(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_right)
    }

    @JvmStatic
    fun slideInBottom(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }

    @JvmStatic
    fun slideOutBottom(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    @JvmStatic
    fun fadeIn(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    @JvmStatic
    fun fadeOut(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }
}
