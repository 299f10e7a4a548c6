/*
 * Gson fills these public fields from a JSON payload: an update-time string plus a list of
 * category entries, each with an id, icon name, name, group and serving tip.
 */
package com.h2.food.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DefaultFoodDataEntity {
    @SerializedName("update_at")
    public String updateTime;

    @SerializedName("categories")
    public List<DefaultFoodEntity> defaultFoodEntities;

    public class DefaultFoodEntity {
        @SerializedName("id")
        public long id;

        @SerializedName("icon_name")
        public String iconName;

        @SerializedName("name")
        public String name;

        @SerializedName("group")
        public String group;

        @SerializedName("serving_tip")
        public String servingTip;
    }
}
