/*
 * Passes each DiaryListener event on to every registered listener in registration order, so one
 * object can stand in for many.
 */
package diary.listener

import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryInfoModel

class DiaryListenerDispatcher : DiaryListener {
    /**
     * Insertion order is call order, and addListener keeps the entries unique by equals.
     */
    private val listeners = arrayListOf<DiaryListener>()

    override fun onRefresh() {
        // Listeners must not be added or removed during dispatch, because this loop walks the live
        // ArrayList and its iterator fails on a concurrent change.
        for (listener in listeners) {
            listener.onRefresh()
        }
    }

    override fun onDiarySelected(diary: Diary) {
        for (listener in listeners) {
            listener.onDiarySelected(diary)
        }
    }

    override fun onDiaryInfoChanged(diaryInfoModel: DiaryInfoModel) {
        for (listener in listeners) {
            listener.onDiaryInfoChanged(diaryInfoModel)
        }
    }

    override fun onFilterChanged(needResetFilter: Boolean) {
        for (listener in listeners) {
            listener.onFilterChanged(needResetFilter)
        }
    }

    override fun onReset() {
        for (listener in listeners) {
            listener.onReset()
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun addListener(listener: DiaryListener) {
        // A duplicate add is ignored, so each listener receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: DiaryListener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener)
    }
}
