/*
 * Drives a photo picker: loadPhotos fills an item list page by page, toggleItem tracks picked
 * photos up to a cap, and proceed hands them back. Results leave through one-shot ConsumableEvent
 * LiveData streams, while items and selectedPhotos are the state every call reads and rewrites.
 * Set the cap, shortcut flag and any preselection before the user starts toggling.
 */
package diary.photoselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.datetime.DateUtils2
import app.diary3.DiaryListItem2
import app.food.FoodNutritionInfo
import com.h2.models.diary.DiaryPhoto
import java.util.Date
import photo.controller.RecentPhotoLoader

class DiaryPhotoSelectViewModel(
    private val photoSelectController: RecentPhotoLoader,
    private val foodLocalization: FoodNutritionInfo
) : ViewModel() {

    /**
     * Starts true so a spinner shows until the first page arrives.
     */
    private val loading = MutableLiveData(true)
    private val itemsState = MutableLiveData<ConsumableEvent<List<DiaryListItem2>>>()
    private val itemsChanged = MutableLiveData<ConsumableEvent<List<DiaryListItem2>>>()
    private val takenTimeState = MutableLiveData<ConsumableEvent<Long>>()
    private val selectedPhotosState = MutableLiveData<ConsumableEvent<List<DiaryPhoto>>>()

    /**
     * LoadingItem entries in this list mark where a further page is expected.
     */
    private val items = arrayListOf<DiaryListItem2>()
    private val selectedPhotos = arrayListOf<DiaryPhoto>()

    private var maxSelectable = 1
    private var isFromFoodDiaryShortcut = false

    fun getLoading(): LiveData<Boolean> = loading

    fun getSelectedPhotos(): LiveData<ConsumableEvent<List<DiaryPhoto>>> =
        selectedPhotosState

    fun getTakenTime(): LiveData<ConsumableEvent<Long>> = takenTimeState

    fun getItems(): LiveData<ConsumableEvent<List<DiaryListItem2>>> = itemsState

    fun getItemsChanged(): LiveData<ConsumableEvent<List<DiaryListItem2>>> = itemsChanged

    fun setFromFoodDiaryShortcut(value: Boolean) {
        isFromFoodDiaryShortcut = value
    }

    fun setMaxSelectable(max: Int) {
        maxSelectable = max
    }

    fun setSelectedPhotos(photoList : List<DiaryPhoto>) {
        selectedPhotos.clear()
        selectedPhotos.addAll(photoList)
    }

    fun loadPhotos() {
        // Each callback either replaces the list (isReload) or drops the trailing LoadingItem
        // entries and appends the page, then republishes.
        photoSelectController.requestPhotos { photoList, isReload ->
            loading.value = false
            if (isReload) {
                items.clear()
                items.addAll(
                    listOf(
                        *photoList.toTypedArray(),
                        DiaryListItem2.LoadingItem()
                    )
                )
            } else if (photoList.isEmpty()) {
                // On an empty page only the LoadingItem entries are removed, so the list ends
                // without one.
                items.removeAll(photoItems())
            } else {
                items.removeAll(photoItems())
                items.addAll(
                    listOf(
                        *photoList.toTypedArray(),
                        DiaryListItem2.LoadingItem()
                    )
                )
            }
            itemsState.setValue(ConsumableEvent(items))
        }
    }

    fun applyTakenTime(time: Long) {
        for (diaryPhoto in selectedPhotos) {
            diaryPhoto.takenTime = time
        }
        // The same time goes on every selected photo before the selection is emitted.
        selectedPhotosState.value = ConsumableEvent(selectedPhotos)
    }

    fun proceed() {
        val latestTakenTime = latestTakenTime()
        val singlePhotoSelected = selectedPhotos.size == 1
        // Fires only from the shortcut with two or more photos whose latest time is not today;
        // zero photos gives a null time and falls through. Example: two photos from yesterday emit
        // that latest time instead of the photos.
        if (isFromFoodDiaryShortcut && latestTakenTime != null
            && !DateUtils2().isToday(Date(latestTakenTime)) && !singlePhotoSelected
        ) {
            takenTimeState.value = latestTakenTime
                ?.let { ConsumableEvent(it) }
        } else {
            selectedPhotosState.value = ConsumableEvent(selectedPhotos)
        }
    }

    private fun latestTakenTime(): Long? {
        // Null times sort as 0, so if all are null the first photo wins and null is returned.
        val latest = selectedPhotos.maxByOrNull { it.takenTime ?: 0L }
        return latest?.takenTime
    }

    fun toggleItem(clickedItem: DiaryListItem2.PhotoItem) {
        // Matches by diaryPhoto equality; a photo not in the list is ignored.
        val item = items.filterIsInstance<DiaryListItem2.PhotoItem>().firstOrNull {
            it.diaryPhoto == clickedItem.diaryPhoto
        } ?: return
        val index = items.indexOf(item)
        // With maxSelectable 1 and one pick made, tapping another photo takes the else branch,
        // remove finds nothing, and it stays unselected.
        val newItem = if (!item.isSelected && selectedPhotos.size < maxSelectable) {
            selectedPhotos.add(clickedItem.diaryPhoto)
            DiaryListItem2.PhotoItem(clickedItem.diaryPhoto, true)
        } else {
            selectedPhotos.remove(clickedItem.diaryPhoto)
            DiaryListItem2.PhotoItem(clickedItem.diaryPhoto, false)
        }
        // The item is replaced, not edited, and the whole list is sent as a change.
        items[index] = newItem
        itemsChanged.value = ConsumableEvent(items)
    }

    private fun photoItems(): List<DiaryListItem2.LoadingItem> {
        val list = arrayListOf<DiaryListItem2.LoadingItem>()
        for (item in items) {
            if (item is DiaryListItem2.LoadingItem) {
                list.add(item)
            }
        }
        return list
    }
}
