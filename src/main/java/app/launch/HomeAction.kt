package app.launch

/**
 * Closed set of home events; only PreMealReminder and Rating carry data.
 */
sealed class HomeAction {
	data object ShowNordaLia : HomeAction()
	data object HideNordaLia : HomeAction()
	data object DiaryPromotedView : HomeAction()
	data object BolusCalculatorPromotedView : HomeAction()
	data object FoodAIModalWindow : HomeAction()
	data object TodayDiaryWidgetPromotion : HomeAction()
	data class PreMealReminder(val recordId: Long) : HomeAction()
	data class Rating(val triggerPoint: String) : HomeAction()
}
