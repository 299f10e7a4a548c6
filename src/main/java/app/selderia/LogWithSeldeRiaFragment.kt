/*
 * Shows a static tips screen for voice logging, with three bulleted tip lines, a toolbar with a
 * back arrow and a "got it" button. The view binding is created in onCreateView, filled in
 * onViewCreated and dropped in onDestroyView. The setup helpers take the binding as a parameter
 * rather than reading the field. Both the back arrow and the button only call run on the host
 * captured in onAttach, which leaves navigation to the activity.
 */
package app.selderia

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import app.ui.base.BaseFragment
import app.ui.ext.setOnSingleTapListener
import voicerecord.VoiceRecordCallbacks
import app.common.WindowInsetsApplier

import com.evvezo.android.h2syncapp.R

import app.binding.VoiceRecordTipsBinding

@StabilityInferred(parameters = 0)
class LogWithSeldeRiaFragment : BaseFragment() {
    override fun getScreenName(): String {
        return "Log_With_Voice_Tips"
    }

    private var host: VoiceRecordCallbacks? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: VoiceRecordTipsBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This stays null when the activity does not implement SeldeRiaHost, and then back and
        // "got it" do nothing.
        host = context as? VoiceRecordCallbacks
    }

    /**
     * Uses the shared provider's animation when a context exists and the provider returns one;
     * otherwise it falls back to the default fragment animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            val anim = AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (anim != null) {
                return anim
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = VoiceRecordTipsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept while the fragment
        // instance lives on.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding, all setup below is skipped.
        val binding = this.binding ?: return
        // Insets go to the app bar at the top and to the got-it button as the bottom controls.
        binding.toolbar.appbarLayout.let { header ->
            binding.gotItButton.let { footer ->
                WindowInsetsApplier.applyScaffoldInsets(header, bottomControls = footer)
            }
        }
        setupToolbar(binding)
        bindBulletTexts(binding)
        setupGotItButton(binding)
    }

    private fun setupToolbar(binding: VoiceRecordTipsBinding) {
        val toolbar = binding.toolbar.toolbar
        ToolbarBuilder.create(toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.lwv_tips_button)
            .setNavigationAction(R.drawable.ic_arrow_back, ::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        host?.run()
    }

    private fun createBulletText(@StringRes textResId: Int): SpannableString {
        // BulletSpan takes the gap between the bullet and the text in pixels.
        val gapWidth = 24
        val bulletSpan: BulletSpan = BulletSpan(gapWidth)
        val text = SpannableString(context?.getString(textResId))
        // BulletSpan is a paragraph style, so covering just the first character bullets the whole
        // paragraph; setSpan needs the string to be at least one character long.
        text.setSpan(bulletSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    private fun setupGotItButton(binding: VoiceRecordTipsBinding) {
        binding.gotItButton.setOnSingleTapListener { onGotItClicked(it) }
    }

    private fun onGotItClicked(view: View?) {
        host?.run()
    }

    private fun bindBulletTexts(binding: VoiceRecordTipsBinding) {
        binding.textBullet1.text = createBulletText(R.string.lwv_tips_can_record_bullet1)
        binding.textBullet2.text = createBulletText(R.string.lwv_tips_can_record_bullet2)
        binding.textBullet3.text = createBulletText(R.string.lwv_tips_can_record_bullet3)
    }

    companion object Factory {
        /**
         * Builds a fresh instance with no arguments, because the screen reads no input.
         */
        fun create() = LogWithSeldeRiaFragment()
    }
}
