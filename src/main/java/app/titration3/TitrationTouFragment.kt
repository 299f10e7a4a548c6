/*
 * Shows the titration terms of use and acts as the ReminderView for a DetailPresenter injected
 * through setPresenter. Unlike the intro step, this screen does not start the presenter when the
 * view is created; it starts it only when the user presses Accept. Results come back through the
 * view methods: a progress dialog is shown and hidden, problems open dialogs, and onCompleted asks
 * the navigator to close the introduction. The terms text is read from a string resource and
 * rendered as HTML.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import zallenor.contract.DetailPresenter
import zallenor.contract.ReminderView
import navigation.TitrationNavigator
import app.customview.CustomProgressDialog
import app.binding.TitrationIntroductionBinding3
import app.dialogs.ErrorDialogs
import app.ui.ext.toSpannedHtml
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder

@StabilityInferred(parameters = 0)
class TitrationTouFragment : BaseFragment(), ReminderView {
    private var binding: TitrationIntroductionBinding3? = null
    private var presenter: DetailPresenter? = null
    private var navigator: TitrationNavigator? = null
    private var loadingDialog: CustomProgressDialog? = null

    private val setupToolbar = {
        binding?.viewToolbar?.toolbar?.apply {
            ToolbarBuilder(this)
                .setTitleRes(R.string.titration_tou_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, onToolbarNavigate)
        }

        Unit
    }

    private val onToolbarNavigate: (View) -> Unit = { _: View ->
        navigator?.onBackPressed()
    }

    private val setupAcceptButton = {
        binding?.buttonAccept?.setOnClickListener(onAcceptClicked)
    }

    /**
     * Accepting is what starts the presenter; nothing is started before this press.
     */
    private val onAcceptClicked: (View) -> Unit = { _: View ->
        presenter?.start()
    }

    fun setNavigator(nav: TitrationNavigator?) {
        navigator = nav
    }

    override fun setPresenter(presenter: DetailPresenter?) {
        this.presenter = presenter
    }

    fun getNavigator(): TitrationNavigator? = navigator

    fun getPresenter(): DetailPresenter? = presenter

    /**
     * The dialog is created once and then reused across calls. If there is no context and no
     * dialog exists yet, nothing is shown.
     */
    override fun showLoading() {
        context?.let {
            if (loadingDialog == null) {
                loadingDialog = CustomProgressDialog(it).apply {
                    setMessage(it.getString(R.string.loading))
                }
            }
        }

        loadingDialog?.show()
    }

    /**
     * Clearing the field after dismiss makes the next showLoading build a fresh dialog with the
     * context current at that time.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun showReminderSet() {
        context?.let {
            ErrorDialogs.showServerError(it)
        }
    }

    /**
     * Tells the user that an internet connection is needed. Does nothing when the fragment is
     * detached.
     */
    override fun showOffline() {
        context?.let {
            ErrorDialogs.showNeedInternet(it)
        }
    }

    override fun onCompleted() {
        // Leaving the whole introduction is left to the navigator; with no navigator set,
        // completion has no visible effect.
        navigator?.closeIntroduction()
    }

    override fun getScreenName(): String? = "Titration_Plan_TOU"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val ctx = context ?: return super.onCreateAnimation(transit, enter, nextAnim)
        return AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitrationIntroductionBinding3.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(it.viewToolbar.appbarLayout, bottomControls = it.buttonAccept)
        }
        setupToolbar()
        setupAcceptButton()

        binding?.apply {
            // toSpannedHtml parses the resource as HTML, so markup in it shows as styled text
            // instead of raw tags.
            textTermsOfUse.text = context?.getString(R.string.titration_tou_body)?.toSpannedHtml()
        }
    }

    companion object {
        fun newInstance() = TitrationTouFragment()
    }
}
