/*
 * Shows a static help screen whose body is an HTML string resource rendered into a text view. A
 * toolbar back arrow hands control back to the host through DailyRoutineListener.run. Window
 * insets are applied to the app bar and scroll view before the toolbar and text are set. The
 * binding is valid only between onCreateView and onDestroyView.
 */
package routine.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.FragmentDailyRoutineInfoBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import app.ui.base.BaseFragment
import app.ui.ext.toSpannedHtml
import com.evvezo.android.h2syncapp.R
import routine.listener.DailyRoutineListener

class DailyRoutineInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(): DailyRoutineInfoFragment {
            return DailyRoutineInfoFragment()
        }
    }

    private var navigator: DailyRoutineListener? = null

    private var binding: FragmentDailyRoutineInfoBinding? = null

    override fun getScreenName(): String = "Daily_routine_info"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, navigator is null and the back arrow does
        // nothing.
        navigator = context as? DailyRoutineListener
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDailyRoutineInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding, none of the inset, toolbar or text setup runs.
        val bind = binding ?: return

        // 1. Inset 처리: Toolbar와 ScrollView
        val appbar = bind.toolbarBinding.appbarLayout
        val scrollView = bind.scrollView
        WindowInsetsApplier.applyTopInsetsWithContent(appbar, scrollView)

        // 2. Toolbar 설정: 뒤로가기 아이콘
        setupToolbar(bind)

        // 3. HTML 컨텐츠 설정
        val infoText = context?.getString(R.string.daily_routine_i_content)
            ?.toSpannedHtml()

        // If the context is null, infoText is null and the text view is given null text.
        bind.textDailyInfoContent.text = infoText
    }

    private fun setupToolbar(bind: FragmentDailyRoutineInfoBinding) {
        // The builder is not stored, because unlike DailyRoutineFragment the back arrow is added
        // right away rather than after a view model event.
        ToolbarBuilder(bind.toolbarBinding.toolbar)
            .setTitleRes(R.string.daily_routine_i_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationIconIf(true, R.drawable.ic_arrow_back) {
                onToolbarBackClick(it)
            }
    }

    private fun onToolbarBackClick(view: View) {
        // This is the same host call DailyRoutineFragment makes on back for a setting entry.
        navigator?.run()
    }
}
