/*
 * Shows a food's ingredients as a wrapping grid and its food groups as a vertical list, and falls
 * back to prompts for entering directly or choosing groups when neither list has items.
 * setIngredients and setFoodGroups store the data and build the matching adapter and RecyclerView
 * setup on the first non-empty call. Later calls refresh that adapter, and both setters then run
 * updateVisibility. updateVisibility works from the adapters' item counts, and ingredients take
 * priority when both lists have items. Clicks go out through FoodBreakdownListener, and a
 * long-clicked ingredient is removed locally before the listener is told.
 */
package com.h2.food.view.custom

import android.view.View
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodGroups
import com.h2.food.model.enums.GroupMode
import com.h2.food.model.item.GroupItem
import com.evvezo.android.h2syncapp.R
import app.binding.ViewFoodBreakdownBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import ui.food.adapters.FoodAdapter
import ui.food.adapters.GroupAdapter

class FoodBreakdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface FoodBreakdownListener {
        fun onAddIngredientClicked()
        fun onEnterDirectlyClicked()
        fun onFoodGroupClicked()
        fun onFoodClicked(food: Food)
        fun onFoodLongClicked(food: Food)
    }

    private val binding = ViewFoodBreakdownBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: FoodBreakdownListener? = null
    /**
     * The view's own copy of the ingredients, handed to the adapter; setIngredients replaces its
     * content and long clicks remove from it.
     */
    private val ingredients = mutableListOf<Food>()
    /**
     * Created lazily by showIngredients; null means no non-empty list has arrived yet, which
     * hasIngredients reads as no items.
     */
    private var ingredientAdapter: FoodAdapter? = null
    private var foodGroups = FoodGroups()
    private var foodGroupAdapter: GroupAdapter? = null

    init {
        binding.textEnterDirectly.setOnClickListener {
            listener?.onEnterDirectlyClicked()
        }

        binding.textFoodGroup.setOnClickListener {
            listener?.onFoodGroupClicked()
        }

        binding.addItemText.setOnClickListener {
            listener?.onAddIngredientClicked()
        }
    }

    private fun createDivider() = FlexboxItemDecoration(context).apply {
        setDrawable(ContextCompat.getDrawable(context, R.drawable.bg_transparent))
    }

    private fun createFlexboxLayoutManager(): FlexboxLayoutManager {
        // Items fill rows left to right and wrap to a new line when a row is full, stretched to
        // their row's height.
        val manager = FlexboxLayoutManager(context)
        manager.setFlexDirection(FlexDirection.ROW)
        manager.setFlexWrap(FlexWrap.WRAP)
        manager.setAlignItems(AlignItems.STRETCH)
        return manager
    }

    private fun buildGroupItems(foodGroups: FoodGroups): MutableList<GroupItem> {
        val items = mutableListOf<GroupItem>()
        // Only groups with a positive amount become items, in the fixed order grain, protein,
        // vegetables, fruits, dairy, oil: grain 1.5, fruit 0 and dairy 2 give two items, grain and
        // then dairy.
        if (foodGroups.grain > 0.0f) {
            items.add(GroupItem("grain", foodGroups.grain))
        }
        if (foodGroups.protein > 0.0f) {
            items.add(GroupItem("protein", foodGroups.protein))
        }
        if (foodGroups.vegetable > 0.0f) {
            items.add(GroupItem("vegetables", foodGroups.vegetable))
        }
        if (foodGroups.fruit > 0.0f) {
            items.add(GroupItem("fruits", foodGroups.fruit))
        }
        if (foodGroups.dairy > 0.0f) {
            items.add(GroupItem("dairy", foodGroups.dairy))
        }
        if (foodGroups.oil > 0.0f) {
            items.add(GroupItem("oil", foodGroups.oil))

        }
        return items
    }

    private fun hasFoodGroups(): Boolean {
        // Elvis binds tighter than >, so a missing adapter counts as 0 items and the result is
        // false.
        return foodGroupAdapter?.itemCount ?: 0 > 0
    }

    private fun hasIngredients(): Boolean {
        return ingredientAdapter?.itemCount ?: 0 > 0
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showFoodGroups(itemList: MutableList<GroupItem>) {
        // apply returns the adapter, so the creation branch after ?: runs only when no adapter
        // exists yet.
        foodGroupAdapter?.apply {
            setItems(itemList)
            notifyDataSetChanged()
        } ?: GroupAdapter(GroupMode.SHOW, object : GroupAdapter.GroupItemListener {
            override fun onGroupSelected(item: GroupItem) {
                listener?.onFoodGroupClicked()
            }

        }).also {
            it.setItems(itemList)
            foodGroupAdapter = it

            // The RecyclerView is set up only when the adapter is first created, so decorations
            // are added once and not stacked on each refresh.
            binding.recyclerViewFoodGroup.apply {
                addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
                layoutManager = LinearLayoutManager(this.context)
                adapter = foodGroupAdapter
                isNestedScrollingEnabled = false
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showIngredients() {
        ingredientAdapter?.apply {
            setItems(ingredients)
            notifyDataSetChanged()
        } ?: FoodAdapter(object : FoodAdapter.FoodActionListener {
            override fun onFoodClicked(food: Food) {
                listener?.onFoodClicked(food)
            }

            override fun onFoodLongClicked(food: Food) {
                // The ingredient is removed and visibility updated before the listener is called,
                // so the listener sees the view already without it.
                removeIngredient(food)
                listener?.onFoodLongClicked(food)
            }
        }).also {
            it.setItems(ingredients)
            ingredientAdapter = it

            binding.recyclerViewIngredient.apply {
                addItemDecoration(createDivider())
                layoutManager = createFlexboxLayoutManager()
                adapter = ingredientAdapter
                isNestedScrollingEnabled = false
            }
        }
    }

    private fun isNothingSelected(): Boolean {
        return !hasIngredients() && !hasFoodGroups()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun removeIngredient(food: Food) {
        // remove drops only the first equal element, so one of two duplicate entries stays in the
        // list.
        ingredients.remove(food)

        ingredientAdapter?.setItems(ingredients)
        ingredientAdapter?.notifyDataSetChanged()
        updateVisibility()
    }

    private fun updateVisibility() {
        // Empty state: both lists are hidden, and the enter-directly prompt, the food group prompt
        // and the ingredient divider are shown.
        if (isNothingSelected()) {
            // Show choose enter directly
            binding.textEnterDirectly.showWithTransition()
            binding.layoutIngredient.showWithTransition()
            binding.recyclerViewIngredient.hideWithTransition()
            binding.viewDividerIngredient.showWithTransition()
            binding.textFoodGroup.showWithTransition()
            binding.recyclerViewFoodGroup.hideWithTransition()
        } else {
            // When both lists have items, the food group list and its prompt stay hidden.
            if (hasIngredients()) {
                binding.textEnterDirectly.hideWithTransition()
                binding.layoutIngredient.showWithTransition()
                binding.recyclerViewIngredient.showWithTransition()
                binding.viewDividerIngredient.hideWithTransition()


                binding.textFoodGroup.hideWithTransition()
                binding.recyclerViewFoodGroup.hideWithTransition()
            } else if (hasFoodGroups()) {
                binding.textEnterDirectly.hideWithTransition()
                binding.layoutIngredient.hideWithTransition()
                binding.recyclerViewIngredient.hideWithTransition()
                binding.viewDividerIngredient.hideWithTransition()

                binding.textFoodGroup.hideWithTransition()
                binding.recyclerViewFoodGroup.showWithTransition()
            }
        }
    }

    /**
     * Returns the same container as getContentView.
     */
    fun getLayoutIngredientAndFoodGroup() = binding.layoutIngredientAndFoodGroup

    fun setFoodGroups(foodGroups: FoodGroups) {
        this.foodGroups = foodGroups
        // The adapter is built only for non-empty groups, and refreshed whenever it exists.
        // Visibility is recomputed either way.
        if (foodGroups.isNotEmpty() || foodGroupAdapter != null) {
            // A later FoodGroups with no positive amounts yields an empty item list, which clears
            // the existing adapter.
            showFoodGroups(buildGroupItems(foodGroups))
        }
        updateVisibility()
    }

    fun setContentViewVisibility(isEnabled: Boolean) {
        if (isEnabled) {
            binding.layoutIngredientAndFoodGroup.showWithTransition()
        } else {
            binding.layoutIngredientAndFoodGroup.hideWithTransition()
        }
    }

    /** The ingredient and food group container that setContentViewVisibility shows and hides. */
    fun getContentView(): View = binding.layoutIngredientAndFoodGroup

    fun setListener(listener: FoodBreakdownListener) {
        this.listener = listener
    }

    fun setIngredients(ingredients: List<Food>) {
        // Copies the elements into the view's own list, so later changes to the caller's list do
        // not reach the adapter.
        this.ingredients.clear()
        this.ingredients.addAll(ingredients)
        // The adapter is built only for a non-empty list, and refreshed whenever it exists.
        if (ingredients.isNotEmpty() || ingredientAdapter != null) {
            showIngredients()
        }

        // Runs even when no adapter was built, so an empty first call shows the empty-state
        // prompts.
        updateVisibility()
    }
}
