/*
 * Shows a text message with a dismiss button and an optional action button, all taken from
 * arguments by bindArguments while the view is created. The listener is held in a field set by
 * setListener, not in arguments, so it is lost if the system recreates the dialog. Each button
 * dismisses first and then notifies the listener.
 */
package app.dialogs2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DialogSliderContentBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import com.evvezo.android.h2syncapp.R

class SliderContentDialog : DialogFragment() {
	interface SliderContentListener {
		fun onDismiss()

		fun onAction()
	}

	private var listener: SliderContentListener? = null

	companion object SliderContentFactory {
		private const val ARGUMENT_CONTENT = "argument_content"
		private const val ARGUMENT_DISMISS = "argument_dismiss"
		private const val ARGUMENT_ACTION = "argument_action"

		fun newInstance(
			content: String,
			dismissText: String?,
			actionText: String?
		) = SliderContentDialog().apply {
			arguments = Bundle().apply {
				putString(
					ARGUMENT_CONTENT,
					content
				)
				dismissText?.let {
					putString(
						ARGUMENT_DISMISS,
						dismissText
					)
				}

				actionText?.let {
					putString(
						ARGUMENT_ACTION,
						it
					)
				}
			}
		}
	}

	private fun bindArguments(binding: DialogSliderContentBinding) = arguments?.run {
		binding.textContent.text = getString(ARGUMENT_CONTENT, "")
		// Without a dismiss text, the label falls back to a string resource, or to an empty string
		// when no context is attached.
		binding.textDismiss.text = getString(ARGUMENT_DISMISS, context?.getString(R.string.okay_i_got_it) ?: "")
		binding.textDismiss.setOnSingleTapListener(::onDismissClick)
		getString(ARGUMENT_ACTION).run action@{
			// True for a missing or empty action text, which hides the action button. Otherwise
			// the button shows the text and handles taps.
			if (takeUnless { isNullOrEmpty() } == null) {
				binding.textAction.hideWithTransition()
			} else {
				binding.textAction.text = this@action
				binding.textAction.setOnSingleTapListener(::onActionClick)
			}
		}
		Unit
	}

	private fun onDismissClick(view: View) {
		dismiss()
		listener?.onDismiss()
	}

	private fun onActionClick(view: View) {
		dismiss()
		listener?.onAction()
	}

	fun setListener(listener: SliderContentListener?) = this.apply {
		this.listener = listener
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
		// Cancelling by back press or outside touch closes the dialog without calling either
		// listener method.
		setCanceledOnTouchOutside(true)
		setCancelable(true)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = DialogSliderContentBinding.inflate(inflater, container, false).also {
		bindArguments(it)
	}.root
}
