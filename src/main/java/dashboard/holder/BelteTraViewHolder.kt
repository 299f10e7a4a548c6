/*
 * Binds the BelteTra variant of a dashboard item into a titration card that holds a single plan
 * view inside cardViewPlan. When a plan is present, bind keeps the current child if its type fits
 * the plan's state. Otherwise it clears the container and adds the matching view through
 * addPlanView, then hands the plan to that child. Plan views are built with a context wrapped
 * between forceUsLocale and restoreLocale. Each plan view gets the shared TitrationActionListener
 * for user actions.
 */
package dashboard.holder

import android.content.Context
import app.binding.TitrationCardBinding
import app.calendar2.LocaleHelper
import app.diary.titration.TitrationPlan
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.overview.Dashboard
import com.h2.diary.data.model.Diary
import com.h2.titration.view.ActiveStateView
import com.h2.titration.view.BasePlanView
import com.h2.titration.view.PendingStateView
import com.h2.titration.view.StoppedStateView

class BelteTraViewHolder(
    private val binding: TitrationCardBinding,
    private val listener: TitrationActionListener
) : ItemViewHolder<Dashboard>(binding.root) {
    private val localeHelper: LocaleHelper =
        LocaleHelper()

    /**
     * State "active" maps to ActiveStateView and "stopped" to StoppedStateView. Any other string,
     * unknown ones included, maps to PendingStateView. The view is appended, so callers clear the
     * container before replacing it.
     */
    private fun addPlanView(context: Context, planState: String) {
        val basePlanView: BasePlanView
        when (planState) {
            "active" -> basePlanView = ActiveStateView(context)
            "stopped" -> basePlanView = StoppedStateView(context)
            else -> basePlanView = PendingStateView(context)
        }
        basePlanView.setListener(listener)
        binding.cardViewPlan.addView(basePlanView)
    }

    override fun bind(data: Dashboard) {
        // Other Dashboard variants leave the card exactly as an earlier bind drew it.
        if (data !is Dashboard.BelteTra) {
            return
        }
        // This call is paired with restoreLocale at the end of bind, so a return added between
        // them would skip the restore.
        localeHelper.forceUsLocale()
        val context = itemView.context
        val wrapperContext = localeHelper.wrapContext(context)
        val titrationPlan = data.titrationPlan
        // With a null plan the container keeps whatever plan view an earlier bind left in it.
        if (titrationPlan != null) {
            // Only child 0 is checked. For example, state "stopped" with an ActiveStateView
            // present clears the container and adds a StoppedStateView, while a matching type is
            // reused.
            val curActiveView = binding.cardViewPlan.getChildAt(0)
            if (curActiveView != null) {
                when (titrationPlan.state) {
                    "active" ->
                        if (curActiveView !is ActiveStateView) {
                            binding.cardViewPlan.removeAllViews()
                            addPlanView(wrapperContext, titrationPlan.state)
                        }
                    "stopped" ->
                        if (curActiveView !is StoppedStateView) {
                            binding.cardViewPlan.removeAllViews()
                            addPlanView(wrapperContext, titrationPlan.state)
                        }
                    else ->
                        if (curActiveView !is PendingStateView) {
                            binding.cardViewPlan.removeAllViews()
                            addPlanView(wrapperContext, titrationPlan.state)
                        }
                }
            } else {
                addPlanView(wrapperContext, titrationPlan.state)
            }
            (binding.cardViewPlan.getChildAt(0) as? BasePlanView)
                ?.setTitrationPlan(titrationPlan)
        }
        localeHelper.restoreLocale()
    }

    /**
     * Each plan view receives this through setListener; the holder itself calls none of these
     * methods.
     */
    interface TitrationActionListener {
        fun onNewPlanClick()
        fun onEditPlanClick(activePlan: TitrationPlan.ActivePlan, originDiary: Diary?)
        fun onStopPlanClick()
        fun onResumePlanClick()
        fun onDeletePlanClick()
        fun onLogDiaryClick(originDiary: Diary?)
    }
}
