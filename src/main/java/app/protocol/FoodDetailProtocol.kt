/*
 * Shows a food's detail view for `food_detail/[food_id]`, looking the food up in the local source
 * first and calling the detail API only when it is absent. The lookup runs on the IO side of a
 * CoroutinesManager and switches to the main dispatcher before any UI work. The API path calls the
 * listener's onHostStarted before the request and onHostFinished on both success and failure. A
 * failure also shows a server-error dialog.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkRouter
import app.dialogs.ErrorDialogs
import com.h2.food.model.api.FoodDetailApi
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.repository.source.FoodLocalDataSource
import core.async.CoroutinesManager
import fooddetail.FoodDetailView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 食物明細
 *
 * 路徑: `food_detail/[food_id]`
 */
class FoodDetailProtocol(
    private val foodLocalSource: FoodLocalDataSource,
    private val protocolListener: DeepLinkRouter.ProtocolListener?
) :
    DeepLinkHandler(
        "food_detail", "not_empty"
    ) {

    override fun dispatch(context: Context, pathSegments: List<String>) {
        // The first segment must parse as a Long, so "123" becomes 123L.
        val foodId = pathSegments[0].toLong()
        val scope = CoroutinesManager<Unit>()
        scope.startIO {
            val food = foodLocalSource.getFood(foodId)
            withContext(Dispatchers.Main) {
                if (food == null) { // 沒有資料: 到 api 戳資料
                    fetchFoodFromApi(context, foodId)
                } else { // 有資料直接使用
                    showFoodDetail(context, food)
                }
            }
        }
    }

    private fun showFoodDetail(context: Context, food: Food) {
        safeActivity(context) {
            // Only an activity implementing FoodDetailView is updated; other activities show
            // nothing.
            if (this is FoodDetailView) {
                val viewMode = FoodDetailData.ViewMode(food.deepCopy(), false, 0.0f, false, true)
                this.showViewMode(viewMode)
            }
        }
    }

    private fun fetchFoodFromApi(context: Context, foodId: Long) {
        protocolListener?.onHostStarted(hostType)

        FoodDetailApi(foodId)
            .success { food ->
                onFetchFinished()
                // A successful response whose food is null only ends the started state and shows
                // no detail.
                food?.let { showFoodDetail(context, it) }
            }
            .fail { _, _ ->
                onFetchFinished()
                ErrorDialogs.showServerError(context)
            }
            .start()
    }

    private fun onFetchFinished() {
        protocolListener?.onHostFinished(hostType)
    }

}
