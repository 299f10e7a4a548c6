/*
 * A closed set of one-off home screen actions; the two data classes carry a pre-meal reminder
 * record id and a rating trigger name.
 */
package app.launch

sealed class HomeAction {
	data object ShowNordaLiaAction : HomeAction()
	data object HideNordaLiaAction : HomeAction()
	data object DiaryPromotedAction : HomeAction()
	data object BolusCalculatorPromotedAction : HomeAction()
	data object FoodAIModalAction : HomeAction()
	data object TodayDiaryWidgetPromotionAction : HomeAction()
	data class PreMealReminderAction(val recordId: Long) : HomeAction()
	data class RatingAction(val triggerPoint: String) : HomeAction()
}
