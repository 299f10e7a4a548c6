/*
 * Fills in the abstract web-page screen for terms-of-use acceptance: it inflates its own layout
 * and hands the base class the swipe layout, progress bar, toolbar and WebView container. All
 * loading, URL handling and teardown happen in WebPageFragment. This class adds only a screen name
 * and top window insets.
 */
package ui.webpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.h2.web.data.WebViewType

import app.common.WindowInsetsApplier
import app.files3.GsonFactory
import app.binding.FragmentH2TouBinding

class TouAcceptanceFragment: WebPageFragment() {

    private var binding: FragmentH2TouBinding? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is returned unattached; the base onCreateView passes it on to the fragment
        // framework.
        val binding = FragmentH2TouBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // Set to null after super, because the base teardown still reads the container and swipe
        // layout through the getters.
        binding = null
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding?.layoutSwipeRefresh
    }

    override fun getProgressBar(): ProgressBar? {
        return binding?.progressBar
    }

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar?.toolbar
    }

    override fun getContainer(): FrameLayout? {
        return binding?.webViewContainer
    }

    override fun getScreenName(): String {
        return "TOU_Acceptance"
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Insets are applied after super.onViewCreated, once the base class has already added
            // the WebView to the container.
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, layoutSwipeRefresh)
        }
    }

    companion object {
        fun newInstance(webViewType: WebViewType): TouAcceptanceFragment {
            val fragment = TouAcceptanceFragment()
            // Must use the same key and Gson serialization that WebPageFragment.loadArguments
            // parses. If the JSON cannot be read, the base class keeps its defaults.
            fragment.arguments = bundleOf(
                "arguments_web_view_type" to GsonFactory()
                    .buildGson()
                    .toJson(webViewType)
            )

            return fragment
        }
    }
}
