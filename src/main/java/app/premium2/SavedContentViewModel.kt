/*
 * Loads a premium collection off the main thread, maps the API entities into UI models and
 * publishes them through LiveData. loadPremiumContents cancels any earlier coroutine, launches a
 * new one on the IO dispatcher, and builds a CollectionListApi call with success and fail handlers
 * before calling start(). On success the response is mapped and categories with no rows are
 * dropped. Loading is posted true for an empty response, for an empty result after filtering and
 * on failure. It is posted false only right after a non-empty list is posted to contents.
 */
package app.premium2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.CollectionUtils
import com.h2.models.peer.FoodAttachment
import com.h2.models.premium.PremiumContent
import com.h2.models.premium.PremiumContentItem
import com.h2.models.premium.enums.CollectionType
import food.entity.FoodAttachmentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import premium.api.CollectionListApi
import premium.model.PremiumContentEntity
import premium.model.PremiumContentItemEntity

class SavedContentViewModel : ViewModel() {
    private val _contents = MutableLiveData<List<PremiumContent>>()
    val contents: LiveData<List<PremiumContent>>
        get() = _contents

    private var loadJob: Job? = null

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * A null list gives an empty list. A null id becomes 0, a null name or slug becomes "", and
     * null data becomes an empty ArrayList. Each attachment entity is converted with
     * toFoodAttachment.
     */
    private fun mapItems(content: List<PremiumContentItemEntity>?): List<PremiumContentItem> {
        val rows = content?.map {
            PremiumContentItem(
                createdAt = it.createdAt,
                id = it.id ?: 0L,
                name = it.name ?: "",
                slug = it.slug ?: "",
                foodAttachmentList = it.data?.mapTo(ArrayList<FoodAttachment>()) { attachment: FoodAttachmentEntity ->
                    attachment.toFoodAttachment()
                } ?: ArrayList()
            )
        } ?: return emptyList()
        return rows
    }

    /**
     * Each entity becomes one PremiumContent with its category, or "" when that is null. Its rows
     * are mapped by mapItems and copied into an ArrayList.
     */
    private fun mapContents(contents: List<PremiumContentEntity>?): List<PremiumContent> {
        val items = contents?.map { content ->
            PremiumContent(content.category ?: "", ArrayList(mapItems(content.rows)))
        } ?: return emptyList()
        return items
    }

    fun loadPremiumContents(contentType: CollectionType) {
        // Cancels the coroutine of an earlier call before the new one starts.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            CollectionListApi(contentType)
                .success { response ->
                    if (CollectionUtils.isEmpty(response)) {
                        // postValue is used because these callbacks run inside the IO-dispatcher
                        // coroutine.
                        _loading.postValue(true)
                        return@success
                    }
                    // For example, if two categories come back and one has zero rows, only the
                    // other one is published.
                    val content: List<PremiumContent> = mapContents(response)
                        .filter { it.rows.isNotEmpty() }
                    if (CollectionUtils.isEmpty(content)) {
                        // Every category had zero rows, so this is handled the same way as an
                        // empty response.
                        _loading.postValue(true)
                    } else {
                        _contents.postValue(content)
                        _loading.postValue(false)
                    }
                }
                .fail { _, _ ->
                    _loading.postValue(true)
                }
                .start()
        }
    }

}
