/*
 * Shows a help guide page whose question rows report which topic, question and answer to show to
 * the hosting screen. The view binding exists only between onCreateView and onDestroyView, and
 * onViewCreated then applies insets, builds the toolbar and wires the click listeners in that
 * order. The host is captured at attach time only if it implements HelpScreen. Every toolbar or
 * row callback goes through that listener, so with a host that does not implement it, the back
 * arrow and all rows do nothing.
 */
package com.h2.nhi.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.NhiInfoBinding
import app.common.WindowInsetsApplier
import app.help.HelpScreen
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R

class GuideFragment : BaseFragment() {
	/**
	 * The screen title is set on the toolbar in setupToolbar, not through this override.
	 */
	override fun getTitle(): String = ""

	private var listener: HelpScreen? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The `as?` cast leaves listener null when the host is not a HelpScreen, instead of
		// throwing; every later `listener?.` call then silently skips.
		listener = context as? HelpScreen
	}

	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
		// While attached, the shared AnimationProvider builds the animation with the constant 1,
		// passing enter through, and nextAnim is ignored. Only when context is null, meaning
		// detached, does the default fragment animation apply.
		return context?.let {
			AnimationProvider.getInstance().createAnimation(it, 1, enter)
		} ?: super.onCreateAnimation(transit, enter, nextAnim)
	}

	private var binding: NhiInfoBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// attachToParent is false because the fragment manager attaches the returned root itself.
		binding = NhiInfoBinding.inflate(inflater, container, false)
		// The `!!` cannot fail because binding was assigned on the line above.
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Releases the view hierarchy because the fragment object can outlive its view, for
		// example on the back stack; later code must therefore read binding through `?.`.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.also {
			// Top insets go to the app bar, and the scroll view is passed as its content.
			WindowInsetsApplier.applyTopInsetsWithContent(it.toolbar.appbarLayout, it.scrollView)
		}
		// Both helpers read binding with `?.`, so they rely on being called here after
		// onCreateView has set it.
		setupToolbar()
		bindClickListeners()
	}

	private fun setupToolbar() {
		binding?.toolbar?.toolbar?.let {
			ToolbarBuilder(it)
				.setTitleRes(R.string.nhi_guide_page_title)
				.setTitleStyle(R.style.Toolbar_Title)
				.setNavigationAction(R.drawable.ic_arrow_back) {
					// The back arrow asks the host to show its detail view rather than popping
					// this fragment.
					this.listener?.showDetail()
				}
		}
	}

	private fun bindClickListeners() {
		// Each row sends three string resource ids: the topic heading shared by that topic's rows,
		// then the row's question and answer. For example, knowledgeQ2Text sends
		// nhi_guide_knowledge, nhi_guide_knowledge_q2_question and nhi_guide_knowledge_q2_answer.
		binding?.apply {
			// 主题 1: 准备
			preparationQ1Text.setOnClickListener {
				// Inside `apply` the receiver `this` is the binding, so the fragment's listener
				// must be qualified with `this@GuideFragment`.
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_preparation, R.string.nhi_guide_preparation_q1_question, R.string.nhi_guide_preparation_q1_answer)
			}
			preparationQ2Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_preparation, R.string.nhi_guide_preparation_q2_question, R.string.nhi_guide_preparation_q2_answer)
			}

			// 主题 2: 知识
			knowledgeQ1Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_knowledge, R.string.nhi_guide_knowledge_q1_question, R.string.nhi_guide_knowledge_q1_answer)
			}
			knowledgeQ2Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_knowledge, R.string.nhi_guide_knowledge_q2_question, R.string.nhi_guide_knowledge_q2_answer)
			}
			knowledgeQ3Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_knowledge, R.string.nhi_guide_knowledge_q3_question, R.string.nhi_guide_knowledge_q3_answer)
			}

			// 主题 3: 说明
			instructionsQ1Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_instructions, R.string.nhi_guide_instructions_q1_question, R.string.nhi_guide_instructions_q1_answer)
			}
			instructionsQ2Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_instructions, R.string.nhi_guide_instructions_q2_question, R.string.nhi_guide_instructions_q2_answer)
			}
			instructionsQ3Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_instructions, R.string.nhi_guide_instructions_q3_question, R.string.nhi_guide_instructions_q3_answer)
			}
			instructionsQ4Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_instructions, R.string.nhi_guide_instructions_q4_question, R.string.nhi_guide_instructions_q4_answer)
			}

			// 主题 4: 常见 FAQ
			faqQ1Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_faq, R.string.nhi_guide_faq_q1_question, R.string.nhi_guide_faq_q1_answer)
			}
			faqQ2Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_faq, R.string.nhi_guide_faq_q2_question, R.string.nhi_guide_faq_q2_answer)
			}
			faqQ3Text.setOnClickListener {
				this@GuideFragment.listener?.setContent(R.string.nhi_guide_faq, R.string.nhi_guide_faq_q3_question, R.string.nhi_guide_faq_q3_answer)
			}
		}
	}

	companion object {
		/**
		 * Takes no arguments, because all content comes from resources and the host listener.
		 */
		fun newInstance() = GuideFragment()
	}
}
