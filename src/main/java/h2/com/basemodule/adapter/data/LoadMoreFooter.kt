package h2.com.basemodule.adapter.data

/**
 * The footer row of a list that loads its next page on scroll: its status says whether a page is
 * being loaded (the row shows a spinner), was loaded, or no more pages remain.
 */
class LoadMoreFooter(var status: Status = Status.STATUS_LOADED) {

    enum class Status {
        STATUS_LOADING,
        STATUS_LOADED,
        STATUS_NO_MORE,
    }
}
