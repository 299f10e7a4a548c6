/*
 * Contract for sending tagged API requests and cancelling them by tag.
 */
package executor

import com.h2.core.network.base.ApiRequest2

interface RequestExecutor {
    fun execute(api: ApiRequest2<*>, tag: Any)
    fun cancel(tag: Any)
}
