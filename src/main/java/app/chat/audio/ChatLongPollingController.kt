/*
 * Runs a single long-polling loop against the chat repository and passes each received message
 * list to the registered listeners. start launches a request on the main dispatcher. Each
 * successful reply is delivered and, while started, followed by the next request; errors either
 * restart the loop at once or wait on RetryBackoff. stop cancels the current job, releases the
 * repository and resets the backoff. The two fetch methods send one-off results through the same
 * listener path.
 */
package app.chat.audio

import app.common.result.ApiResult
import repository.ChatRepository
import app.retry.RetryBackoff
import com.h2.chat.data.model.Message
import com.h2.core.network.base.H2Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChatLongPollingController : KoinComponent {
    companion object {
        /**
         * The synchronized lazy makes getInstance build one shared controller even when several
         * threads call it first.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ChatLongPollingController()
        }
        @JvmStatic
        fun getInstance(): ChatLongPollingController = instanceHolder.value
    }

    interface MessagesListener {
        fun onMessagesReceived(messageList: List<Message>)
    }

    private val repository: ChatRepository by inject()
    private var started = false
    @Volatile private var pollJob: Job? = null

    // Listeners
    private val listeners = mutableListOf<MessagesListener>()
    private val listenersLock = Any()
    /**
     * dispatchLock serializes deliveries, while listenersLock guards only the list and is not held
     * while listeners run.
     */
    private val dispatchLock = Any()

    private val debouncer = RetryBackoff()

    private fun stopRequests() {
        pollJob?.cancel()
        pollJob = null
        repository.release()
        debouncer.reset()
    }

    private fun startRequest() {
        pollJob = CoroutineScope(Dispatchers.Main).launch {
            when (val result = repository.fetchLongPolling()) {
                is ApiResult.Success -> {
                    debouncer.reset()
                    notifyListeners(result.data)
                    // Restart long polling
                    if (started) startRequest()
                }
                is ApiResult.Error -> {
                    val exception = result.throwable
                    val errorCode = (exception as? H2Api.ApiException)?.errorCode
                    handleError(errorCode)
                }
            }
        }
    }

    private fun notifyListeners(messageList: List<Message>) {
        synchronized(dispatchLock) {
            // Listeners receive a snapshot copy, so a listener that adds or removes listeners
            // inside its callback does not change the list being iterated.
            synchronized(listenersLock) { listeners.toList() }.forEach { it.onMessagesReceived(messageList) }
        }
    }

    private fun handleError(errorCode: Int?) {
        // Errors that arrive after stop are dropped instead of restarting the loop.
        if (!started) return
        when (errorCode) {
            // These codes restart polling at once; any other error waits for the backoff
            H2Api.ApiErrorCode.SOCKET_TIMEOUT_ERROR, H2Api.ApiErrorCode.API_CANCELED, H2Api.ApiErrorCode.NO_ERROR -> {
                debouncer.reset()
                startRequest()
            }
            else -> debouncer.scheduleRetry {
                if (started) startRequest()
            }
        }
    }

    fun addListener(listener: MessagesListener) {
        synchronized(listenersLock) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun removeListener(listener: MessagesListener) {
        synchronized(listenersLock) {
            if (listeners.contains(listener)) listeners.remove(listener)
        }
    }

    fun start() {
        if (started) return
        started = true
        startRequest()
    }

    fun stop() {
        if (!started) return
        started = false
        stopRequests()
    }

    fun restart() {
        // Calling restart while stopped simply starts the loop, since stop returns early.
        this.stop()
        this.start()
    }

    fun fetchNewMessages() {
        CoroutineScope(Dispatchers.Main).launch {
            val messageList = repository.getNewMessages()
            notifyListeners(messageList)
        }
    }

    fun fetchRecentMessages() {
        repository.getRecentMessages { recentMessages ->
            notifyListeners(recentMessages)
        }
    }
}
