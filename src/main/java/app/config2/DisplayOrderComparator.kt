package app.config2

import com.h2.food.model.entity.FoodSearchRegionEntity

/**
 * Compares two [FoodSearchRegionEntity] objects based on their `displayOrder` property,
 * ensuring a consistent and logical order for sorting.
 */
class DisplayOrderComparator<T> : Comparator<T> {
  /**
   * Casts both arguments, so a null argument or any other type throws.
   */
  override fun compare(a: T?, b: T?): Int {
    return compareValues((a as FoodSearchRegionEntity).displayOrder, (b as FoodSearchRegionEntity).displayOrder)
  }
}
