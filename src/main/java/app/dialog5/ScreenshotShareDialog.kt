/*
 * Previews a screenshot in a fully expanded bottom sheet and passes it to a share callback
 * supplied by the caller. create puts the image URI into the arguments as a string and keeps the
 * callback in a field. onViewCreated parses the URI back, loads the image with Glide while
 * bypassing both caches, wires the cancel and share actions, and sizes the preview card to the
 * screen's aspect ratio. Share locks the button, shows a progress bar, calls the callback with the
 * URI and this dialog, and logs an event. The dialog itself is not dismissed by the share action.
 */
package app.dialog5

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.analytics2.logEvent
import app.ui.util.ScreenMetrics
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvezo.android.h2syncapp.R
import app.binding.ScreenshotPreviewBottomSheetBinding

@StabilityInferred(parameters = 0)
class ScreenshotShareDialog : BottomSheetDialogFragment() {

  private var binding: ScreenshotPreviewBottomSheetBinding? = null
  /**
   * The callback is held only in memory, so after a rebuild a share tap shows progress and logs
   * the event but calls nothing.
   */
  private var onShared: ((Uri, ScreenshotShareDialog) -> Unit)? = null

  companion object Factory {
    fun create(uri: Uri, onShared: ((Uri, ScreenshotShareDialog) -> Unit)?): ScreenshotShareDialog {
      return ScreenshotShareDialog().apply {
        arguments = Bundle().apply {
          // The URI is stored in string form and parsed back in onViewCreated. This key must match
          // the one read there.
          putString("arguments_screenshot_uri", uri.toString())
        }
        this.onShared = onShared
      }
    }
  }

  private fun onCloseClick(view: View) {
    dismiss()
  }

  private fun onShareClick(uri: Uri, view: View) {
    // Clearing the listener first blocks a second share while the first is running, and the
    // blanked text leaves room for the progress bar.
    binding?.shareText?.setOnClickListener(null)
    binding?.progressBar?.visibility = View.VISIBLE
    binding?.shareText?.text = ""
    onShared?.invoke(uri, this)
    "share_watermarked_image".logEvent()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The theme has to be set in onCreate, because it must be in place before the framework builds
    // the dialog.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ScreenshotPreviewBottomSheetBinding.inflate(inflater, container, false).also { binding = it }.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val args = arguments
    // This throws if the arguments or the URI are absent, so instances must come from create.
    val uriString = args?.getString("arguments_screenshot_uri")!!
    val uri = Uri.parse(uriString)
    // With no disk or memory caching, every opening loads the image fresh from the URI.
    binding?.previewImage?.let { imageView ->
      Glide.with(imageView)
        .load(uri)
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(imageView)
    }
    (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    binding?.cancelText?.setOnClickListener(::onCloseClick)
    binding?.shareText?.setOnClickListener { onShareClick(uri, it) }
    binding?.previewCard?.let { previewCard ->
      // Give the preview the same aspect ratio as the screen
      val lp = previewCard.layoutParams as? ConstraintLayout.LayoutParams
      // The "H" prefix makes the card's height follow its width. For example, a 1080 by 2340
      // screen gives "H, 1080:2340", so a card 540 wide becomes 1170 tall.
      lp?.dimensionRatio = "H, " +
        "${ScreenMetrics.screenWidth(view.context)}:${ScreenMetrics.screenHeight(view.context)}"
    }
  }
}
