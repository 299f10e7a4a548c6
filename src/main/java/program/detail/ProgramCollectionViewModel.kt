/*
 * Loads a program's collection tree from ProgramRepository once and flattens it into a map from
 * index paths to CollectionContent. It then serves views of that map through a movable path
 * cursor. fetchCollectionData and fetchMessageCollectionData fill the map on the first call and
 * afterwards only republish. pushNode and popNode move nodePath, and publishCurrentContent and
 * selectFirstItem read whichever entry nodePath points at. Results reach the UI only through the
 * LiveData getters, with one-shot signals wrapped in ConsumableEvent.
 */
package program.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import com.h2.program.model.data.Collection
import com.h2.program.model.data.CollectionContent
import com.h2.program.model.data.CollectionTemplateInfo
import com.h2.program.model.data.ProgramResult
import com.h2.program.model.data.TopLevelCollection
import com.h2.program.model.item.ProgramCollectionItem
import com.h2.program.model.repository.ProgramRepository
import kotlinx.coroutines.launch

internal class ProgramCollectionViewModel(
    private val repository: ProgramRepository
) : ViewModel() {

    /**
     * The title, item and error streams carry ConsumableEvent so each value is handled once, while
     * the loading flag and the content hold plain values that new observers re-read.
     */
    private val titleEvent = MutableLiveData<ConsumableEvent<String>>()
    private val itemEvent = MutableLiveData<ConsumableEvent<ProgramCollectionItem>>()
    private val collectionItems = MutableLiveData<List<ProgramCollectionItem>>()
    private val collectionContent = MutableLiveData<CollectionContent>()
    private val loadingEvent = MutableLiveData<Boolean>()
    private val serverErrorEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val genericErrorEvent = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * Set from the fetched templateType and COLLECTION_TYPE until a fetch succeeds; it decides
     * whether a repeat fetchCollectionData reselects the first item.
     */
    private var sectionType = COLLECTION_TYPE

    fun getCollectionContent(): LiveData<CollectionContent> = collectionContent

    fun getCollectionItems(): LiveData<List<ProgramCollectionItem>> = collectionItems

    fun getGenericErrorEvent(): LiveData<ConsumableEvent<Unit>> = genericErrorEvent

    fun getItemEvent(): LiveData<ConsumableEvent<ProgramCollectionItem>> = itemEvent

    fun getServerErrorEvent(): LiveData<ConsumableEvent<Unit>> = serverErrorEvent

    fun getTitleEvent(): LiveData<ConsumableEvent<String>> = titleEvent

    fun getLoadingEvent(): LiveData<Boolean> = loadingEvent

    companion object {
        private const val NAVIGATION_TYPE = "navigation"
        private const val COLLECTION_TYPE = "collection_section"
    }

    // Keyed by the index path from the top level; the empty path holds the top-level items.
    private val collectionContentMap = mutableMapOf<List<Int>, CollectionContent>()
    /**
     * The cursor into collectionContentMap: pushNode appends a child index and popNode drops the
     * last one. It starts empty, which addresses the top-level entry.
     */
    private val nodePath = mutableListOf<Int>()

    /**
     * Stores the top-level items under the empty path with a default template, then walks each
     * top-level collection. For example, three top-level collections give the keys [], [0], [1]
     * and [2], plus deeper keys below each.
     */
    private fun loadTopLevelCollectionTree(topLevelCollectionList: List<Collection>) {
        val topCollectionItems = topLevelCollectionList.mapIndexed { index, collection ->
            collection.toCollectionItem(1, index)
        }
        collectionContentMap[emptyList()] = CollectionContent(
            templateInfo = CollectionTemplateInfo(),
            collectionItems = topCollectionItems
        )
        topLevelCollectionList.forEachIndexed { index, collection ->
            loadCollectionTree(index, collection, emptyList())
        }
    }

    /**
     * A depth-first walk that stores each valid node's child items under that node's path. A node
     * whose isCollectionIdValid is false is skipped along with its whole subtree, so lookups at
     * any path inside it return null.
     */
    private fun loadCollectionTree(
        nodeIndex: Int,
        collection: Collection,
        currentPath: List<Int>
    ) {
        if (!collection.isCollectionIdValid) return

        val templateInfo = collection.toCollectionTemplateInfo()

        val childItems = collection.collectionList.mapIndexed { index, child ->
            child.toCollectionItem(2, index)
        }

        // Both branches yield currentPath with nodeIndex appended. For example, child 1 of
        // top-level node 2 gets the path [2, 1].
        val newPath = if (currentPath.isEmpty()) {
            listOf(nodeIndex)
        } else {
            currentPath + nodeIndex
        }

        collectionContentMap[newPath] = CollectionContent(
            templateInfo = templateInfo,
            collectionItems = childItems
        )
        collection.collectionList.forEachIndexed { index, child ->
            loadCollectionTree(index, child, newPath)
        }
    }

    /**
     * With the map already filled, no repository call is made: a navigation section re-emits its
     * first item, and a collection section emits nothing new. A null repository result leaves
     * every LiveData untouched and raises no loading or error event.
     */
    fun fetchCollectionData(id: Long) {
        if (collectionContentMap.isNotEmpty()) {
            if (sectionType == NAVIGATION_TYPE) {
                selectFirstItem()
            }
        } else {
            viewModelScope.launch {
                val topLevelCollection: TopLevelCollection? = repository
                    .getProgramCollection(programId = id)
                if (topLevelCollection != null) {
                    sectionType = topLevelCollection.templateType
                    loadTopLevelCollectionTree(topLevelCollection.collectionList)
                    // Any templateType other than the two constants still stores the tree but
                    // publishes nothing.
                    when (sectionType) {
                        NAVIGATION_TYPE -> {
                            selectFirstItem()
                        }
                        COLLECTION_TYPE -> {
                            // nodePath is still empty on the first load, so this reads the
                            // top-level items.
                            val currentCollectionItems = getCurrentCollectionItems()
                            if (currentCollectionItems != null) {
                                collectionItems.value = currentCollectionItems
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike fetchCollectionData, the cache check runs inside the coroutine, and a repeat call
     * republishes the content at the current nodePath rather than at the root.
     */
    fun fetchMessageCollectionData(id: Long, startId: Long?, endId: Long?) {
        viewModelScope.launch {
            if (collectionContentMap.isNotEmpty()) {
                publishCurrentContent()
            } else {
                loadingEvent.value = true
                val response = repository.getProgramMessageCollection(
                    collectionId = id,
                    programId = startId,
                    campaignId = endId
                )
                when (response) {
                    is ProgramResult.GetProgramMessageCollectionResult -> {
                        val collection = response.data
                        // The fetched collection is stored as node 0 under the path [0], so the
                        // cursor is reset to [0] to point at it; on this route the empty path is
                        // never filled.
                        nodePath.clear()
                        nodePath.add(0)
                        loadCollectionTree(0, collection, emptyList())
                        publishCurrentContent()
                        // Every branch clears the loading flag.
                        loadingEvent.value = false
                    }
                    is ProgramResult.ServerError -> {
                        loadingEvent.value = false
                        serverErrorEvent.value = ConsumableEvent(Unit)
                    }
                    else -> {
                        loadingEvent.value = false
                        genericErrorEvent.value = ConsumableEvent(Unit)
                    }
                }
            }
        }
    }

    private fun getCurrentCollectionItems(): List<ProgramCollectionItem>? {
        return collectionContentMap[nodePath]?.collectionItems
    }

    private fun getCurrentTemplateInfo(): CollectionTemplateInfo? {
        return collectionContentMap[nodePath]?.templateInfo
    }

    /**
     * Emits nothing when nodePath has no stored entry or its item list is empty.
     */
    private fun selectFirstItem() {
        val currentCollectionItems = getCurrentCollectionItems()
        if (currentCollectionItems != null) {
            val firstCollectionItem = currentCollectionItems.firstOrNull()
            if (firstCollectionItem != null) {
                itemEvent.value = ConsumableEvent(firstCollectionItem)
            }
        }
    }

    /**
     * Publishes only when an entry exists at nodePath, so an unloaded or skipped path leaves the
     * previous content in place.
     */
    fun publishCurrentContent() {
        val currentTemplateInfo = getCurrentTemplateInfo()
        val currentCollectionItems = getCurrentCollectionItems()
        if (currentTemplateInfo != null && currentCollectionItems != null) {
            collectionContent.value = CollectionContent(
                templateInfo = currentTemplateInfo,
                collectionItems = currentCollectionItems
            )
        }
    }

    /**
     * Moves the cursor one level down and emits that node's title but not its items, so
     * publishCurrentContent must follow. The index is appended even when no entry exists there.
     */
    fun pushNode(nodeIndex: Int) {
        nodePath.add(nodeIndex)
        val currentTemplateInfo = getCurrentTemplateInfo()
        if (currentTemplateInfo != null) {
            titleEvent.value = ConsumableEvent(currentTemplateInfo.title)
        }
    }

    /**
     * Does nothing at the root, and never publishes content or emits a title.
     */
    fun popNode() {
        if (nodePath.isNotEmpty()) {
            nodePath.removeAt(nodePath.lastIndex)
        }
    }
}
