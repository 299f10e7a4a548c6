/*
 * Shows a non-cancelable progress dialog built on the given Context and hides it on request, on
 * timeout or, when the Context is a LifecycleOwner, on lifecycle destroy. The message setters
 * return this so calls can be chained before show or showDialog. showDialog blocks touches on the
 * host Activity window and, in auto-dismiss mode, starts a 20-second coroutine that dismisses the
 * dialog and then invokes the timeout callback. dismiss cancels that timer and lifts the touch
 * block. The autoDismiss flag and the job are shared between these two paths.
 */
package app.customview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.CustomProgressDialogBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
open class CustomProgressDialog(private val context: Context) :
    DefaultLifecycleObserver {
    /**
     * Created lazily, so no Dialog exists until first use, which here is the init block.
     */
    private val dialog by lazy {
        Dialog(context, android.R.style.Theme_Material_Dialog)
    }
    private val binding: CustomProgressDialogBinding by lazy {
        CustomProgressDialogBinding.inflate(LayoutInflater.from(context))
    }
    private var autoDismiss = false
    private var timeoutCallback: (() -> Unit)? = null

    /**
     * Reassigned by resetJob, so it always refers to the current countdown only.
     */
    private var job = Job()

    /**
     * Cancelling the previous job first makes each repeated show restart the 20-second countdown
     * rather than run several timers at once.
     */
    private fun scheduleAutoDismiss() {
        resetJob()
        CoroutineScope(Dispatchers.Main + job).launch {
            delay(20000L)
            // The dialog is dismissed before the callback runs, so the callback sees it closed and
            // the activity touchable again.
            dismiss()
            timeoutCallback?.invoke()
        }
    }

    /**
     * A cancelled Job cannot parent new coroutines, so a fresh one must replace it before the next
     * launch.
     */
    private fun resetJob() {
        job.cancel()
        job = Job()
    }

    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    fun dismiss() {
        // The timer is only cancelled if the last showDialog call enabled auto-dismiss.
        if (autoDismiss) job.cancel()
        if (isShowing()) {
            dialog.dismiss()
        }
        (context as? Activity)?.window?.clearFlags(FLAG_NOT_TOUCHABLE)
    }

    fun hideSubMessage(): CustomProgressDialog {
        binding.subMessageText.makeInvisible()

        return this
    }

    fun showSubMessage(): CustomProgressDialog {
        binding.subMessageText.showWithTransition()

        return this
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun setMessage(message: String): CustomProgressDialog {
        // An empty string hides the message view instead of showing blank text.
        if (message.isEmpty()) {
            binding.messageText.hideWithTransition()
        } else {
            binding.messageText.apply {
                text = message
                showWithTransition()
            }
            return this
        }

        return this
    }

    fun setCount(count: String): CustomProgressDialog {
        binding.subMessageText.apply {
            // Writes into the same view that hideSubMessage hides, and makes it visible again.
            text = context.getString(R.string.dialog_sync, count)
            showWithTransition()
        }
        return this
    }

    fun setTimeoutCallback(timeoutCallback: () -> Unit): CustomProgressDialog {
        this.timeoutCallback = timeoutCallback
        return this
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
    }

    fun show() {
        // With show(), the dialog always closes after 20 seconds unless dismissed earlier.
        showDialog(true)
    }

    @Suppress("DEPRECATION")
    fun showDialog(isAutoDismiss: Boolean) {
        this@CustomProgressDialog.apply {
            autoDismiss = isAutoDismiss

            (context as? Activity)?.run {
                // The isShowing check stops a second show call from re-showing an open dialog. The
                // isFinishing check avoids showing over a closing activity. When the context is
                // not an Activity, nothing is shown, but the timer below still starts.
                if (!isShowing() && !isFinishing) {
                    dialog.show()
                }
                // Block touches on the activity while the dialog is up
                window?.setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE)
            }

            if (autoDismiss) {
                scheduleAutoDismiss()
            }
        }
    }
}
