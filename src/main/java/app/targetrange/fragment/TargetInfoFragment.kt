/*
 * Shows a Compose info screen for a numbered target type read from the fragment arguments.
 * newInstance stores the type, and the lazily built view model receives it through its factory.
 * The screen then renders the view model's current state. In onAttach the host becomes the
 * PageRouter if it implements that type, and the screen's back action calls its run.
 */
package app.targetrange.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import base.AnimationProvider
import base.BaseFragment
import app.common.AppTheme
import app.nutrition.goals.PageRouter
import targetrange.compose.TargetRangeInfoScreen
import viewmodel.TargetInfoViewModel
import viewmodel.TargetInfoViewModelFactory

class TargetInfoFragment : BaseFragment() {

    /**
     * Types 5 and 6 report the same screen name.
     */
    override fun getScreenName(): String = when (targetType) {
        5 -> "Diet_Goal_Setting_Learn_More"
        6 -> "Diet_Goal_Setting_Learn_More"
        else -> ""
    }

    /**
     * Built on first access, which happens inside setContent, after newInstance has already set
     * the arguments.
     */
    private val viewModel: TargetInfoViewModel by lazy { createViewModel() }

    private fun createViewModel(): TargetInfoViewModel = ViewModelProvider(
        this,
        TargetInfoViewModelFactory(targetType)
    )[TargetInfoViewModel::class.java]

    private var listener: PageRouter? = null

    /**
     * Throws only when there is no arguments bundle; a bundle without the key gives DEFAULT_VALUE
     * 0.
     */
    private val targetType: Int
        get() = arguments?.getInt(ARG_TYPE, DEFAULT_VALUE) ?: throw Exception("Unsupported type in target info!")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host is not a PageRouter, listener stays null and the back action does nothing.
        this.listener = context as? PageRouter
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            return AnimationProvider.getInstance().createAnimation(
                it,
                1, enter
            ) ?: super.onCreateAnimation(transit, enter, nextAnim)
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // Reads the flow's current value during composition instead of collecting it.
                val uiState = viewModel.sharedFlow.value
                // Keyed on the fragment, so the same lambda is kept across recompositions.
                val back: () -> Unit = remember(this@TargetInfoFragment) {
                    {
                        listener?.run()
                    }
                }
                TargetRangeInfoScreen(
                    uiState = uiState,
                    onBackClicked = back
                )
            }
        }
    }

    companion object {

        private const val DEFAULT_VALUE = 0
        private const val ARG_TYPE = "argument_type"

        fun newInstance(type: Int): TargetInfoFragment = TargetInfoFragment().apply {
            arguments = bundleOf(
                ARG_TYPE to type
            )
        }
    }
}
