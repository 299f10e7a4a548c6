/*
 * Drives a bottom-sheet basket: a list of foods shown through BasketAdapter inside a
 * BottomSheetBehavior, with BottomBasketView as the bar that opens and closes it. bind must run
 * first; it collapses the sheet, hooks the slide callback, fills the adapter from copies of the
 * given foods and sizes the footer. Later changes come through updateFoodServing and removeFood,
 * which edit the adapter's items and send targeted notify calls. Most row actions are passed to
 * BasketCallback instead of editing the basket, except a plain food click, which removes the row
 * at once.
 */
package app.alvirix

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.h2.baselib.view.BottomBasketView
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.item.BasketItem
import app.binding.BasketBinding
import app.food.select.FoodAmountListener
import app.toolbar.RecyclerBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import food.serving.FoodServingBottomSheet
import nutrition.NutritionCalculator
import ui.food.adapters.BasketAdapter

class AlviRixSheet(
    private val bottomSheetBinding: BasketBinding,
    private val bottomBasketView: BottomBasketView,
    private val onAlviRixListener: BasketCallback,
    private val foodCalculateUtils: NutritionCalculator
) {

    /**
     * Resolved lazily from the binding root, so the root must already sit in a CoordinatorLayout
     * with a bottom-sheet behaviour when this is first read.
     */
    private val sheetBehavior by lazy { createSheetBehavior() }

    private val adapter by lazy { createAdapter() }

    /**
     * The sheet is collapsed and its callback attached before the list is filled, and the empty
     * state and footer height are worked out only after the adapter has its items; calling bind
     * twice adds a second slide callback.
     */
    fun bind(selectedFoodList: List<Food>) {
        attachSheetCallback()
        setSelectedFoods(selectedFoodList)
        setupBasketView()
        updateEmptyState()
        syncSheetHeight()
    }

    fun collapse() {
        sheetBehavior.state = STATE_COLLAPSED
    }

    fun expand() {
        sheetBehavior.state = STATE_EXPANDED
    }

    fun isExpanded() = sheetBehavior.state == STATE_EXPANDED

    /**
     * Add/remove the given food in basket.
     * If selectedNumber <= 0, means remove it from selected list.
     */
    fun updateFoodServing(food: Food, selectedNumber: Float) {
        // Matching is by food id, so a different Food instance with the same id updates the
        // existing row.
        val item = this.findItem(food)

        // -- 若 selectedNumber <= 0：嘗試刪除
        if (selectedNumber <= 0f) {
            item?.let {
                // The index is taken before setItems because the removed item is gone from the new
                // list; a food that is not in the basket is silently ignored.
                val pos = adapter.items.indexOf(it)
                adapter.setItems(adapter.items - it)
                adapter.notifyItemRemoved(pos)
            }
        } else {
            // -- 若 selectedNumber > 0：嘗試更新或新增
            if (item != null) {
                // 已存在 => 更新
                item.selectedNumber = selectedNumber
                // The caller's food object is changed and then stored in the item, so from here on
                // the row and the caller share that instance.
                food.defaultServing = selectedNumber
                item.food = food
                item.totalNutrition = foodCalculateUtils.baseFoodNutrition(food, food.defaultServing)

                val pos = adapter.items.indexOf(item)
                adapter.notifyItemChanged(pos)
            } else {
                // 不存在 => 建新的
                food.defaultServing = selectedNumber
                val newItem = BasketItem(
                    food = food,
                    selectedNumber = selectedNumber,
                    totalNutrition = foodCalculateUtils.baseFoodNutrition(food, selectedNumber)
                )
                // The new row is appended: with three items it goes to position 3.
                val insertPos = adapter.itemCount
                adapter.setItems(adapter.items + newItem)
                adapter.notifyItemInserted(insertPos)
            }
        }

        // -- Refresh UI state
        updateEmptyState()
        syncSheetHeight()

        // Re-applies the expanded state only when the sheet is already open; a collapsed sheet is
        // left as it is.
        if (isExpanded()) {
            expand()
        }
    }

    /**
     * Unlike updateFoodServing, this keeps the row in the list; it only clears the customized and
     * favorite flags on the stored food and redraws that row. An unknown id returns with no
     * change.
     */
    fun removeFood(deleteFoodId: Long) {
        val item = adapter.items.firstOrNull { basketItem ->
            basketItem.food.id == deleteFoodId
        } ?: return

        val pos = adapter.items.indexOf(item)

        val basket = item.food
        basket.isCustomized = false
        basket.isFavorite = false

        adapter.notifyItemChanged(pos)
        syncSheetHeight()
    }

    private fun isEmpty() = adapter.itemCount <= 0

    private fun createSheetBehavior() : BottomSheetBehavior<ConstraintLayout?> {
        return BottomSheetBehavior.from(bottomSheetBinding.root)
    }

    private fun createAdapter() : BasketAdapter {
        return BasketAdapter(object : FoodAmountListener {
            override fun onFoodClick(food: Food) {
                // A negative number takes the removal branch, which leaves defaultServing alone,
                // so it is zeroed afterwards and the callback gets the food with a serving of 0.
                this@AlviRixSheet.updateFoodServing(food, -1f)
                food.defaultServing = 0f
                onAlviRixListener.onFoodChanged(food)
            }

            override fun onFoodAmountChanged(food: Food, selectedNumber: Float) {
                openServingDialog(food, selectedNumber)
            }

            override fun onFoodAmountSelected(food: Food, selectedNumber: Float) {
                // The details screen gets a copy, not the row's own food instance.
                val detail = food.deepCopy().let {
                    FoodDetailData.ViewMode(it, true, selectedNumber, true)
                }
                onAlviRixListener.onDetailsRequested(detail)
            }
        })
    }

    private fun attachSheetCallback() {
        collapse()
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the arrow turns
                // from 0 to 180 degrees; halfway gives 90.
                bottomBasketView.arrowRotation = 180 * slideOffset
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setSelectedFoods(selectedFoodList: List<Food>) {
        // Foods whose data type FoodDataSource.isAnyAIFood accepts never reach the basket.
        val filtered = selectedFoodList.filter { !FoodDataSource.isAnyAIFood(it.foodDataType) }
        val items = buildBasketItems(filtered)
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        RecyclerBuilder.create(bottomSheetBinding.recyclerViewBasket).setAdapter(adapter)
    }

    private fun syncSheetHeight() {
        // Posted so the height is read after the basket view's next layout pass; reading it at
        // once could give a stale or zero value.
        bottomBasketView.post {
            applySheetHeight()
        }
    }

    private fun applySheetHeight() {
        val height = bottomBasketView.height
        // The footer gets the same height as the basket bar: a 56 px bar gives a 56 px footer.
        bottomSheetBinding.footer.layoutParams = bottomSheetBinding.footer.layoutParams.apply {
            this.height = height
        }
    }

    private fun buildBasketItems(foodList: List<Food>) = foodList.map {
        // Each food is copied, so later changes in updateFoodServing or removeFood do not reach
        // the list given to bind; defaultServing serves as both the selected number and the
        // nutrition base.
        val food = it.deepCopy()
        BasketItem(
            food = food,
            selectedNumber = food.defaultServing,
            totalNutrition = foodCalculateUtils.baseFoodNutrition(food, food.defaultServing)
        )
    }

    private fun findItem(food: Food) = adapter.items.firstOrNull { it.food.id == food.id }

    private fun setupBasketView() {
        bottomBasketView.setDisplayMode(BottomBasketView.DisplayMode.EXPANDABLE, object : BottomBasketView.BasketActionListener {
            override fun onAction() {
                // The bar toggles between the two states.
                if (isExpanded()) collapse() else expand()
            }
        })
        bottomSheetBinding.cancelText.setOnClickListener { collapse() }
    }

    private fun openServingDialog(food: BaseFood, selectedNumber: Float) {
        (bottomSheetBinding.root.context as? AppCompatActivity)?.apply {
            FoodServingBottomSheet.Builder()
                .withFood(food)
                .withServing(selectedNumber)
                .withListener(object : FoodServingBottomSheet.Listener {
                    // Both handlers only change the food and notify the callback; the basket list
                    // is not touched here, and a BaseFood that is not a Food is ignored.
                    override fun onDelete() {
                        (food as? Food)?.let {
                            it.defaultServing = 0f
                            onAlviRixListener.onFoodChanged(it)
                        }
                    }

                    override fun onConfirm(serving: Float, unit: String) {
                        (food as? Food)?.let {
                            it.defaultUnit = unit
                            it.defaultServing = serving
                            onAlviRixListener.onFoodChanged(it)
                        }
                    }
                })
                .show(supportFragmentManager)
        }
    }

    private fun updateEmptyState() {
        if (isEmpty()) {
            bottomSheetBinding.textEmptyContent.showWithTransition()
            bottomSheetBinding.recyclerViewBasket.hideWithTransition()
            // The bar is disabled only while the adapter has no items.
            bottomBasketView.setViewEnabled(false)
        } else {
            bottomSheetBinding.recyclerViewBasket.showWithTransition()
            bottomSheetBinding.textEmptyContent.hideWithTransition()
            bottomBasketView.setViewEnabled(true)
        }
    }

    /**
     * Implemented by the owner, which gets the food after a click, delete or serving confirm, and
     * receives detail requests.
     */
    interface BasketCallback {
        fun onFoodChanged(changedFood: Food)
        fun onDetailsRequested(data: FoodDetailData.ViewMode)
    }
}
