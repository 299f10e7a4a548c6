/*
 * Shows a chart message in a Compose screen and turns both the screen's taps and the view model's
 * event streams into actions on the hosting activity. A message id travels from the arguments into
 * ChartDetailViewModel.start once the view exists, and the screen renders whatever observeMessage
 * emits. Taps go through the inner callbacks object into the view model. The view model's flows
 * are collected while the view is at least STARTED and forwarded to the host, the deep-link router
 * or dialogs. One progress dialog is shared by the view model's loading state and the router's
 * listener.
 */
package chart.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.chat.ui.DiaryChartCallbacks
import app.common.AppTheme
import app.customview.CustomProgressDialog
import app.deeplink2.DeepLinkRouter
import app.diary.chart.DiaryOpenMode
import app.dialogs.ErrorDialogs
import app.viewmodel3.ChartDetailViewModel
import app.viewmodel3.ViewModelFactory
import chart.ChartDetailScreen
import chat.action.DestinationRouter
import chat.presenter.ChatOptionsView
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.ChartData
import com.h2.imageslider.model.data.ImageSliderModel
import com.h2.imageslider.view.ImageSliderActivity
import app.files3.ActivityIntents
import app.analytics2.logEvent
import diary.dialog.DiaryDialogs
import diary.ellevia.GetReadOnlyDiaryUseCase
import flow.FlowObserver
import kotlinx.coroutines.launch
import base.AnimationProvider
import base.BaseFragment

class ChartDetailFragment : BaseFragment() {

    private val viewModel: ChartDetailViewModel by viewModels { ViewModelFactory(requireContext()) }

    /**
     * Set only when the attached context implements ChatOptionsView; every use goes through a safe
     * call, so without such a host those events have no effect.
     */
    private var host: ChatOptionsView? = null
    /**
     * At most one dialog is kept: showLoading creates it lazily and hideLoading dismisses and
     * clears it, so the next show builds a fresh one.
     */
    private var loader: CustomProgressDialog? = null

    /**
     * Every router outcome hides the loader; an error also shows the server error dialog, and
     * finishing the "collections" host asks the host to handle intent data with null.
     */
    private val actionListener: DeepLinkRouter.ProtocolListener = object : DeepLinkRouter.ProtocolListener {
        override fun onHostStarted(hostType: String) { showLoading() }
        override fun onHostFinished(hostType: String) {
            hideLoading()
            if ("collections" == hostType) {
                host?.handleIntentData(null)
            }
        }
        override fun onHostError(hostType: String, cause: Int) {
            hideLoading()
            dismissNotice()
        }
    }

    /**
     * Lazy, so requireContext runs on first use rather than at construction, before the fragment
     * is attached.
     */
    private val navigator: DeepLinkRouter by lazy {
        DeepLinkRouter(requireContext(), actionListener)
    }

    companion object {
        /**
         * The id goes in under the same key that onViewCreated reads back.
         */
        fun newInstance(messageId: Long): ChartDetailFragment {
            return ChartDetailFragment().apply {
                arguments = bundleOf("arguments_message_id" to messageId)
            }
        }
    }

    override fun getScreenName(): String = "MWC_Chart"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? ChatOptionsView
    }

    /**
     * Uses the provider's animation when a context exists and the provider returns one; otherwise
     * the default fragment animation applies.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = this.context
        if (context != null) {
            val animation = AnimationProvider.getInstance().createAnimation(context, 3, enter)
            if (animation != null) {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // collectAsState recomposes the screen on each new message, and each composition passes a
        // newly created callbacks object.
        composeView.setContent {
            AppTheme {
                ChartDetailScreen(
                    viewModel.observeMessage().collectAsState().value,
                    createActionListener()
                )
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The -1 fallback applies only when there are no arguments at all; a bundle without the
        // key makes getLong return 0.
        viewModel.start(arguments?.getLong("arguments_message_id") ?: -1L)
        observeViewModel()
    }

    override fun onDestroyView() {
        // Dismissing here keeps a showing dialog from outliving the view it belongs to.
        hideLoading()
        super.onDestroyView()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and restarted when it
            // returns, so these events are handled only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val collectingScope = FlowObserver(this, this@ChartDetailFragment)
                collectingScope.collect(viewModel.observeDiaryResults()) { result ->
                    when (result) {
                        is GetReadOnlyDiaryUseCase.Result.Error -> dismissNotice()
                        is GetReadOnlyDiaryUseCase.Result.NotFound -> showChartDialog()
                        else -> {}
                    }
                }
                collectingScope.collect(viewModel.observeDiary()) { diary ->
                    host?.showDiaryDetail(diary)
                }
                collectingScope.collect(viewModel.observeChartDiaryListParams()) { params ->
                    host?.showChartDiary(params)
                }
                collectingScope.collect(viewModel.observeWebPages()) { webData ->
                    context?.let {
                        // Skipped entirely when the fragment has no context, that is, when it is
                        // detached.
                        ActivityIntents.runUnlessSubscribed(it) { host?.openUrlPage(webData.linkUrl) }
                    }
                }
                collectingScope.collect(viewModel.observeLinks()) { webData ->
                    context?.let {
                        ActivityIntents.runUnlessSubscribed(it) { host?.openWebViewData(webData) }
                    }
                }
                collectingScope.collect(viewModel.observeUnits()) {
                    host?.showLoadingBar()
                }
                collectingScope.collect(viewModel.observeNotifications()) {
                    // The pair's first and second values are passed as the question id arguments,
                    // in that order.
                    host?.answerQuestionById(it.first, it.second)
                }
                collectingScope.collect(viewModel.observeMessages()) { msg ->
                    val destinationRouter = DestinationRouter.getInstance().find(msg.destination)
                    // The message is ignored if no router matches its destination or the fragment
                    // has no activity.
                    activity?.let { destinationRouter?.handle(it, msg) }
                }
                // The extras are set before the URL is handled so the router sees this message's
                // custom id.
                collectingScope.collect(viewModel.observePartnerWebData()) { (customContextId, webData) ->
                    navigator.setExtras(bundleOf("key_custom_long_value" to customContextId))
                    // Fall back to the host's web view when the router cannot handle the link itself
                    if (!navigator.handleUrlWithDefaultContext(webData.linkUrl)) {
                        context?.let {
                            ActivityIntents.runUnlessSubscribed(it) { host?.openWebViewData(webData) }
                        }
                    }
                }
            }
        }
        // Observed with LiveData rather than inside the repeat block, so loading changes are tied
        // to the view lifecycle on their own.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    private fun createActionListener(): DiaryChartCallbacks = ChartActions()

    private inner class ChartActions : DiaryChartCallbacks {
        override fun clearSelection() {
            host?.run()
        }

        override fun showDiaryList(title: String, diaryIds: List<Long>) {
            context?.let {
                ActivityIntents.runUnlessSubscribed(it) { viewModel.getDiaryList(title, diaryIds) }
            }
            // Logged whether or not the list request was run.
            logEvent("tap_diet_info_section")
        }

        override fun showImagePreview(imageList: List<ChartData.DietInfo.Image>, currentImage: ChartData.DietInfo.Image) {
            // Each image becomes one slider entry with an empty second field and the image's own
            // index and URLs.
            val entries = imageList.map {
                ImageSliderModel(
                    it.index,
                    "",
                    it.fullUrl,
                    it.thumbUrl
                )
            }
            // The start position comes from indexOf, which compares by equality and yields -1 when
            // currentImage is not in imageList.
            context?.startActivity(
                ImageSliderActivity.createIntentForList(
                    requireContext(),
                    getScreenName(),
                    entries,
                    imageList.indexOf(currentImage),
                    false
                )
            )
            logEvent("tap_diet_thumbnail")
        }

        override fun handleAction(action: DiaryOpenMode, resourceId: String) {
            when (action) {
                DiaryOpenMode.OPEN_DIARY -> context?.let {
                    // The resource id must parse as a Long; "42" requests diary 42, while "abc"
                    // returns from the lambda without a request.
                    ActivityIntents.runUnlessSubscribed(it) { viewModel.getDiary(resourceId.toLongOrNull() ?: return@runUnlessSubscribed) }
                }
                DiaryOpenMode.NONE -> {}
            }
            // Logged for every action, including NONE.
            logEvent("tap_graph_icon")
        }

        override fun showMessage(message: Message) {
            // With a partner the click goes to the view model and the method ends; without a host
            // or partner it falls through to host?.run().
            host?.partner?.let {
                viewModel.onActionButtonClicked(message, it)
                return
            }
            host?.run()
        }
    }

    private fun dismissNotice() {
        // Used for both router errors and diary load errors; nothing is shown once the fragment is
        // detached.
        context?.let { ErrorDialogs.showServerError(it) }
    }

    private fun showChartDialog() {
        context?.let {
            DiaryDialogs(it).showDiaryNotFoundDialog()
        }
    }

    private fun showLoading() {
        val context = this.context
        // An existing dialog is reused, so repeated show calls do not stack dialogs.
        if (context != null && loader == null) {
            loader = CustomProgressDialog(context)
        }
        loader?.show()
    }

    private fun hideLoading() {
        loader?.dismiss()
        loader = null
    }
}
