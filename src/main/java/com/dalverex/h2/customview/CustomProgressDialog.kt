/*
 * Wraps a title-less, non-cancelable progress dialog whose text is set through chainable setters,
 * and ties it to the host's lifecycle. showDialog records whether auto-dismiss applies, shows the
 * dialog unless the activity is finishing, and blocks touches on the activity window. When
 * auto-dismiss is requested, it also starts a 20-second coroutine timer that dismisses the dialog
 * and then runs the timeout callback. dismiss cancels that timer, closes the dialog and restores
 * touches, and onDestroy calls it so the dialog is closed with its activity.
 */
package com.dalverex.h2.customview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.evvezo.android.h2syncapp.R
import databinding.DialogProgressBinding
import extensions.gone
import extensions.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Showing the dialog and blocking touches only happen when the context is an Activity. When the
 * context is also a LifecycleOwner, it is observed automatically.
 */
class CustomProgressDialog(private val context: Context) : DefaultLifecycleObserver {
    private val dialog by lazy {
        Dialog(context, android.R.style.Theme_Material_Dialog)
    }
    private val binding by lazy {
        DialogProgressBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Overwritten by every showDialog call, so dismiss cancels the timer only if the most recent
     * show asked for auto-dismiss.
     */
    private var autoDismiss = false
    /**
     * Parent of the timeout coroutine. It is replaced after each cancel, because coroutines
     * launched under a cancelled Job never start.
     */
    private var job: Job = Job()
    private var timeoutCallback: (() -> Unit)? = null

    companion object {}

    init {
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun startAutoDismiss() {
        // Cancelling the previous timer first means a repeated show restarts the 20-second
        // countdown instead of running two timers.
        resetJob()
        CoroutineScope(Dispatchers.Main + job).launch {
            delay(20 * 1000)
            dismiss()
            // dismiss cancels this coroutine's own job, but the callback still runs because no
            // suspension point follows it.
            timeoutCallback?.invoke()
        }
    }

    private fun resetJob() {
        job.cancel()
        job = Job()
    }

    fun dismiss() {
        if (autoDismiss) {
            job.cancel()
        }

        if (isShowing) {
            dialog.dismiss()
        }
        // Let the activity receive touches again
        (context as? Activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun hideSubMessage(): CustomProgressDialog = apply {
        binding.textSubMessage.gone()
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun setMessage(message: String): CustomProgressDialog = apply {
        binding.textMessage.run {
            text = message
            visible()
        }
    }

    fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): CustomProgressDialog =
        apply {
            // A cancel listener undoes the init settings, making the dialog closable by back press
            // and outside touch.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnCancelListener(onCancelListener)
        }

    fun setCount(count: String): CustomProgressDialog = apply {
        binding.textSubMessage.run {
            text = context.getString(R.string.dialog_sync, count)
            visible()
        }
    }

    fun setTimeoutCallback(timeoutCallback: () -> Unit): CustomProgressDialog = apply {
        this.timeoutCallback = timeoutCallback
    }

    fun show() {
        showDialog(true)
    }

    fun showDialog(autoDismiss: Boolean) {
        // show() passes true here, so only showDialog(false) leaves the dialog open with no timer.
        this.autoDismiss = autoDismiss
        if (context is Activity) {
            if (!isShowing && !context.isFinishing) {
                dialog.show()
            }
            // Block touches on the activity while the dialog is shown
            context.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
        if (autoDismiss) {
            startAutoDismiss()
        }
    }

    /**
     * Called when the observed owner is destroyed, closing the dialog and clearing the
     * touch-blocking flag.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
    }
}
