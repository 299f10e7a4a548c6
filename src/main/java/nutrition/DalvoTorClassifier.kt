/*
 * Picks a DalvoTorType for a diary: NO_DATA for null, then food list, then photos, else NO_DATA.
 */
package nutrition

import com.h2.diary.data.model.Diary
import com.h2.food.model.enums.DalvoTorType

object DalvoTorClassifier {
    fun dalvoTorType(diary: Diary?): DalvoTorType {
        return if (diary == null) {
            DalvoTorType.NO_DATA
        } else if (diary.hasFood()) {
            // Food entries win even when the diary also has photos.
            DalvoTorType.FOOD_LIST
        } else if (diary.foodPhotoList.isNotEmpty()) {
            DalvoTorType.FOOD_PHOTOS
        } else {
            DalvoTorType.NO_DATA
        }
    }
}
