/*
 * Manages the breakdown section of a food screen: a wrapping Flexbox list of ingredient chips, a
 * vertical list of food-group amounts, and an enter-directly prompt. Callers push data through
 * setData or through updateIngredients and updateGroups separately. Each creates its adapter on
 * the first non-empty data, refreshes it on later calls, and then recomputes visibility from the
 * adapters' item counts. Clicks and removals go to the Listener, and views are bound from the
 * layout_breakdown container, so construction throws if the source lacks it.
 */
package com.h2.food.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import collectionutil.CollectionUtils;

import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.h2.food.data.enums.GroupMode;
import com.h2.food.data.item.GroupItem;
import com.h2.food.data.model.Food;
import com.h2.food.data.model.FoodGroups;
import com.evvezo.android.h2syncapp.R;

import foodadapter.GroupAdapter;
import foodadapter.IngredientAdapter;

import java.util.ArrayList;
import java.util.List;

public class FoodBreakdownViewController implements IngredientAdapter.IngredientItemListener, GroupAdapter.GroupItemListener {

    public interface Listener {
        void onAddIngredientClicked();

        void onEnterDirectlyClicked();

        void onGroupClicked();

        void onIngredientSelected(Food food);

        void onIngredientRemoved();
    }

    private View breakdownView;

    private IngredientAdapter ingredientAdapter;

    private GroupAdapter groupAdapter;

    /**
     * Holds the list object the caller passed in; onIngredientRemove removes entries from it
     * directly.
     */
    private List<Food> foods;

    private FoodGroups groups;

    private Listener listener;

    @BindView(R.id.recycler_view_ingredient)
    RecyclerView recyclerViewIngredient;

    @BindView(R.id.recycler_view_group)
    RecyclerView recyclerViewGroup;

    @BindView(R.id.layout_enter_directly)
    FrameLayout layoutEnterDirectly;

    @BindView(R.id.view_breakdown_line)
    View viewBreakdownLine;

    @BindView(R.id.text_group)
    TextView textGroup;

    @BindView(R.id.layout_ingredient)
    LinearLayout layoutIngredient;

    @BindView(R.id.layout_ingredient_and_group)
    LinearLayout layoutIngredientAndGroup;

    private FoodBreakdownViewController(View source, Listener listener) {
        this.listener = listener;

        bindLayout(source);
    }

    /**
     * Chips run left to right, wrap onto new lines when a row is full, and stretch to the height
     * of their line.
     */
    private FlexboxLayoutManager createFlexLayoutManager() {
        FlexboxLayoutManager flm = new FlexboxLayoutManager(getContext());

        flm.setFlexDirection(FlexDirection.ROW);
        flm.setFlexWrap(FlexWrap.WRAP);
        flm.setAlignItems(AlignItems.STRETCH);

        return flm;
    }

    private Context getContext() {
        return breakdownView.getContext();
    }

    private RecyclerView.ItemDecoration createGroupDecoration() {
        return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    private FlexboxItemDecoration createIngredientDecoration() {
        FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getContext());

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_transparent);
        itemDecoration.setDrawable(drawable);

        return itemDecoration;
    }

    /**
     * Adds one item per group with a positive amount, always in the order grain, protein,
     * vegetables, fruits, dairy, oil. For example, grain 2, protein 0 and fruit 1 give [grain 2,
     * fruits 1]; zero or negative amounts are left out.
     */
    private List<GroupItem> buildGroupItems(FoodGroups groups) {
        List<GroupItem> groupItems = new ArrayList<>();

        if (groups.getGrain() > 0) {
            groupItems.add(new GroupItem("grain", groups.getGrain()));
        }

        if (groups.getProtein() > 0) {
            groupItems.add(new GroupItem("protein", groups.getProtein()));
        }

        if (groups.getVegetable() > 0) {
            groupItems.add(new GroupItem("vegetables", groups.getVegetable()));
        }

        if (groups.getFruit() > 0) {
            groupItems.add(new GroupItem("fruits", groups.getFruit()));
        }

        if (groups.getDairy() > 0) {
            groupItems.add(new GroupItem("dairy", groups.getDairy()));
        }

        if (groups.getOil() > 0) {
            groupItems.add(new GroupItem("oil", groups.getOil()));
        }

        return groupItems;
    }

    public static FoodBreakdownViewController create(View source, Listener listener) {
        return new FoodBreakdownViewController(source, listener);
    }

    /**
     * Binds at most once per controller and throws when the container is missing.
     */
    private void bindLayout(View source) {
        if (breakdownView == null) {
            breakdownView = source.findViewById(R.id.layout_breakdown);

            if (breakdownView == null) {
                throw new RuntimeException("Can't find right layout in your view, is that view compat with this controller?");
            }

            ButterKnife.bind(this, breakdownView);
        }
    }

    /**
     * The first call creates the adapter and configures the RecyclerView once, so the decoration
     * is not added twice. Later calls swap the items in place. Disabling nested scrolling leaves
     * scrolling to the enclosing parent.
     */
    private void setupIngredientAdapter(List<Food> foods) {
        if (ingredientAdapter == null) {
            ingredientAdapter = new IngredientAdapter(foods, this);

            recyclerViewIngredient.addItemDecoration(createIngredientDecoration());
            recyclerViewIngredient.setLayoutManager(createFlexLayoutManager());
            recyclerViewIngredient.setAdapter(ingredientAdapter);
            recyclerViewIngredient.setNestedScrollingEnabled(false);
        } else {
            ingredientAdapter.clearItems();
            ingredientAdapter.addItems(foods);
            ingredientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same create-once, refill-later pattern as the ingredient adapter.
     */
    private void setupGroupAdapter(List<GroupItem> groupItems) {
        if (groupAdapter == null) {
            groupAdapter = new GroupAdapter(GroupMode.SHOW, this);

            groupAdapter.setGroupItems(groupItems);

            recyclerViewGroup.addItemDecoration(createGroupDecoration());
            recyclerViewGroup.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerViewGroup.setAdapter(groupAdapter);
            recyclerViewGroup.setNestedScrollingEnabled(false);
        } else {
            groupAdapter.clearItems();
            groupAdapter.addItems(groupItems);
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Three states. With no items, the prompt, ingredient header, divider line and group text show
     * and both lists hide. With ingredients, only the ingredient section and its list show. With
     * groups only, only the group list shows. Ingredients win when both exist, so groups stay
     * hidden then.
     */
    private void updateVisibility() {
        if (isEmpty()) {
            layoutEnterDirectly.setVisibility(View.VISIBLE);
            layoutIngredient.setVisibility(View.VISIBLE);
            recyclerViewIngredient.setVisibility(View.GONE);
            viewBreakdownLine.setVisibility(View.VISIBLE);
            textGroup.setVisibility(View.VISIBLE);
            recyclerViewGroup.setVisibility(View.GONE);
        } else {
            if (hasIngredients()) {
                layoutEnterDirectly.setVisibility(View.GONE);
                layoutIngredient.setVisibility(View.VISIBLE);
                recyclerViewIngredient.setVisibility(View.VISIBLE);
                viewBreakdownLine.setVisibility(View.GONE);
                textGroup.setVisibility(View.GONE);
                recyclerViewGroup.setVisibility(View.GONE);
            } else {
                if (hasGroupItems()) {
                    layoutEnterDirectly.setVisibility(View.GONE);
                    layoutIngredient.setVisibility(View.GONE);
                    recyclerViewIngredient.setVisibility(View.GONE);
                    viewBreakdownLine.setVisibility(View.GONE);
                    textGroup.setVisibility(View.GONE);
                    recyclerViewGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A row tap reports the same callback as the group header; the tapped item is not passed on.
     */
    @Override
    public void onItemClick(@NonNull GroupItem item) {
        if (listener != null) {
            listener.onGroupClicked();
        }
    }

    /**
     * Without a listener the removal is ignored entirely. The food leaves the adapter and the
     * caller's list before visibility is recomputed, so removing the last chip switches to the
     * empty state before the listener hears of it.
     */
    @Override
    public void onIngredientRemove(int position) {
        if (listener != null) {
            Food food = ingredientAdapter.getItem(position);

            ingredientAdapter.removeItem(food);
            ingredientAdapter.notifyDataSetChanged();

            foods.remove(food);

            updateVisibility();

            listener.onIngredientRemoved();
        }
    }

    @Override
    public void onIngredientClick(int position) {
        if (listener != null) {
            Food food = ingredientAdapter.getItem(position);
            listener.onIngredientSelected(food);
        }
    }

    /**
     * Ingredients are applied before groups, and each update recomputes visibility.
     */
    public void setData(List<Food> foods, FoodGroups groups) {
        this.foods = foods;
        this.groups = groups;

        updateIngredients(foods);
        updateGroups(groups);
    }

    /**
     * False until the group adapter exists, and based on its item count rather than the groups
     * field.
     */
    public boolean hasGroupItems() {
        return groupAdapter != null
                && groupAdapter.getItemCount() > 0;
    }

    public boolean hasIngredients() {
        return ingredientAdapter != null
                && ingredientAdapter.getItemCount() > 0;
    }

    public boolean isEmpty() {
        return !hasIngredients() && !hasGroupItems();
    }

    /**
     * Forwarded only when a listener is set, like the other click handlers.
     */
    @OnClick(2131296342)
    void onAddIngredientItemClick() {
        if (listener != null) {
            listener.onAddIngredientClicked();
        }
    }

    @OnClick(2131298072)
    void onEnterDirectlyClick() {
        if (listener != null) {
            listener.onEnterDirectlyClicked();
        }
    }

    @OnClick(2131298123)
    void onGroupClick() {
        if (listener != null) {
            listener.onGroupClicked();
        }
    }

    /**
     * Hides or shows the whole container without changing the visibility that updateVisibility
     * chose for its children.
     */
    public void setIngredientAndGroupVisible(boolean visible) {
        layoutIngredientAndGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clearing keeps the existing adapter but empties it, so hasGroupItems turns false; with no
     * adapter yet and no groups, nothing is created.
     */
    public void updateGroups(FoodGroups groups) {
        this.groups = groups;

        // Non-empty groups rebuild the list; null or empty groups clear the items already shown.
        // Visibility is re-evaluated either way.
        if (groups != null
                && groups.isNotEmpty()) {
            setupGroupAdapter(buildGroupItems(groups));
        } else if (groupAdapter != null) {
            setupGroupAdapter(new ArrayList<>());
        }

        updateVisibility();
    }

    /**
     * On the first non-empty call the adapter is built around this same list object.
     */
    public void updateIngredients(List<Food> foods) {
        this.foods = foods;

        // As with groups, null or empty foods clear existing ingredient items in the adapter.
        if (foods != null
                && !CollectionUtils.isEmpty(foods)) {
            setupIngredientAdapter(foods);
        } else if (ingredientAdapter != null) {
            setupIngredientAdapter(new ArrayList<>());
        }

        updateVisibility();
    }
}
