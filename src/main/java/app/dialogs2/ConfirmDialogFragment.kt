package app.dialogs2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.binding.LayoutDashboardGoalDialogBinding
import com.evvezo.android.h2syncapp.R

/**
 * Dialog showing a string resource with one confirm button; it cannot be closed by touching
 * outside. Content and listener are fields set by create(), not arguments, so an instance recreated
 * by the system has neither and dismisses itself in onViewCreated.
 */
class ConfirmDialogFragment : DialogFragment() {
	companion object ConfirmDialogFactory {
		fun create(
			@StringRes
			contentResId: Int,
			onConfirmListener: () -> Unit
		) = ConfirmDialogFragment().apply {
			this.contentResId = contentResId
			this.onConfirmListener = onConfirmListener
		}
	}

	@StringRes
	private var contentResId = 0
	private lateinit var onConfirmListener: () -> Unit

	private var binding: LayoutDashboardGoalDialogBinding? = null

	/**
	 * The callback runs before dismiss(), so it fires while the dialog is still attached.
	 */
	private fun onConfirmClick(view: View) {
		onConfirmListener()
		dismiss()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// requestWindowFeature must run before the dialog's content is set, which DialogFragment
		// does after onCreateView returns.
		dialog?.run {
			window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
			requestWindowFeature(STYLE_NO_TITLE)
			setCanceledOnTouchOutside(false)
		}
		return LayoutDashboardGoalDialogBinding.inflate(inflater, container, false).also {
			binding = it
		}.root
	}

	/**
	 * Dropping the binding here keeps the fragment from holding views after they are destroyed.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (!::onConfirmListener.isInitialized) {
			dismiss()
			return
		}
		binding?.apply {
			// Mirrors the image horizontally in right-to-left layouts.
			imageDashboardGoal.rotationY = if (root.resources.getBoolean(R.bool.is_rtl)) 180F else 0F
			textContent.setText(contentResId)
			textStart.setOnClickListener(::onConfirmClick)
		}
	}
}
