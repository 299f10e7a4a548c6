/*
 * Models a food item and builds it from a persistence entity, a database record, a server-database
 * food or nothing. deepCopy() returns an independent clone, while deepCopy(food) overwrites this
 * instance in place. The two extension functions at the end turn a nullable nutrition map into a
 * fresh HashMap, either copying or converting each value.
 */
package com.h2.food.data.model

import com.h2.diary.data.model.DiaryPhoto
import com.h2.food.data.db.FoodRecord
import com.h2.food.data.entity.FoodEntity
import com.h2.food.data.enums.FoodDataType
import foodtype.fromSource
import com.h2.food.data.entity.NutritionEntity

data class Food(
    override val id: Long,
    override val foodDataType: FoodDataType,
    override var name: String,
    override var defaultServing: Float = 1.0f,
    var source: String = "",
    var defaultUnit: String = "",
    var barcode: String = "",
    var brandName: String = "",
    var foodGroups: FoodGroups? = null,
    var ingredients: List<Food> = ArrayList(),
    var nutritions: Map<String, Nutrition>? = null,
    var isFavorite: Boolean = false,
    var isCustomized: Boolean = false,
    var photos: List<DiaryPhoto> = ArrayList(),
    var externalLink: String = "",
    var isShared: Boolean = false,
) : BaseFood() {
  /**
   * Blank custom food with id -1, flagged customized so it is treated as user-made.
   */
  constructor() : this(-1, FoodDataType.CUSTOM, "", ingredients = ArrayList(), photos = ArrayList(), isCustomized = true)

  /**
   * Turns a server food into a custom one with id -1; source, barcode, link and photos are
   * cleared. The ingredients list is shared with the argument, not copied. The type check runs
   * only after the primary constructor has built the object, and a non-SERVER_DATABASE food throws
   * IllegalArgumentException.
   */
  constructor(serverDatabaseFood: Food, nutritions: HashMap<String, Nutrition>) : this(-1,
      FoodDataType.CUSTOM,
      serverDatabaseFood.name,
      source = "",
      defaultUnit = serverDatabaseFood.defaultUnit,
      barcode = "",
      brandName = serverDatabaseFood.brandName,
      foodGroups = serverDatabaseFood.foodGroups ?: FoodGroups(),
      ingredients = serverDatabaseFood.ingredients,
      nutritions = nutritions,
      isFavorite = serverDatabaseFood.isFavorite,
      isCustomized = true,
      photos = ArrayList(),
      externalLink = "",
      isShared = false) {
    if (FoodDataType.SERVER_DATABASE != serverDatabaseFood.foodDataType) {
      throw IllegalArgumentException("You need to put food from server database")
    }
  }

  /**
   * Null entity fields fall back to -1, "" or false, and a missing serving becomes 0f rather than
   * the primary default 1.0f. Ingredients are converted recursively, and nutritions is never null
   * here: a null entity map gives an empty one.
   */
  constructor(entity: FoodEntity) : this(
      id = entity.id ?: -1,
      foodDataType = entity.source.fromSource(),
      name = entity.name ?: "",
      defaultServing = entity.defaultServing?.toFloat() ?: 0f,
      source = entity.source ?: "",
      defaultUnit = entity.defaultUnit ?: "",
      barcode = entity.barcode ?: "",
      brandName = entity.brandName ?: "",
      foodGroups = entity.foodGroupsEntity?.let { FoodGroups(entity = it) },
      ingredients = entity.ingredients?.map { Food(it) }?.toMutableList() ?: ArrayList(),
      nutritions = entity.nutritions.toNutritionMap(),
      isFavorite = entity.metadataEntity?.favorited ?: false,
      isCustomized = entity.metadataEntity?.customized ?: false,
      isShared = entity.metadataEntity?.shared ?: false,
      externalLink = entity.metadataEntity?.externalLink ?: "",
      photos = entity.metadataEntity?.pictureUrls?.map { DiaryPhoto(it) }?.toMutableList() ?: arrayListOf()
  )

  /**
   * Nested food groups, ingredients (recursively), nutrition values and photos are copied through
   * their own copy methods, so editing the clone does not touch this object. A null nutritions
   * stays null.
   */
  fun deepCopy(): Food = Food(
      id,
      foodDataType,
      name,
      defaultServing,
      source,
      defaultUnit,
      barcode,
      brandName,
      foodGroups?.copy(),
      ingredients.map { it.deepCopy() }.toMutableList(),
      nutritions?.copyNutritionMap(),
      isFavorite,
      isCustomized,
      photos.map { it.copy() }.toMutableList(),
      externalLink,
      isShared
  )

  /**
   * Overwrites every var from food with copies of its nested values; id and foodDataType are vals,
   * so they keep this object's values.
   */
  fun deepCopy(food: Food) {
    name = food.name
    defaultServing = food.defaultServing
    source = food.source
    defaultUnit = food.defaultUnit
    barcode = food.barcode
    brandName = food.brandName
    foodGroups = food.foodGroups?.copy()
    ingredients = food.ingredients.map { it.deepCopy() }.toMutableList()
    nutritions = food.nutritions?.copyNutritionMap()
    isFavorite = food.isFavorite
    isCustomized = food.isCustomized
    photos = food.photos.map { it.copy() }.toMutableList()
    externalLink = food.externalLink
    isShared = food.isShared
  }

  /**
   * defaultServing is not passed, so it stays 1.0f. Ingredients and photos go into new lists that
   * hold the same element objects.
   */
  constructor(record: FoodRecord) : this(
    id = record.id,
    foodDataType = record.source.fromSource(),
    name = record.name ?: "",
    source = record.source ?: "",
    defaultUnit = record.defaultUnit ?: "",
    barcode = record.barcode ?: "",
    brandName = record.brandName ?: "",
    foodGroups = record.foodGroups?.copy(),
    ingredients = record.ingredients?.let { ArrayList(it) } ?: arrayListOf(),
    nutritions = record.nutritions?.copyNutritionMap(),
    isFavorite = record.isFavorite,
    isCustomized = record.isCustomized,
    isShared = record.isShared,
    externalLink = record.externalLink ?: "",
    photos = ArrayList(record.photos)
  )
}

/**
 * A null receiver yields an empty map, not null.
 */
fun Map<String, Nutrition>?.copyNutritionMap(): Map<String, Nutrition> {
    return hashMapOf<String, Nutrition>().apply {
        this@copyNutritionMap?.forEach { (t, u) ->
            this[t] = u.copy()
        }
    }
}

/**
 * Wraps each entity in Nutrition under the same key; a null receiver yields an empty map.
 */
fun Map<String, NutritionEntity>?.toNutritionMap(): HashMap<String, Nutrition> {
    return hashMapOf<String, Nutrition>().apply {
        this@toNutritionMap?.forEach { (t, u) ->
            this[t] = Nutrition(u)
        }
    }
}
