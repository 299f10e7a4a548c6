/*
 * Supplies the concrete layout for a web page screen and hands its progress bar, swipe-refresh
 * layout, toolbar and web view container to the WebPageFragment base through overridden getters.
 * The binding exists only between createContentView and onDestroyView, so the view getters return
 * null outside that span. newInstance stores a WebViewType in the fragment's arguments as JSON.
 */
package ui.webpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.WindowInsetsApplier
import com.h2.web.data.WebViewType
import app.files3.GsonFactory
import app.binding.WebBinding

@StabilityInferred(parameters = 0)
class WebViewFragment : WebPageFragment() {

    private var binding: WebBinding? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WebBinding
            .inflate(inflater, container, false)
        return binding!!.root
    }

    override fun getProgressBar(): ProgressBar? = binding?.progressBar
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = binding?.layoutSwipeRefresh
    override fun getToolbar(): Toolbar? = binding?.toolbar?.toolbar
    override fun getContainer(): FrameLayout? = binding?.webViewContainer
    override fun getScreenName(): String = ""
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to views that have been destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Offsets the app bar and the swipe-refresh content by the top window inset.
        binding?.let {
            WindowInsetsApplier
                .applyTopInsetsWithContent(it.toolbar.appbarLayout, it.layoutSwipeRefresh)
        }
    }

    companion object {

        /**
         * Serializes the WebViewType to a JSON string with GsonFactory's Gson under
         * "arguments_web_view_type"; whatever reads these arguments must use that key and parse
         * the same JSON back.
         */
        fun createArgs(webViewType: WebViewType) = bundleOf(
            Pair(
                "arguments_web_view_type",
                GsonFactory().buildGson().toJson(webViewType)
            )
        )

        fun newInstance(webViewType: WebViewType): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = createArgs(webViewType)
            return fragment
        }
    }
}
