/*
 * Hosts a Compose screen for editing the user's first and last name, backed by a ProfileViewModel
 * shared at activity scope. The screen renders the view model's nameFlow state and sends edits and
 * saves back to it. Leaving works through saving: back only triggers saveName, and the host is
 * told to move on only when saveSuccessEvent fires.
 */
package app.profile.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.common.AppTheme as Theme
import app.common2.EventObserver
import app.diabetes.ViewHost
import app.profile.EditNameUIScreen
import profile.viewmodel.ProfileViewModel
import base.AnimationProvider
import base.BaseFragment

class EditNameFragment : BaseFragment() {

    companion object {

        fun create(): EditNameFragment {
            return EditNameFragment()
        }
    }

    private var host: ViewHost? = null

    /**
     * Scoped to the activity, so this fragment shares the same instance and name state as anything
     * else in that activity using ProfileViewModel.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()

    private fun observeCompletion() {
        viewModel.saveSuccessEvent.observe(viewLifecycleOwner, EventObserver(this::onProfileCompleted))

    }

    /**
     * The event carries no data; its arrival alone triggers navigation through the host.
     */
    private fun onProfileCompleted(unit: Unit) {
        host?.run()
    }

    override fun getScreenName(): String {
        return "Profile_Completion"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? ViewHost
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.also {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.also {
                return it
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Theme {
                    // Recomposes the screen each time nameFlow emits a new value.
                    val uiState by viewModel.nameFlow.collectAsState()
                    EditNameUIScreen(
                            uiState = uiState,
                            viewModel::updateFirstName,
                            viewModel::updateLastName,
                            viewModel::saveName,
                            { onBackPressed() },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here because viewLifecycleOwner is only available once the view exists.
        observeCompletion()
    }

    /**
     * Back never leaves directly: it saves and returns true so default handling is skipped, and
     * exit waits for saveSuccessEvent.
     */
    override fun onBackPressed(): Boolean {
        viewModel.saveName()
        return true
    }
}
