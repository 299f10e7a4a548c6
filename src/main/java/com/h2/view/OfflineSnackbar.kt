/*
 * Shows an indefinite Snackbar with a custom offline layout and ties it to a lifecycle owner,
 * adding itself as an observer in init. show builds the Snackbar and does nothing if one is
 * already held. dismiss hides it and clears the reference, so show can build a new one. When the
 * owner is destroyed, the Snackbar is dismissed and then the onDestroy callback runs.
 */
package com.h2.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.evvezo.android.h2syncapp.R
import databinding.OfflineSnackbarBinding

class OfflineSnackbar(
    lifecycleOwner: LifecycleOwner,
    private val viewGroup: ViewGroup,
    private val message: String?,
    private val onDestroy: () -> Unit
) : DefaultLifecycleObserver {

    private var snackbar: Snackbar? = null
    private val context = viewGroup.context

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun createView(): View {
        val binding = OfflineSnackbarBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        // A null or empty message leaves the text that the layout already defines.
        if (!message.isNullOrEmpty()) {
            binding.messageText.text = message
        }
        binding.dismissButton.setOnClickListener { dismiss() }
        return binding.root
    }

    fun show() {
        if (snackbar != null) return
        // The Snackbar's own text is empty because all of its content comes from the view added
        // below.
        val snackbar = Snackbar.make(viewGroup, "", Snackbar.LENGTH_INDEFINITE)
        snackbar.view.background = ContextCompat.getDrawable(snackbar.context, R.drawable.bg_snackbar_offline)
        snackbar.view.apply {
            // The top margin is 0, the left and right margins are "small" and the bottom margin is
            // "medium_large". The cast requires the Snackbar view's layout params to be
            // MarginLayoutParams.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    snackbar.context.resources.getDimensionPixelSize(R.dimen.small),
                    0,
                    snackbar.context.resources.getDimensionPixelSize(R.dimen.small),
                    snackbar.context.resources.getDimensionPixelSize(R.dimen.medium_large)
                )
            }
            (this as ViewGroup).addView(createView())
        }
        // The field is set before show, so a second call to show returns early and no duplicate
        // Snackbar is made.
        this.snackbar = snackbar
        snackbar.show()
    }

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * The Snackbar is dismissed first, then the owner's callback runs.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
        onDestroy()
    }
}
