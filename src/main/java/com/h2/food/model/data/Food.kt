/*
 * Holds one food item as a mutable value that can be built four ways: as a blank custom food for
 * editing, as a custom copy of a server-database food, from a FoodEntity, or from a FoodRecord.
 * Nested ingredients are themselves Food values, so the entity path converts them recursively.
 * deepCopy either returns a new instance or overwrites this one in place, with new ingredient and
 * photo lists and copy() applied to groups, nutrition values and photos. Equality and hashing
 * cover every constructor property, and nutrition for the current default unit is read through a
 * lookup that never yields null.
 */
package com.h2.food.model.data

import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.entity.FoodEntity
import com.h2.food.model.record.FoodRecord
import com.h2.models.diary.DiaryPhoto
import app.status.ActivityStatus

/**
 * The no-arg and server-copy constructors always set id to -1L, and the entity constructor falls
 * back to -1L when the entity has no id; only the record constructor takes the stored id as is.
 */
data class Food(
    override val id: Long,
    override var foodDataType: @FoodDataSource.Type String,
    override var name: String,
    override var defaultServing: Float = 1.0f,
    var source: String = "",
    var defaultUnit: String = "",
    var barcode: String = "",
    var brandName: String = "",
    var foodGroups: FoodGroups? = null,
    var ingredients: MutableList<Food> = mutableListOf(),
    var nutritions: Map<String, Nutrition>? = null,
    var isFavorite: Boolean = false,
    var isCustomized: Boolean = false,
    var photos: MutableList<DiaryPhoto> = mutableListOf(),
    var externalLink: String = "",
    var isShared: Boolean = false,
    var isActive: Boolean = true,
) : BaseFood {

    // create new editing food
    constructor() : this(
        id = -1L,
        foodDataType = "custom",
        name = "",
        isCustomized = true,
        foodGroups = FoodGroups()
    )

    // make a copy food data
    constructor(serverDatabaseFood: Food, nutritionMap: HashMap<String, Nutrition>) : this(
        id = -1L,
        foodDataType = "custom",
        name = serverDatabaseFood.name,
        source = "",
        defaultUnit = serverDatabaseFood.defaultUnit,
        barcode = "",
        brandName = serverDatabaseFood.brandName,
        foodGroups = serverDatabaseFood.foodGroups ?: FoodGroups(),
        ingredients = serverDatabaseFood.ingredients,
        nutritions = nutritionMap,
        isFavorite = false,
        isCustomized = true,
    ) {
        // This check runs in the body, after the primary constructor has already assigned every
        // field from the server food, so a rejected food throws IllegalArgumentException only
        // after that work. The ingredients list is passed as the same instance, so changes to this
        // copy's list also show in the source food.
        if (!FoodDataSource.isDatabaseFood(serverDatabaseFood.foodDataType)) throw IllegalArgumentException("You need to put food from server database")
    }

    /**
     * Nullable entity columns fall back to empty strings, false, 1.0f, -1L or empty lists, and
     * nested ingredient entities go through this same constructor recursively. foodDataType is
     * passed positionally from FoodDataSource.valueOf(entity.source), and isActive is true only
     * when status equals ActivityStatus.ACTIVE.value.
     */
    constructor(entity: FoodEntity) : this(
        id = entity.id ?: -1L,
        FoodDataSource.valueOf(entity.source),
        name = entity.name ?: "",
        defaultServing = entity.defaultServing ?: 1.0f,
        source = entity.source ?: "",
        defaultUnit = entity.defaultUnit ?: "",
        barcode = entity.barcode ?: "",
        brandName = entity.brandName ?: "",
        foodGroups = entity.foodGroupsEntity?.let { FoodGroups(it) },
        ingredients = entity.ingredients?.map { Food(it) }?.toMutableList() ?: mutableListOf(),
        nutritions = entity.nutritions?.mapValues { Nutrition(it.value) },
        isFavorite = entity.metadataEntity?.favorited ?: false,
        isCustomized = entity.metadataEntity?.customized ?: false,
        photos = entity.metadataEntity?.pictureUrls?.map {
            // Each stored picture URL entry becomes a DiaryPhoto; a missing metadata entity or URL
            // list gives an empty list.
            it.toDiaryPhoto()
        }?.toMutableList() ?: mutableListOf(),
        externalLink = entity.metadataEntity?.externalLink ?: "",
        isShared = entity.metadataEntity?.shared ?: false,
        isActive = entity.status == ActivityStatus.ACTIVE.value
    )

    /**
     * isActive is not passed, so a food built from a record is always active through the default
     * true. ingredients and photos reuse the record's lists, while foodGroups and the nutrition
     * values go through copy().
     */
    constructor(record: FoodRecord) : this(
        id = record.id,
        foodDataType = FoodDataSource.valueOf(record.source),
        name = record.name ?: "",
        defaultServing = record.defaultServing,
        source = record.source ?: "",
        defaultUnit = record.defaultUnit ?: "",
        barcode = record.barcode ?: "",
        brandName = record.brandName ?: "",
        foodGroups = record.foodGroups?.copy(),
        ingredients = record.ingredients ?: mutableListOf(),
        nutritions = record.nutritions?.mapValues { it.value.copy() },
        isFavorite = record.isFavorite,
        isCustomized = record.isCustomized,
        photos = record.photos ?: mutableListOf(),
        externalLink = record.externalLink ?: "",
        isShared = record.isShared
    )

    /**
     * Each ingredient is copied with the data-class copy(), which is shallow, so an ingredient's
     * own nested lists and maps stay shared with the original ingredient.
     */
    fun deepCopy() = Food(
        id = id,
        foodDataType = foodDataType,
        name = name,
        defaultServing = defaultServing,
        source = source,
        defaultUnit = defaultUnit,
        barcode = barcode,
        brandName = brandName,
        foodGroups = foodGroups?.copy(),
        ingredients = ingredients.map { it.copy() }.toMutableList(),
        nutritions = nutritions?.mapValues { it.value.copy() },
        isFavorite = isFavorite,
        isCustomized = isCustomized,
        photos = photos.map { it.copy() }.toMutableList(),
        externalLink = externalLink,
        isShared = isShared,
        isActive = isActive
    )

    /**
     * Overwrites every field except id from food in place, using the same copying as deepCopy(),
     * so this object keeps its own id while taking the other food's content.
     */
    fun deepCopy(food: Food) {
        name = food.name
        foodDataType = food.foodDataType
        source = food.source
        defaultServing = food.defaultServing
        defaultUnit = food.defaultUnit
        barcode = food.barcode
        brandName = food.brandName
        foodGroups = food.foodGroups?.copy()
        ingredients = food.ingredients.map { it.copy() }.toMutableList()
        nutritions = food.nutritions?.mapValues { it.value.copy() }
        isFavorite = food.isFavorite
        isCustomized = food.isCustomized
        photos = food.photos.map { it.copy() }.toMutableList()
        externalLink = food.externalLink
        isShared = food.isShared
        isActive = food.isActive
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Food) return false

        if (id != other.id) return false
        if (foodDataType != other.foodDataType) return false
        if (name != other.name) return false
        // compareTo instead of != makes NaN equal to NaN and 0.0f differ from -0.0f, matching
        // Float.hashCode below; for example, two foods with NaN servings are equal here but would
        // not be under !=.
        if (defaultServing.compareTo(other.defaultServing) != 0) return false
        if (source != other.source) return false
        if (defaultUnit != other.defaultUnit) return false
        if (barcode != other.barcode) return false
        if (brandName != other.brandName) return false
        if (foodGroups != other.foodGroups) return false
        if (ingredients != other.ingredients) return false
        if (nutritions != other.nutritions) return false
        if (isFavorite != other.isFavorite) return false
        if (isCustomized != other.isCustomized) return false
        if (photos != other.photos) return false
        if (externalLink != other.externalLink) return false
        if (isShared != other.isShared) return false
        if (isActive != other.isActive) return false

        return true
    }

    /**
     * Combines the same fields in the same order as equals with the multiplier 31, and a null
     * foodGroups or nutritions adds 0. All inputs are var, so mutating a Food used as a hash set
     * element or map key changes its hash and it can no longer be found.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + foodDataType.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + defaultServing.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + defaultUnit.hashCode()
        result = 31 * result + barcode.hashCode()
        result = 31 * result + brandName.hashCode()
        result = 31 * result + (foodGroups?.hashCode() ?: 0)
        result = 31 * result + ingredients.hashCode()
        result = 31 * result + (nutritions?.hashCode() ?: 0)
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isCustomized.hashCode()
        result = 31 * result + photos.hashCode()
        result = 31 * result + externalLink.hashCode()
        result = 31 * result + isShared.hashCode()
        result = 31 * result + isActive.hashCode()
        return result
    }

    /**
     * Looks up the entry keyed by defaultUnit; if the map is null or has no entry for that unit, a
     * newly constructed Nutrition() is returned on each read, e.g. defaultUnit "g" with only a
     * "cup" entry gives Nutrition().
     */
    val safeNutrition: Nutrition
        get() = nutritions?.get(defaultUnit) ?: Nutrition()

    /**
     * True when there is at least one ingredient, or when foodGroups is non-null and reports
     * isNotEmpty(); a null foodGroups counts as no breakdown.
     */
    fun hasBreakdown(): Boolean {
        return ingredients.isNotEmpty() || foodGroups?.isNotEmpty() == true
    }
}
