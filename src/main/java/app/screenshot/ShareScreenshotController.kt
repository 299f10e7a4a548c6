/*
 * Captures the current window as a half-size bitmap, saves it and offers it in a share dialog.
 * When the dialog hands back an image URI, it reloads that image, adds a branded footer band with
 * a logo, saves the result again and opens the system share chooser. start() first runs a chain of
 * checks against account state, open dialogs, the current activity class and visible fragments,
 * then hides the soft keyboard. Both the capture pipeline and the post-dialog pipeline store their
 * coroutine in shareJob, so stop() cancels whichever ran last. scaleFactor links the capture size,
 * footer height, nav bar trim and logo size.
 */
package app.screenshot

import app.ui.account.AccountFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import camera.preview.CameraFragment
import camera.preview.PhotoAlbumFragment
import com.bumptech.glide.Glide
import com.h2.account.activity.AccountActivity
import com.h2.activity.PeerLandingActivity
import com.h2.activity.PeerProfileActivity
import com.h2.profile.view.activity.ProfileActivity
import com.h2.report.view.ReportActivity
import com.evvezo.android.h2syncapp.R
import app.datetime.formatIsoSecondsLocal
import branevia.DiaryEntryPanelDialogFragment
import app.dialogs.AppAlertDialogBuilder
import app.files3.FileUtils
import app.files3.LanguageHelper
import app.diary.guide.GuideLoadingDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.partner.invite.QrScanFragment
import app.dialog5.ScreenshotShareDialog
import user.account.AccountManager
import java.util.Date
import kotlin.coroutines.resume

class ShareScreenshotController private constructor(
    private val activity: Activity,
    private val accountManager: AccountManager,
) {

    companion object {

        /**
         * The constructor is private, so this is the only way to build a controller; it pairs the
         * activity with the AccountManager singleton.
         */
        fun create(activity: Activity): ShareScreenshotController {
            return ShareScreenshotController(
                activity,
                AccountManager.getInstance(),
            )
        }
    }

    /**
     * Overwritten by showDialog's callback, so it holds the first pipeline only until the user
     * acts in the dialog.
     */
    private var shareJob: Job? = null

    private val scaleFactor = 2
    /**
     * 250 / 2 = 125 px of footer, in the same half-scale space as the captured bitmap.
     */
    private val markerHeight = 250 / scaleFactor
    private val shareLink = "https://links.example/app"

    /**
     * Set by callers to block start() while true; it is checked in canShow alongside the other
     * conditions.
     */
    var suppressed: Boolean = false

    fun start() {
        // Any failed check returns before the keyboard is hidden or a job is launched.
        if (canShow().not()) return
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .hide(WindowInsetsCompat.Type.ime())

        shareJob = CoroutineScope(Dispatchers.Main).launch {
            // Wait briefly after hiding the keyboard before capturing
            delay(150)
            val bitmap = captureWindow()
            // A null URI from the save step ends the pipeline silently, and no dialog is shown.
            val uri = saveBitmap(bitmap)
            uri?.let { showDialog(it) }
        }
    }

    fun stop() {
        shareJob?.cancel()
        shareJob = null
    }

    private fun canShow(): Boolean {
        // The checks run top to bottom and stop at the first match.
        return when {
            accountManager.isLoggedOut().not() -> false
            AppAlertDialogBuilder.showing -> false
            suppressed -> false
            hasBlockingDialog(activity as FragmentActivity) -> false
            isInExcludedActivity(activity) -> false
            hasVisibleContentFragment(activity as FragmentActivity) -> false
            else -> true
        }
    }

    private fun hasVisibleContentFragment(activity: FragmentActivity): Boolean {
        // Only fragments that are currently visible count here, unlike hasBlockingDialog, which
        // counts every DialogFragment in the list.
        return activity.supportFragmentManager.fragments.any { fragment ->
            fragment.isVisible && (
                fragment is CameraFragment
                    || fragment is QrScanFragment
                    || fragment is AccountFragment
                    || fragment is GuideLoadingDialogFragment
                    || fragment is PhotoAlbumFragment
                )
        }
    }

    private fun isInExcludedActivity(activity: Activity): Boolean {
        // The comparison is by exact runtime class, so a subclass of a listed activity is not
        // excluded.
        return listOf(
            ProfileActivity::class,
            AccountActivity::class,
            PeerLandingActivity::class,
            PeerProfileActivity::class,
            ReportActivity::class,
        ).any { activity::class == it }
    }

    private fun hasBlockingDialog(activity: FragmentActivity): Boolean {
        // The diary entry panel is the one dialog type that still allows a screenshot share.
        return activity.supportFragmentManager.fragments
            .any { it is DialogFragment && it !is DiaryEntryPanelDialogFragment }
    }

    private suspend fun captureWindow(): Bitmap {
        return suspendCancellableCoroutine { cont ->
            val view = activity.window.decorView
            // Half-size target: a 1080x2340 decor view gives a 540x1170 bitmap, and PixelCopy
            // scales the full-size source rect down into it.
            val bitmap = Bitmap.createBitmap(
                view.width / scaleFactor,
                view.height / scaleFactor,
                Bitmap.Config.ARGB_8888
            )
            val listener = { copyResult: Int ->
                if (copyResult == PixelCopy.SUCCESS) {
                    // The coroutine resumes only on a successful copy.
                    cont.resume(bitmap)
                }
            }
            PixelCopy.request(
                activity.window,
                Rect(0, 0, view.width, view.height),
                bitmap,
                listener,
                Handler(Looper.getMainLooper()),
            )
        }
    }

    private suspend fun downloadBitmap(uri: Uri): Bitmap {
        return suspendCancellableCoroutine { cont ->
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    // Glide delivers the decoded bitmap on the main thread, which resumes the
                    // suspended pipeline in showDialog.
                    cont.resume(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // no-op
                }
            }
            // DiskCacheStrategy.NONE keeps Glide from reading or writing a disk cache entry for
            // this URI.
            Glide.with(activity).asBitmap()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .load(uri)
                .into(target)
        }
    }

    private suspend fun addMarker(source: Bitmap): Bitmap {
        return withContext(Dispatchers.IO) {
            // The bottom inset is halved to match the bitmap scale, plus 2 px; for example, 96
            // gives 50, and 0 is used when no insets are available.
            val navBarHeight = androidx.core.view.ViewCompat
                .getRootWindowInsets(activity.window.decorView)
                ?.getInsets(
                    androidx.core.view.WindowInsetsCompat.Type.navigationBars()
                )
                ?.bottom?.div(scaleFactor)?.plus(2) ?: 0
            val sourceWidth = source.width
            val sourceHeight = source.height
            // The footer covers the bottom navBarHeight rows of the capture. With a height of 1170
            // and a nav bar value of 50, the new height is 1170 + 125 - 50 = 1245.
            val newHeight = sourceHeight + markerHeight - navBarHeight
            val newBitmap = Bitmap.createBitmap(sourceWidth, newHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(source, 0f, 0f, null)

            val logo = if (LanguageHelper.isTraditionalChinese) {
                ContextCompat.getDrawable(activity, R.drawable.screen_shot_marker_logo)!!
            } else {
                ContextCompat.getDrawable(activity, R.drawable.logo_on_primary_horizon)!!
            }

            // Logo at 1.2x of its scaled-down size
            val logoWidth = (logo.intrinsicWidth / scaleFactor * 1.2).toInt()
            // Integer division runs before the 1.2 multiply: an intrinsic width of 300 gives 300 /
            // 2 = 150, then 180.
            val logoHeight = (logo.intrinsicHeight / scaleFactor * 1.2f).toInt()
            logo.setBounds(0, 0, logoWidth, logoHeight)

            // Marker background
            val markerTranslation = sourceHeight - navBarHeight.toFloat()
            with (canvas) {
                // The opaque white base lies under the translucent primary colour drawn next, so
                // the tint shows the same whatever the capture had beneath it.
                drawRoundRect(
                    0f,
                    markerTranslation,
                    sourceWidth.toFloat(),
                    newBitmap.height.toFloat(),
                    0f,
                    0f,
                    Paint().apply {
                        color = ContextCompat.getColor(activity.baseContext, R.color.white)
                    }
                )
                drawRoundRect(
                    0f,
                    markerTranslation,
                    sourceWidth.toFloat(),
                    newBitmap.height.toFloat(),
                    0f,
                    0f,
                    Paint().apply {
                        color = ContextCompat.getColor(activity.baseContext, R.color.primary_transparent)
                    }
                )
                // This moves the canvas origin to the top of the band, so the next translate is
                // relative to the footer.
                this.translate(0f, markerTranslation)
            }

            // Draw marker content
            with (canvas) {
                // This centres the logo in the band: with a width of 540 and a logo width of 180,
                // x = 270 - 90 = 180, and y = 62.5 - logoHeight / 2.
                this.translate(               // main content
                    sourceWidth / 2 - logoWidth / 2f,
                    markerHeight / 2f - logoHeight / 2f
                )
                logo.draw(this)                           // draw logo
            }
            newBitmap
        }
    }

    private fun showDialog(uri: Uri) {
        (activity as? FragmentActivity)?.supportFragmentManager?.let { fm ->
            ScreenshotShareDialog.create(uri) { newUri, dialog ->
                shareJob = CoroutineScope(Dispatchers.Main).launch {
                    val bitmap = downloadBitmap(newUri)
                    val newBitmap = addMarker(bitmap)
                    val uri = saveBitmap(newBitmap)
                    uri?.let { shareImage(it) }
                    // The dialog is dismissed only after the share chooser has been launched or
                    // the save has returned null.
                    dialog.dismiss()
                }
            }.show(fm, "")
        }
    }

    private fun shareImage(uri: Uri) {
        // The resource text and shareLink are joined with no separator.
        val text = activity.getString(R.string.share_link_text) + shareLink
        val contentUri = uri

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // This lets the receiving app read the content URI without holding its own storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The MIME type comes from the content resolver for the saved file.
        intent.setDataAndType(contentUri, activity.contentResolver.getType(contentUri))
        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        intent.putExtra(Intent.EXTRA_TEXT, text)

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_image_title)))
    }

    private suspend fun saveBitmap(bitmap: Bitmap): Uri? {
        return FileUtils.saveBitmapForSharing(
            activity,
            bitmap,
            "Acme_Screenshot_${Date().formatIsoSecondsLocal()}.png"
        )
    }
}
