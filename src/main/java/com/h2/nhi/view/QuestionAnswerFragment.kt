/*
 * Shows one question and its answer from string resources under a toolbar title. All three
 * resource ids travel in the arguments bundle built by newInstance. In onAttach the host is read
 * as HelpScreen, so the toolbar back arrow can call showDetail. The view binding lives from
 * onCreateView to onDestroyView, and every use goes through the nullable field. One specific
 * answer resource is rendered as a spannable whose keyword, when tapped, runs
 * ActivityIntents.openNhiApp.
 */
package com.h2.nhi.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import base.AnimationProvider
import app.common.WindowInsetsApplier
import app.help.HelpScreen
import app.toolbar.ToolbarBuilder
import app.util.addKeywordClick
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import app.binding.NhiAnswerBinding

class QuestionAnswerFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: NhiAnswerBinding? = null
    /**
     * Null when the host activity does not implement HelpScreen; in that case the back arrow does
     * nothing.
     */
    private var listener: HelpScreen? = null

    private fun setToolbar(@StringRes toolbarTitleRes: Int?) {
        // Bundle.getInt returns a non-null Int, so null arrives here only when the arguments
        // bundle itself is null.
        if (toolbarTitleRes == null) {
            return
        }
        binding?.toolbar?.toolbar?.also {
            ToolbarBuilder(it).setTitleRes(toolbarTitleRes)
                .setTitleStyle(
                    R.style.Toolbar_Title
                )
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    listener?.showDetail()
                }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? HelpScreen
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // Uses the provider's animation when it returns one; otherwise falls back to the
            // default built from nextAnim.
            val anim = AnimationProvider.getInstance().createAnimation(it, Animation.RELATIVE_TO_SELF, enter)
            if (anim != null) {
                return anim
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val inflated = NhiAnswerBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar(arguments?.getInt("ARGUMENT_TOOLBAR_RES_ID"))
        binding?.also {
            val appBarLayout = it.toolbar.appbarLayout
            val scrollView = it.scrollView
            // Applies window insets to the app bar and the scroll view.
            WindowInsetsApplier.applyInsets(appBarLayout, scrollView)

            arguments?.getInt("ARGUMENT_QUESTION_RES_ID")?.also { res ->
                it.textNhiQuestion.setText(res)
            }
            arguments?.getInt("ARGUMENT_ANSWER_RES_ID")?.also { resId ->
                if (resId == R.string.nhi_guide_preparation_q1_answer) {
                    // This answer contains a clickable link text
                    context?.also { ctx ->
                        val keyword = ctx.getString(R.string.nhi_guide_preparation_q1_answer_link)
                        // The keyword is formatted into the answer template, so it appears inside
                        // content where addKeywordClick can find it.
                        val content = SpannableString(
                            ctx.getString(
                                R.string.nhi_guide_preparation_q1_answer,
                                keyword
                            )
                        )
                        content.addKeywordClick(ctx, keyword) {
                            ActivityIntents.openNhiApp(ctx)
                        }
                        it.textNhiAnswer.text = content
                        // Without LinkMovementMethod, the TextView would not pass taps on to the
                        // clickable span.
                        it.textNhiAnswer.movementMethod = LinkMovementMethod.getInstance()
                    }
                    return@also
                }
                it.textNhiAnswer.setText(resId)
            }
        }
    }

    companion object QuestionAnswerFragmentFactory {

        fun newInstance(
            @StringRes toolbarTitleRes: Int,
            @StringRes questionRes: Int,
            @StringRes answerRes: Int,
        ): QuestionAnswerFragment {
            // These keys must match the ones onViewCreated reads back. A missing key would read as
            // 0.
            return QuestionAnswerFragment().also {
                it.arguments = bundleOf(
                    "ARGUMENT_TOOLBAR_RES_ID" to toolbarTitleRes,
                    "ARGUMENT_QUESTION_RES_ID" to questionRes,
                    "ARGUMENT_ANSWER_RES_ID" to answerRes,
                )
            }
        }
    }
}
