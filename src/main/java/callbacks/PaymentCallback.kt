package callbacks

/**
 * The answer to a payment request: the data, or an error.
 */
interface PaymentCallback<T> {
    fun onSuccess(data: T)

    fun onError()
}
