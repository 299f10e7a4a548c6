/*
 * Shows a dialog with a message, an optional remote image and a dismiss button, all driven by
 * strings that newInstance packs into the fragment arguments. onCreateView sets up the dialog
 * window and inflates the binding. onViewCreated copies the text and image into the views and
 * wires the button. onResume logs an analytics event named by the screen name. The binding exists
 * only between onCreateView and onDestroyView, so every view access goes through safe calls.
 */
package app.prescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import app.analytics2.logEventImmediately
import app.binding.PrescriptionAlertBinding
import imageloader.ImageLoader
import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 0)
class PrescriptionDialogFragment : DialogFragment() {

  /**
   * Non-null only while the view exists; it is cleared in onDestroyView so the fragment holds no
   * view references after its view is gone.
   */
  private var binding: PrescriptionAlertBinding? = null

  companion object {
    private const val ARGUMENT_PRESCRIPTION_TEXT = "ARGUMENT_PRESCRIPTION_TEXT"
    private const val ARGUMENT_PRESCRIPTION_PHOTO_URL = "ARGUMENT_PRESCRIPTION_PHOTO_URL"
    private const val ARGUMENT_PRESCRIPTION_SCREEN_NAME = "ARGUMENT_PRESCRIPTION_SCREEN_NAME"

    fun newInstance(
      prescriptionText: String,
      prescriptionPhotoUrl: String?,
      screenName: String
    ): PrescriptionDialogFragment {
      val fragment = PrescriptionDialogFragment()
      val args = Bundle()
      args.putString(ARGUMENT_PRESCRIPTION_TEXT, prescriptionText)
      // A null URL is stored as given; onViewCreated then finds no string and skips loading the
      // image.
      args.putString(ARGUMENT_PRESCRIPTION_PHOTO_URL, prescriptionPhotoUrl)
      args.putString(ARGUMENT_PRESCRIPTION_SCREEN_NAME, screenName)

      fragment.arguments = args

      return fragment
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Runs before inflation because requestWindowFeature has to come before the dialog gets its
    // content; touches outside the dialog do not close it.
    dialog?.run {
      window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      setCanceledOnTouchOutside(false)
    }

    val inflated = PrescriptionAlertBinding.inflate(inflater, container, false)
    binding = inflated

    return inflated.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // Fires on every resume, so coming back to the dialog logs the screen again.
    arguments?.getString(ARGUMENT_PRESCRIPTION_SCREEN_NAME)?.let { screenName ->
      logEventImmediately(screenName)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    arguments?.getString(ARGUMENT_PRESCRIPTION_TEXT)?.let { text ->
      binding?.textPrescriptionAlertMessage?.text = text
    }
    arguments?.getString(ARGUMENT_PRESCRIPTION_PHOTO_URL)?.let { url ->
      binding?.imagePrescription?.apply {
        ImageLoader.from(context)
          .loadUrl(url)
          .placeholderRes(R.drawable.bg_notify_medicine_default_android)
          .into(this)
      }
    }

    arguments?.getString(ARGUMENT_PRESCRIPTION_TEXT)?.let { text ->
      binding?.textPrescriptionAlertMessage?.text = text
    }

    binding?.textGotIt?.setOnClickListener(::dismissOnClick)
  }

  private fun dismissOnClick(view: View) {
    dismiss()
  }
}
