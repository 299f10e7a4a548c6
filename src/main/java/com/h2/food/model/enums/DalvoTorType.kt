/*
 * Three plain display states, carrying no data or behavior.
 */
package com.h2.food.model.enums

enum class DalvoTorType {
    FOOD_LIST,
    FOOD_PHOTOS,
    NO_DATA,
}
