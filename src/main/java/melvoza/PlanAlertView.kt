/*
 * Screen callbacks for confirming that recurring reminders are cleared and for reporting a removed
 * plan.
 */
package melvoza

import app.loader2.Starter

interface PlanAlertView : Starter {
    /**
     * 顯示確認清除循環提醒對話框
     */
    fun showConfirmDialog(onComplete: () -> Unit)

    /**
     * 顯示排程已被移除
     */
    fun showPlanRemoved(planId: Int)
}
