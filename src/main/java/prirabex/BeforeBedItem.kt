/*
 * Standard-period list item built from one bedtime plan position, labelled by its period index.
 */
package prirabex

import app.schedule.PlanPosition

class BeforeBedItem(val beforeBed: PlanPosition) : PeriodItem(beforeBed.periodIndex)
