/*
 * Adds Context helpers for theme and resource colors, opening links and a short vibration.
 * openLink sends a URL one of three ways: app-scheme links go to DeepLinkRouter, otherwise to the
 * external browser when asked, otherwise to a partner web screen started inside
 * runUnlessSubscribed.
 */
package app.util3

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.deeplink2.DeepLinkRouter
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import app.files3.openUrl
import app.files3.runUnlessSubscribed

@ColorInt
fun Context.resolveThemeColor(@AttrRes attrResId: Int, resolverRefs: Boolean = true): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrResId, typedValue, resolverRefs)
    return typedValue.data
}

@ColorInt
fun Context.getColorCompat(@ColorRes colorResId: Int): Int {
    return ContextCompat.getColor(this,colorResId)
}

fun Context.openLink(linkUrl: String, isExternalBrowser: Boolean) {
    val isDeepLink = DeepLinkRouter.isH2Scheme(Uri.parse(linkUrl))
    // The deep-link check comes first, so an app-scheme URL is handled in-app even when
    // isExternalBrowser is true.
    when {
        isDeepLink -> {
            DeepLinkRouter(this).handleUrlWithDefaultContext(linkUrl)
        }
        // Only an Activity context opens the browser; any other Context does nothing in this
        // branch.
        isExternalBrowser -> {
            (this as? Activity)?.openUrl(linkUrl)
        }
        else -> {
            runUnlessSubscribed {
                startPartnerWebPage(linkUrl)
            }
        }
    }
}

private fun Context.startPartnerWebPage(url:String) {
    startActivity(PartnerWebActivity.createLinkIntent(this, url))
}

fun Context.vibrate() {
    // On Android 12 (API 31) and later the vibrator comes from VibratorManager; older versions use
    // the deprecated service.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    // This is a 50 ms one-shot at the device's default strength.
    val vibrationEffect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
    vibrator.vibrate(vibrationEffect)
}
