/*
 * Maps a data-source title string to one of three constants, matching without regard to case and
 * falling back to DEFAULT.
 */
package com.h2.food.data.enums;

/**
 * Type name of data source
 */
public enum FoodDataType {
    DEFAULT("DEFAULT"),
    CUSTOM("CUSTOM"),
    SERVER_DATABASE("DATABASE");

    private final String title;

    FoodDataType(String title) {
        this.title = title;
    }

    /**
     * A null or unknown title returns DEFAULT; for example, "database" returns SERVER_DATABASE.
     */
    public static FoodDataType fromTitle(String title) {
        for(FoodDataType type: FoodDataType.values()) {
            if(type.title.equalsIgnoreCase(title)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
