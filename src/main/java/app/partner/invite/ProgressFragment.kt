/*
 * Fixes the startup order of the invite screens and owns a progress dialog that is created lazily.
 * onAttach keeps the host context as PartnerQrCodeNavigator when it implements it, and null
 * otherwise. onViewCreated then calls setupViews, initViewModel and observeViewModel in that
 * order. Transition animations come from AnimationProvider when it returns one.
 */
package app.partner.invite

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.annotation.MenuRes
import base.AnimationProvider
import base.BaseFragment
import app.customview.CustomProgressDialog
import app.partner.view.PartnerQrCodeNavigator
import com.evvezo.android.h2syncapp.R

abstract class ProgressFragment : BaseFragment() {
    private var listener: PartnerQrCodeNavigator? = null
    private var loadingDialog: CustomProgressDialog? = null

    abstract fun initViewModel()

    abstract fun observeViewModel()

    @MenuRes
    abstract fun getMenuResId(): Int

    abstract fun setupViews(savedInstanceState: Bundle?)


    protected fun dismissLoading() {
        loadingDialog?.dismiss()
        // Clearing after dismiss makes the next showLoading build a fresh dialog.
        loadingDialog = null
    }

    protected fun showLoading() {
        if (loadingDialog == null) {
            // Without an attached context no dialog is created and nothing is shown.
            val ctx = context ?: return
            loadingDialog = CustomProgressDialog(ctx).apply {
                setMessage(ctx.getString(R.string.loading))
            }
        }
        loadingDialog?.showDialog(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PartnerQrCodeNavigator
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (context != null) {
            context?.let { context ->
                AnimationProvider.getInstance().createAnimation(context, 1, enter)?.let {
                    return it
                }
            }
        }
        // Reached when there is no context or the provider returns null.
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(savedInstanceState)
        initViewModel()
        observeViewModel()
    }

    protected fun getListener(): PartnerQrCodeNavigator? = listener
}
