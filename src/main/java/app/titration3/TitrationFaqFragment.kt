/*
 * Shows a fixed list of six FAQ questions and passes each tap to the host as a pair of question
 * and answer string resources. onCreateView inflates the binding and keeps it until onDestroyView
 * clears it. onViewCreated applies top insets, configures the toolbar and wires the six click
 * listeners, so those helpers act only while the view exists. Answers are not rendered here: the
 * caller-assigned listener receives showFaqAnswer calls, and the back arrow calls its run(). While
 * listener is null, taps and back navigation do nothing.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.TitrationFaqMenuBinding
import app.common.WindowInsetsApplier
import base.AnimationProvider
import base.BaseFragment
import contract.ProductInfoHost
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R

class TitrationFaqFragment : BaseFragment() {

    companion object {
        fun newInstance(): TitrationFaqFragment = TitrationFaqFragment()
    }

    /**
     * Assigned by the owner after newInstance. Every FAQ tap and the back arrow go through it.
     */
    var listener: ProductInfoHost? = null
    /**
     * Non-null only between onCreateView and onDestroyView. The helpers use safe calls, so a late
     * call after the view is gone does nothing.
     */
    private var binding: TitrationFaqMenuBinding? = null

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TitrationFaqMenuBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the view hierarchy while the fragment instance itself
        // may live on.
        binding = null
    }

    /**
     * Uses AnimationProvider's animation type 1 while a context is attached. It falls back to the
     * default only when detached or when the provider returns null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(it.toolbarBinding.appbarLayout,
                it.scrollView)
        }
        setupToolbar()
        bindFaqClickListeners()
    }

    // ─── Toolbar ──────────────────────────────────────────────────────────────

    private fun setupToolbar() {
        // The back arrow calls listener.run(), which leaves the decision of how to exit this
        // screen to the host.
        binding?.toolbarBinding?.toolbar?.let { tb ->
            ToolbarBuilder(tb)
                .setTitleRes(R.string.titration_settings_faq)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { listener?.run() }
        }
    }

    // ─── Click listeners ──────────────────────────────────────────────────────

    private fun bindFaqClickListeners() {
        binding?.questionOne?.setOnClickListener { onFaqOneClicked(it) }
        binding?.questionTwo?.setOnClickListener { onFaqTwoClicked(it) }
        binding?.questionThree?.setOnClickListener { onFaqThreeClicked(it) }
        binding?.questionFour?.setOnClickListener { onFaqFourClicked(it) }
        binding?.questionFive?.setOnClickListener { onFaqFiveClicked(it) }
        binding?.questionSix?.setOnClickListener { onFaqSixClicked(it) }
    }

    /**
     * The clicked view is unused. Each handler passes a fixed pair of string IDs, here the q1
     * question with the q1 answer, and q2 through q6 follow the same pattern.
     */
    private fun onFaqOneClicked(v: View) {
        listener?.showFaqAnswer(R.string.titration_faq_q1_question, R.string.titration_faq_q1_answer)
    }

    private fun onFaqTwoClicked(v: View) {
        listener?.showFaqAnswer(R.string.titration_faq_q2_question, R.string.titration_faq_q2_answer)
    }

    private fun onFaqThreeClicked(v: View) {
        listener?.showFaqAnswer(R.string.titration_faq_q3_question, R.string.titration_faq_q3_answer)
    }

    private fun onFaqFourClicked(v: View) {
        listener?.showFaqAnswer(R.string.titration_faq_q4_question, R.string.titration_faq_q4_answer)
    }

    private fun onFaqFiveClicked(v: View) {
        listener?.showFaqAnswer(R.string.titration_faq_q5_question, R.string.titration_faq_q5_answer)
    }

    private fun onFaqSixClicked(v: View) {
        listener?.showFaqAnswer(R.string.titration_faq_q6_question, R.string.titration_faq_q6_answer)
    }

    /**
     * Fixed name reported through BaseFragment's getScreenName.
     */
    override fun getScreenName(): String = "Titration_Plan_FAQ"
}
