/*
 * Provides a base for deep-link handlers. handlePaths filters the path list and passes it to the
 * subclass's dispatch, which acts on the current screen through the protected helpers. Those
 * helpers run a block only when the context is a host activity that is not finishing, and
 * withFragment also needs a current fragment. showLoading and dismissLoading share one cached
 * dialog. executeWithLoading shows an upgrade confirmation whose callback calls
 * ActivityIntents.openAppInPlayStore.
 */
package app.deeplink2

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.customview.CustomProgressDialog
import app.dialog8.UpgradeDialogs
import app.dialogs.ErrorDialogs
import com.dalverex.h2.MainActivity
import com.h2.chat.activity.ChatActivity
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents

abstract class DeepLinkHandler(
    protected val hostType: String,
    private val pathType: String
) {
    /**
     * showLoading creates this on first use and reuses it until dismissLoading dismisses it and
     * clears the reference.
     */
    private var loadingDialog: CustomProgressDialog? = null

    private fun finishActivity(context: Context, activity: Activity) {
        activity.finish()
    }

    private fun navigateFragment(context: Context) {
        withFragment(context) {
            showFragmentContent(context, it)
        }
    }

    private fun showFragmentContent(context: Context, fragment: Fragment) {
        ActivityIntents.openAppInPlayStore(context)
    }

    protected fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    open fun handlePaths(context: Context, paths: List<String>) {
        // Only the exact value "not_empty" drops an empty list; with any other pathType, an empty
        // list still reaches dispatch.
        if (pathType == "not_empty" && paths.isEmpty()) return
        dispatch(context, paths)
    }

    protected abstract fun dispatch(context: Context, paths: List<String>)

    protected fun withActivity(context: Context, block: (Activity) -> Unit) {
        val activity = when (context) {
            is MainActivity -> context
            is ChatActivity -> context
            else -> null
        }
        // Any other context, including other activity types, skips the block without notice.
        if (activity != null && !activity.isFinishing) block(activity)
    }

    protected fun withAppCompatActivity(context: Context, block: (Activity) -> Unit) {
        // Unlike withActivity, this accepts any AppCompatActivity.
        if (context is AppCompatActivity && !context.isFinishing) {
            block(context)
        }
    }

    protected fun withFragment(context: Context, block: (Fragment) -> Unit) {
        val activity = when (context) {
            is MainActivity -> context
            is ChatActivity -> context
            else -> null
        }
        if (activity != null && !activity.isFinishing) {
            // MainActivity's getCurrentFragment is tried first. If it returns null, the
            // ChatActivity cast also fails, so the result is null and the block does not run.
            val fragment = (activity as? MainActivity)?.getCurrentFragment()
                ?: (activity as? ChatActivity)?.currentFragment
            if (fragment != null) block(fragment)
        }
    }

    /**
     * The same as withActivity, with the activity as the block's receiver.
     */
    protected fun safeActivity(context: Context, block: Activity.() -> Unit) =
        withActivity(context) { it.block() }

    /**
     * The same as withFragment, with the fragment as the block's receiver.
     */
    protected fun safeFragment(context: Context, block: Fragment.() -> Unit) =
        withFragment(context) { it.block() }

    protected fun showLoading(context: Context) {
        val dialog = loadingDialog
            ?: CustomProgressDialog(context).apply {
                setMessage(context.getString(R.string.loading))
                loadingDialog = this
            }
        dialog.show()
    }

    protected fun closeScreen(context: Context) {
        withAppCompatActivity(context) {
            finishActivity(context, it)
        }
    }

    protected fun executeWithLoading(context: Context) {
        // The callback runs only after the user confirms the dialog, and even then only if a
        // current fragment exists.
        UpgradeDialogs(context).createUpgradeConfirmDialog {
            navigateFragment(context)
        }
    }
}
