/*
 * Contract for the diary entry screen, built on MvpPresenter with DiaryView and
 * DiabetesMedicationView as type arguments, and on WebPageHandler. Its calls cover choosing the
 * entry type, saving, owner or friend buttons, pressure validation, predictions, photos and the
 * photo picker, medication setup and edit, and showing, refreshing or removing entries in a list.
 */
package sellatia

import app.diary.ui3.PhotoPreviewDialog
import com.h2.diary.data.annotation.DiaryPressureValidateType
import com.h2.diary.data.item.DiaryItem
import com.h2.food.model.data.FoodDetailData
import com.h2.model.enums.SingleChoiceListType
import com.h2.models.diary.DiaryPhoto
import com.h2.models.user.enums.DiabetesMedicationType
import mvp.MvpPresenter
import shared.WebPageHandler
import sharing.AccessLevel

interface DiaryEntryView :
    MvpPresenter<DiaryView, DiabetesMedicationView>, WebPageHandler {
    fun isEditing()
    fun showEntryType(itemType: Int)
    fun saveEntry()
    fun showSelfButtons()
    fun showFriendButtons()
    fun hideEntryList()
    /**
     * The validation type is an Int constrained by the DiaryPressureValidateType.Type annotation.
     */
    fun showPressureValidation(@DiaryPressureValidateType.Type validateType: Int)
    /**
     * entryPoint may be null, while hasPrediction must always be given.
     */
    fun showPrediction(hasPrediction: Boolean, entryPoint: String?)
    fun showEntryPrediction()
    fun showEntryPhotos()
    fun hideEntryPhotos()
    fun onMedicationSetupClick(diabetesMedicationType: DiabetesMedicationType)
    fun showEntryError()
    fun hideEntryError()
    fun showEntryList()
    fun showEntryItems(diaryItemList: List<DiaryItem>)
    fun showEntryMenu()
    fun hideEntryMenu()
    fun refreshEntry()
    fun showEntryDetail()
    fun hideEntryDetail()
    fun showFoodMode(data: FoodDetailData.ViewMode)
    fun showPhotoMode(diaryPhoto: DiaryPhoto, isFromSelectPhoto: Boolean, mode: AccessLevel)
    /**
     * The selected list may hold null photos, unlike the photo lists DiaryView accepts, which have
     * no null entries.
     */
    fun showPhotoViewer(
        diaryPhoto: DiaryPhoto,
        selectedPhotoList: ArrayList<DiaryPhoto?>,
        viewPhotoMode: PhotoPreviewDialog.DeleteMode
    )

    fun hideEntryHint()
    fun removeEntryAt(position: Int)
    fun onMedicationEditClick(diabetesMedicationType: DiabetesMedicationType)
    fun selectDietItem(dietItemPosition: Int)
    fun showItemKind(diaryItemType: Int)
    fun setEntryEnabled(isEnabled: Boolean)
    /**
     * diaryPhotos here must be an ArrayList of non-null photos.
     */
    fun showPhotoPicker(
        diaryPhotos: ArrayList<DiaryPhoto>,
        photoType: String,
        singleChoiceListType: SingleChoiceListType
    )
    fun showEntryHint()
    fun showEntryLoading()
}
