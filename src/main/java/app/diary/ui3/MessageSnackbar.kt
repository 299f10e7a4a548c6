/*
 * Shows one indefinite snackbar, tied to a lifecycle owner, that holds an inflated custom layout
 * with a message and a close button. The constructor registers the object as a lifecycle observer.
 * show() builds and stores the snackbar, and dismiss() tears it down. When the owner is destroyed,
 * the snackbar is dismissed and then the supplied callback runs.
 */
package app.diary.ui3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.evvezo.android.h2syncapp.R
import app.binding.OfflineSnackBinding

class MessageSnackbar(
    lifecycleOwner: LifecycleOwner,
    private val viewGroup: ViewGroup,
    private val message: String?,
    private val onDestroy: () -> Unit
) : DefaultLifecycleObserver {
    private val context = viewGroup.context
    /**
     * Non-null from show() until dismiss(). show() uses it as its guard against stacking a second
     * snackbar.
     */
    private var snackbar: Snackbar? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun buildView(): View {
        val layoutInflater = LayoutInflater.from(context)
        val binding = OfflineSnackBinding.inflate(
            layoutInflater,
            viewGroup,
            false
        )
        // A null or empty message leaves whatever text the inflated layout already has.
        val safeMessage = message ?: ""
        if (safeMessage.isNotEmpty()) {
            binding.message.text = message
        }
        binding.imageClose.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }

    fun show() {
        // Calling show() again does nothing until dismiss() has cleared the stored reference.
        if (snackbar != null) {
            return
        }
        Snackbar.make(viewGroup, "", Snackbar.LENGTH_INDEFINITE).let { sn ->
            sn.view.background =
                ContextCompat.getDrawable(sn.context, R.drawable.bg_snackbar_offline)
            sn.view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(
                    sn.context.resources.getDimensionPixelSize(R.dimen.small),
                    0,
                    sn.context.resources.getDimensionPixelSize(R.dimen.small),
                    sn.context.resources.getDimensionPixelSize(R.dimen.medium_large)
                )
            }
            (sn.view as ViewGroup).addView(buildView())
            snackbar = sn
            sn.show()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dismisses first, then notifies the caller through the constructor callback.
        dismiss()
        onDestroy.invoke()
    }
}
