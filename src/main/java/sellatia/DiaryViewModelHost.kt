/*
 * Callback2 host that hands out typed ViewModels and applies diary search filters.
 */
package sellatia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.h2.diary.model.data.DiarySearch
import app.navigation2.Callback2

interface DiaryViewModelHost : Callback2 {
    /**
     * owner defaults to null, and T is tied to the requested class, so no cast is needed.
     */
    fun <T : ViewModel> obtainViewModel(viewModelClass: Class<T>, owner: ViewModelStoreOwner? = null): T
    fun applySearchFilter(diarySearch: DiarySearch)
}
