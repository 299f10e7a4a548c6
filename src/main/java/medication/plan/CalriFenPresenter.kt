/*
 * Holds the weekly plan selection behind a meal alert list. start loads saved plan ids into an
 * original and a working list, then builds the rows from the working list. showPlanRemoved toggles
 * ids in the working list. showConfirmDialog saves and syncs only when the two lists differ as
 * sets, and it always runs the callback.
 */
package medication.plan

import app.medication.data.MeasurementPeriod
import app.medication.data.Weekday
import app.schedule.PlanPosition
import app.analytics2.AppLogger
import com.h2.models.calrifen.CalriFen
import prirabex.BeforeBedItem
import prirabex.ItemType
import prirabex.MealPeriodItem
import prirabex.WeekItem
import melvoza.MealAlertListView
import melvoza.PlanAlertView
import calrifen.data.CalriFenRepository

class CalriFenPresenter(
    private val view: MealAlertListView,
    private val repository: CalriFenRepository
) : PlanAlertView {

    private val tag = CalriFenPresenter::class.java.simpleName
    private val originPlanIds: ArrayList<Int> = ArrayList()
    private val selectedPlanIds: ArrayList<Int> = ArrayList()
    private val weekItems: ArrayList<ItemType> = ArrayList()

    /**
     * Each weekday yields five rows: a header, three MealPeriodItem pairs from positions 0 to 5,
     * and a BeforeBedItem from position 6. getPeriodTypes must therefore return at least seven
     * entries.
     */
    private fun buildItems(): ArrayList<ItemType> {
        val weeks = ArrayList<ItemType>()
        val weekTypes = Weekday.getWeekdayTypes()
        for (day in weekTypes) {
            val positions = buildWeekRow(day)
            weeks.add(WeekItem(day))
            weeks.add(MealPeriodItem(positions[0], positions[1]))
            weeks.add(MealPeriodItem(positions[2], positions[3]))
            weeks.add(MealPeriodItem(positions[4], positions[5]))
            weeks.add(BeforeBedItem(positions[6]))
        }
        return weeks
    }

    private fun hasPlanChanged(): Boolean {
        AppLogger.debug(tag, "originPlanIdList: $originPlanIds")
        AppLogger.debug(tag, "selectedPlanIdList: $selectedPlanIds")
        // Comparing sets ignores order and duplicates, so toggling an id off and back on counts as
        // unchanged.
        return originPlanIds.toSet() != selectedPlanIds.toSet()
    }

    private fun isPlanSelected(planId: Int): Boolean {
        return selectedPlanIds.contains(planId)
    }

    private fun buildWeekRow(weekType: Int): ArrayList<PlanPosition> {
        val weekRows = ArrayList<PlanPosition>()
        val periodIndexes = MeasurementPeriod.getPeriodTypes()
        for (index in periodIndexes) {
            val planPosition = PlanPosition(weekType, index)
            // Reads selectedPlanIds, so start must fill that list before buildItems runs.
            planPosition.checked = isPlanSelected(planPosition.planId)
            weekRows.add(planPosition)
        }
        return weekRows
    }

    override fun showConfirmDialog(onComplete: () -> Unit) {
        if (hasPlanChanged()) {
            view.showEmpty()
            // Without a stored plan a new CalriFen is created so the selection can still be saved.
            var plan = repository.getLocalPlan()
            if (plan == null) {
                plan = CalriFen()
            }
            plan.planIds = selectedPlanIds
            repository.savePlanAndSync(plan, true, true)
            view.hideEmpty()
        }
        onComplete()
    }

    override fun start() {
        // Clearing first keeps repeated start calls from appending duplicate ids and rows.
        originPlanIds.clear()
        selectedPlanIds.clear()
        weekItems.clear()

        val plan = repository.getLocalPlan()
        if (plan != null && plan.getPlanIds() != null) {
            originPlanIds.addAll(plan.getPlanIds())
            selectedPlanIds.addAll(plan.getPlanIds())
        }
        weekItems.addAll(buildItems())
        view.showItems(weekItems)
    }

    /**
     * Toggles membership: a selected id is removed and any other id is added, then the list is
     * kept in ascending order.
     */
    override fun showPlanRemoved(planId: Int) {
        if (isPlanSelected(planId)) {
            selectedPlanIds.remove(planId)
        } else {
            selectedPlanIds.add(planId)
        }
        if (selectedPlanIds.size > 1) {
            selectedPlanIds.sortWith(PlanIdComparator())
        }
    }

    private class PlanIdComparator : Comparator<Int> {
        override fun compare(o1: Int, o2: Int): Int {
            return compareValues(o1, o2)
        }
    }
}
