package diary.nordalia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.NordaLiaPopupBinding
import com.h2.models.nordalia.NordaLiaInfo
import com.h2.models.nordalia.enums.EcModalType

/**
 * The smart hint bubble (view_smart_hint_popup_window) shown under an anchor of the diary entry
 * screen: the hint texts, its icon (a drawable or a Lottie asset), an optional call to action and
 * a close button. It closes itself when the lifecycle owner is destroyed.
 */
class NordaLiaView(
    private val rootView: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    private val listener: NordaLiaListener
) {

    interface NordaLiaListener {
        fun onDismiss()

        /** The call to action opens the EC modal of [ecModalType] for [ctaUrl]. */
        fun onModalRequested(ctaUrl: String, ecModalType: EcModalType)

        /** The call to action opens [ctaUrl] as a deep link. */
        fun onDeepLink(ctaUrl: String)
    }

    private var popupWindow: PopupWindow? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            dismiss()
        }
    }

    fun show(anchorView: View, hint: NordaLiaInfo) {
        dismiss()
        val context = rootView.context
        val binding = NordaLiaPopupBinding.inflate(LayoutInflater.from(context), rootView, false)

        // Each text resource is one paragraph; the format argument (if any) fills the texts that
        // have a placeholder.
        binding.textHint.text = hint.hintTextResIds.joinToString("\n") { resId ->
            val arg = hint.hintFormatArg
            if (arg != null) context.getString(resId, arg) else context.getString(resId)
        }

        when {
            hint.iconAssetName.isNotEmpty() -> {
                binding.imageIcon.visibility = View.GONE
                binding.lottieIcon.visibility = View.VISIBLE
                binding.lottieIcon.setAnimation(hint.iconAssetName)
                binding.lottieIcon.playAnimation()
            }
            hint.iconResId != 0 -> {
                binding.lottieIcon.visibility = View.GONE
                binding.imageIcon.visibility = View.VISIBLE
                binding.imageIcon.setImageResource(hint.iconResId)
            }
            else -> binding.layoutIcon.visibility = View.GONE
        }

        val action = hint.actionButtonInfo
        if (action != null && action.ctaResId != 0) {
            binding.layoutCta.visibility = View.VISIBLE
            binding.textCta.visibility = View.VISIBLE
            binding.textCta.setText(action.ctaResId)
            binding.textCta.setOnClickListener {
                val modalType = action.ecModalType
                if (modalType != null) {
                    listener.onModalRequested(action.ctaUrl, modalType)
                } else {
                    listener.onDeepLink(action.ctaUrl)
                }
            }
        } else {
            binding.layoutCta.visibility = View.GONE
            binding.textCta.visibility = View.GONE
        }

        binding.buttonClose.setOnClickListener { listener.onDismiss() }

        popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = false
            showAsDropDown(anchorView)
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    fun dismiss() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        popupWindow?.dismiss()
        popupWindow = null
    }
}
