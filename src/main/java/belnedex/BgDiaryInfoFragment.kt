/*
 * Hosts a Compose info screen that lists entries from an injected view model. The host context is
 * captured at attach time as a DiaryHostView. The screen's back callback calls run() on that host.
 * Entries are collected with lifecycle awareness, so updates only drive recomposition while the
 * lifecycle is active.
 */
package belnedex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.AppTheme
import app.dashboard.compose.BgAndDiaryInfoScreen
import app.dashboard2.DiaryHostView
import base.AnimationProvider
import base.BaseFragment
import app.compose.ComposeViewSetup
import dashboard.viewmodel.BGAndDiaryInfoViewModel
import org.koin.android.ext.android.inject

class BgDiaryInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(): BgDiaryInfoFragment = BgDiaryInfoFragment()
    }

    override fun getScreenName(): String = "CGM_BG_Diary_Info"
    private val viewModel by inject<BGAndDiaryInfoViewModel>()
    private var listener: DiaryHostView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host is not a DiaryHostView. Back then does
        // nothing.
        listener = context as? DiaryHostView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        ComposeViewSetup.setup(this)
        setContent {
            AppTheme.Theme {
                val entries by viewModel.entries.collectAsStateWithLifecycle()
                // remember keeps one lambda instance across recompositions. That lambda reads
                // listener when invoked, not when it was created.
                val onBack: () -> Unit = remember { { listener?.run() } }

                BgAndDiaryInfoScreen(entries, onBack)
            }
        }
    }

}
