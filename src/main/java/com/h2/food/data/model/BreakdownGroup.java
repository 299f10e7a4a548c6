/*
 * Holds a list of GroupContract.GroupItem entries, each a food group with a serving number, and
 * converts between that list and a FoodGroups object. The static generateGroupItems builds a row
 * for each of the six groups, all set to zero. getFoodGroups folds the list into FoodGroups
 * setters. The instance generateGroupItems(FoodGroups) rebuilds the list from a FoodGroups and
 * keeps only groups with positive values. Being Serializable lets the object be passed as a
 * fragment argument.
 */
package com.h2.food.data.model;

import com.h2.food.adapter.GroupContract;

import h2.com.basemodule.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BreakdownGroup implements Serializable {

    /**
     * Stays null after the no-argument constructor until setItems or
     * generateGroupItems(FoodGroups) assigns a list.
     */
    private List<GroupContract.GroupItem> items = null;

    public BreakdownGroup(List<GroupContract.GroupItem> items) {
        this.items = items;
    }

    public BreakdownGroup() {

    }

    public void setItems(List<GroupContract.GroupItem> items) {
        this.items = items;
    }

    public List<GroupContract.GroupItem> getItems() {
        return this.items;
    }

    /**
     * Returns a new list on each call, in the fixed order grain, protein, vegetables, fruits,
     * dairy, oil, each with number 0, so callers can fill in values in place.
     */
    public static List<GroupContract.GroupItem> generateGroupItems() {
        List<GroupContract.GroupItem> groupItems = new ArrayList<>();

        groupItems.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.GRAIN, 0));
        groupItems.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.PROTEIN, 0));
        groupItems.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.VEGETABLES, 0));
        groupItems.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.FRUITS, 0));
        groupItems.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.DAIRY, 0));
        groupItems.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.OIL, 0));

        return groupItems;
    }

    /**
     * Returns null when the list is empty, so callers must check for null. Groups missing from the
     * list keep whatever value a new FoodGroups starts with. If a type appears twice, the later
     * entry wins: GRAIN 1 followed by GRAIN 2 gives grain 2.
     */
    public FoodGroups getFoodGroups() {
        if (CollectionUtils.isEmpty(this.getItems())) {
            return null;
        }

        FoodGroups foodGroups = new FoodGroups();
        for (GroupContract.GroupItem groupItem : this.getItems()) {

            float value = groupItem.getNumber();

            switch (groupItem.getGroupType()) {
                case GRAIN:
                    foodGroups.setGrain(value);
                    break;
                case PROTEIN:
                    foodGroups.setProtein(value);
                    break;
                case VEGETABLES:
                    foodGroups.setVegetable(value);
                    break;
                case FRUITS:
                    foodGroups.setFruit(value);
                    break;
                case DAIRY:
                    foodGroups.setDairy(value);
                    break;
                case OIL:
                    foodGroups.setOil(value);
                    break;
            }
        }

        return foodGroups;
    }

    /**
     * Null input leaves the current list untouched. Otherwise the list is replaced and only groups
     * with a value above zero are added, in the order dairy, fruits, grain, oil, protein,
     * vegetables. For example, dairy 0, fruit 1.5 and oil 2 give two items, FRUITS 1.5 then OIL 2.
     * If every value is zero or below, items becomes an empty list rather than null, and
     * getFoodGroups then returns null.
     */
    public void generateGroupItems(FoodGroups foodGroups) {

        if(foodGroups == null){
            return;
        }

        this.items = new ArrayList<>();

        if (foodGroups.getDairy() > 0) {
            this.items.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.DAIRY, foodGroups.getDairy()));
        }

        if (foodGroups.getFruit() > 0) {
            this.items.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.FRUITS, foodGroups.getFruit()));
        }

        if (foodGroups.getGrain() > 0) {
            this.items.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.GRAIN, foodGroups.getGrain()));
        }

        if (foodGroups.getOil() > 0) {
            this.items.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.OIL, foodGroups.getOil()));
        }

        if (foodGroups.getProtein() > 0) {
            this.items.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.PROTEIN, foodGroups.getProtein()));
        }

        if (foodGroups.getVegetable() > 0) {
            this.items.add(new GroupContract.GroupItem(GroupContract.GroupItem.GroupType.VEGETABLES, foodGroups.getVegetable()));
        }
    }
}
