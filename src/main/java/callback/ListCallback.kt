package callback

/**
 * Answer of a list request: the loaded list, or a failure with nothing to show.
 */
interface ListCallback<in T> {
    fun onSuccess(list: List<T>)

    fun onFailure()
}
