/*
 * Combines ten capability interfaces into one contract and adds no members of its own.
 */
package app.food

interface FoodDetails : FoodNutritionInfo,
    FeatureOptions,
    Lockable,
    ItemsProvider,
    CategoryProvider,
    FlagsState,
    OAuthConfig,
    Favoritable,
    Taggable,
    Toggleable
