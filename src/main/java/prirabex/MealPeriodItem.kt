/*
 * Standard-period item that pairs before-meal and after-meal positions and takes its label from
 * the before-meal period.
 */
package prirabex

import app.schedule.PlanPosition

class MealPeriodItem(val beforeMeal: PlanPosition, val afterMeal: PlanPosition) : PeriodItem(beforeMeal.periodIndex)
