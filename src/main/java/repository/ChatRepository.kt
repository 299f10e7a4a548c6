package repository

import app.billing.model.PaymentPlans
import callbacks.PaymentCallback
import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.model.Message
import com.h2.core.network.base.H2Api
import com.h2.partner.model.data.Partner
import app.message.db.ChatLocalSource
import app.message.db.ChatRepository as ChatRemoteSource
import app.datetime.DateUtils2
import app.datetime.formatIsoMillisOffset
import app.datetime.parseIsoMillisOffset
import app.datetime.parseIsoSecondsOffset
import chat.entity.MarkAllReadEntity
import java.io.File
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.ChatPreferences
import app.common.result.ApiResult
import app.util.UserFlagStore

/**
 * Repository that orchestrates chat message operations across remote and local data sources.
 *
 * Composes:
 * - A remote source for server communication (sending, resending, fetching, polling)
 * - A local source for persistence
 * - [ChatPreferences] for tracking pending "mark all read" requests
 *
 * Callback-based methods run their work on [dispatcher] and deliver results on the Main thread.
 * Suspend functions use [withContext] to switch to [dispatcher].
 *
 * @param remoteSource Remote data source for API calls
 * @param localSource Local persistence layer
 * @property chatPreferences Preferences holding read-request retry state
 * @property dispatcher Coroutine dispatcher for I/O operations (defaults to IO)
 */
class ChatRepository(
    private val remoteSource: ChatRemoteSource,
    private val localSource: ChatLocalSource,
    private val chatPreferences: ChatPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

	/** Lock guarding message sending operations. */
	private val lock by lazy { Any() }

	/** Record ids of stored messages whose send is in progress, guarded by [lock]. */
	private val sendingRecordIds = mutableSetOf<Long>()

	// A message not stored yet (recordId -1) gets its id on the save below, so it is not tracked.
	private fun markSending(message: Message): Boolean =
		message.recordId <= 0 || synchronized(lock) { sendingRecordIds.add(message.recordId) }

	private fun clearSending(message: Message) {
		synchronized(lock) { sendingRecordIds.remove(message.recordId) }
	}

	/**
	 * Fetches a single message by its ID from the local database.
	 *
	 * @param messageId The identifier of the message
	 * @param onSuccess Callback with the [Message] found
	 */
	fun getMessageById(messageId: Long, onSuccess: (Message?) -> Unit) {
		val scope = CoroutineScope(dispatcher)
		scope.launch {
			val message = localSource.getMessage(messageId)
			withContext(Dispatchers.Main) {
				onSuccess(message)
			}
		}
	}

	/**
	 * Resolves the locally stored version of the given message.
	 *
	 * @param message The message to look up
	 * @param onSuccess Callback with the local [Message]
	 */
	fun getMessageDetails(message: Message, onSuccess: (Message) -> Unit) {
		val scope = CoroutineScope(dispatcher)
		scope.launch {
			val localMessage = localSource.getMessage(message)
			withContext(Dispatchers.Main) {
				onSuccess(localMessage)
			}
		}
	}

	/**
	 * Retrieves recent messages from the remote source and persists them locally
	 * as messages fetched at login.
	 *
	 * @param onSuccess Callback with the fetched messages
	 */
	fun getRecentMessages(onSuccess: (List<Message>) -> Unit) {
		remoteSource.fetchMessageList { recentMessages ->
			CoroutineScope(dispatcher).launch {
				// Saved before onSuccess runs, so the callback sees the messages already stored.
				saveMessages(recentMessages, isFromLogin = true)
				withContext(Dispatchers.Main) {
					onSuccess(recentMessages)
				}
			}
		}
	}

	/**
	 * Fetches new messages from the remote source since the last sync time
	 * and saves them locally.
	 *
	 * @return The fetched messages
	 */
	suspend fun getNewMessages(): List<Message> = withContext(dispatcher) {
		val syncedDate = getSyncDate()
		val responseMessages = remoteSource.fetchMessagesAfter(null, syncedDate)
		// An empty response is returned without touching local storage.
		if (responseMessages.isNotEmpty()) {
			saveMessages(responseMessages, isNewMessage = true)
		}
		responseMessages
	}

	/**
	 * Counts unread messages for a specific partner.
	 *
	 * @param partnerId The partner's user ID
	 * @return The number of unread messages
	 */
	suspend fun getUnreadMessageCount(partnerId: Long): Long = withContext(dispatcher) {
		localSource.getUnreadMessageCount(partnerId)
	}

	/**
	 * Marks the partner's messages as read locally and on the remote server.
	 *
	 * Nothing is done when there is no received message, or when there is no unread
	 * received message and no pending retry for the latest one.
	 *
	 * @param partner The partner whose messages should be marked as read
	 * @param messages The messages of the conversation
	 * @param onCompleted Called on the Main thread when done
	 */
	fun markAllRead(partner: Partner, messages: List<Message>, onCompleted: () -> Unit) {
		// Newest message received from the partner
		val latestMessage = messages.filter { !it.isMine }
			.maxByOrNull { it.createdAt?.time ?: 0L } ?: return
		val hasUnread = messages.any { !it.isMine && it.status == MessageStatus.UNREAD }
		// Retry state is keyed by partner and the type of the latest received message, so a failed
		// request for one type does not trigger a retry for another.
		val hasPendingRetry = chatPreferences.hasRetryId(partner.partnerId, latestMessage.type.orEmpty())
		if (!hasUnread && !hasPendingRetry) return
		CoroutineScope(dispatcher).launch {
			// The local update is skipped when only a retry is pending, but the server request is
			// still sent below.
			if (hasUnread) {
				localSource.markAllRead(partner, latestMessage)
			}
			// Runs after the local update so the server and local state are marked for the same
			// latest message.
			sendMarkAllReadRequest(latestMessage)
			withContext(Dispatchers.Main) {
				onCompleted()
			}
		}
	}

	/**
	 * Sends a new message through the remote source.
	 *
	 * The local message is marked as sending and saved before the request;
	 * messages already being sent are skipped.
	 *
	 * @param message The [Message] to send
	 * @param file File to attach
	 * @param onSuccess Callback with the response message on success
	 * @param onFailed Callback with error code and the updated message on failure
	 */
	fun sendMessage(
		message: Message,
		file: File,
		onSuccess: (Message) -> Unit,
		onFailed: (Int, Message) -> Unit
	) {
		synchronized(lock) {
			getMessageDetails(message) { localMessage ->
				if (MessageStatus.SENDING != localMessage.status && markSending(localMessage)) {
					localMessage.status = MessageStatus.SENDING
					saveLocalMessage(localMessage) {
						remoteSource.sendAttachment(message, file, {
							saveResponseMessage(it, localMessage) { response ->
								clearSending(localMessage)
								onSuccess(response)
							}

						}, { error: Int, errorMessage: Message ->
							saveFailedMessage(errorMessage) {
								clearSending(localMessage)
								onFailed(error, it)
							}
						})
					}
				}
			}

		}
	}

	/**
	 * Retries sending a previously failed or pending message.
	 *
	 * @param message The message to resend
	 * @param onSuccess Callback with the response on success
	 * @param onFailed Callback with error code and the updated message on failure
	 */
	fun resendMessage(
		message: Message,
		onSuccess: (Message) -> Unit,
		onFailed: (Int, Message) -> Unit
	) {
		synchronized(lock) {
			getMessageDetails(message) { localMessage ->
				if (MessageStatus.SENDING != localMessage.status && markSending(localMessage)) {
					localMessage.status = MessageStatus.SENDING
					saveLocalMessage(localMessage) {
						remoteSource.sendMessage(localMessage, {
							saveResponseMessage(it, localMessage) {
								clearSending(localMessage)
								onSuccess(it)
							}

						}, { error: Int, errorMessage: Message ->
							saveFailedMessage(errorMessage) {
								clearSending(localMessage)
								onFailed(error, it)
							}
						})
					}
				}
			}
		}
	}

	/**
	 * Checks if the chart data of the latest stored message for a partner is missing or invalid.
	 * If so, it refetches the messages from the remote server.
	 */
	suspend fun refetchChartDataIfNeeded(partner: Partner) {
		localSource.getOldestClinicMessageWithChartData(partner)?.let { messageRecord ->

			if (messageRecord.chartData?.isValid() != true) {

				// Get the message creation date to fetch messages after it
				val lastSavedDate = messageRecord.createdAt ?: getDefaultSyncDate()

				val refetched = remoteSource.fetchMessagesAfter(partner, lastSavedDate)
				if (refetched.isNotEmpty()) localSource.forceUpdateMessages(refetched)
			}
		}
	}

	/**
	 * Marks a message as failed and records it locally.
	 *
	 * @param message The failed message to update
	 * @param callback Called after the message is saved
	 */
	private fun saveFailedMessage(message: Message, callback: (Message) -> Unit) {
		// The passed message itself is changed to FAIL, and that same instance reaches the
		// callback.
		message.status = MessageStatus.FAIL
		saveLocalMessage(message) {
			callback(message)
		}
	}

	/**
	 * Saves a response message to the local database under the local message's record.
	 *
	 * @param responseMessage The response message from the server
	 * @param localMessage The local message it answers
	 * @param callback Called after the updated message is saved locally
	 */
	private fun saveResponseMessage(
		responseMessage: Message,
		localMessage: Message,
		callback: (Message) -> Unit
	) {
		// The response takes the local record id so it is stored under the same record as the
		// local message it answers.
		responseMessage.recordId = localMessage.recordId
		saveLocalMessage(responseMessage) {
			callback(responseMessage)
		}
	}

	/**
	 * Persists a message locally.
	 *
	 * @param localMessage The message to save
	 * @param onCompleted Called on the Main thread after the write completes
	 */
	fun saveLocalMessage(localMessage: Message, onCompleted: () -> Unit) {
		CoroutineScope(dispatcher).launch {
			localSource.saveOrUpdate(localMessage)
			withContext(Dispatchers.Main) {
				onCompleted()
			}
		}
	}

	/**
	 * Deletes a message from the local database.
	 *
	 * @param message The message to delete
	 * @param onSuccess Called on the Main thread after deletion
	 */
	fun deleteLocalMessage(message: Message, onSuccess: () -> Unit) {
		CoroutineScope(dispatcher).launch {
			localSource.delete(message)
			withContext(Dispatchers.Main) {
				onSuccess()
			}
		}
	}

	/**
	 * Persists a list of messages to local storage.
	 *
	 * @param messages The messages to save
	 * @param isFromLogin Whether these messages are from a recent login fetch
	 * @param isNewMessage Whether these are newly received messages
	 */
	private suspend fun saveMessages(
		messages: List<Message>, isFromLogin: Boolean = false, isNewMessage: Boolean = false
	) {
		localSource.saveMessageList(messages, isFromLogin, isNewMessage)
	}

	/**
	 * Retrieves the most recent sync date from the stored stamp or returns a default fallback.
	 *
	 * @return The date of the last sync, or a 2-week-ago default
	 */
	private fun getSyncDate(): Date {
		// A null or empty stamp falls through to the 14-day default.
		UserFlagStore.getLatestSuccessReceivedMessage()?.takeIf {
			it.isNotEmpty()
		}?.let { stamp ->
			return try {
				// The stamp is tried with millisecond precision first, then with seconds, and only
				// if both fail is the default used.
				stamp.parseIsoMillisOffset()
			} catch (e: ParseException) {
				e.printStackTrace()
				try {
					stamp.parseIsoSecondsOffset()
				} catch (e: ParseException) {
					getDefaultSyncDate()
				}
			}
		}
		return getDefaultSyncDate()
	}


	/**
	 * Default sync date: 2 weeks before current date.
	 */
	private fun getDefaultSyncDate(): Date {
		// Example: called on the 20th of a month, this returns the 6th of that month at the same
		// time of day.
		return DateUtils2().addToDate(Date(), Calendar.DATE, -14)
	}


	/**
	 * Sends a "mark all read" request to the server and records whether it has to be retried.
	 *
	 * @param message The latest received message of the conversation
	 */
	private suspend fun sendMarkAllReadRequest(message: Message) {
		val result = remoteSource.submitEntity(message.toMarkAllReadEntity())
		val partnerId = message.partnerId
		val type = message.type.orEmpty()
		if (result is ApiResult.Success) {
			// Success clears the pending retry; any other result records one, so the next
			// markAllRead call resends even with no unread messages.
			chatPreferences.removeRetryId(partnerId, type)
		} else {
			chatPreferences.addRetryId(partnerId, type)
		}
	}

	private fun Message.toMarkAllReadEntity(): MarkAllReadEntity {
		// A message without createdAt is sent with a null date.
		return MarkAllReadEntity(type, partnerId, createdAt?.let { it.formatIsoMillisOffset() })
	}

	/**
	 * Releases the resources held by the remote source.
	 */
	fun release() {
		remoteSource.release()
	}

	// Delegates the request for the given partner to the remote source
	fun subscribe(partnerId: Long, callback: PaymentCallback<PaymentPlans>) {
		remoteSource.fetchPaymentPlans(partnerId, callback)
	}

	// Polls the remote source for messages since the last sync and saves them.
	// If more messages are available, they are fetched too and merged without duplicates.
	suspend fun fetchLongPolling(): ApiResult<List<Message>> =
		withContext(dispatcher) {
			when (val result = remoteSource.fetchLongPolling(getSyncDate())) {
				is ApiResult.Success -> {
					val messages = result.data.messages
					if (messages.isNotEmpty()) {
						saveMessages(messages, isNewMessage = true)
					}
					// Check if more results are available
					val combinedMessages =
						if (result.data.hasMore) (messages + getNewMessages()).distinctBy { it.messageId }
						else messages

					// An empty result is reported as an Error with code 0 rather than an empty
					// Success.
					if (combinedMessages.isEmpty()) {
						ApiResult.Error(H2Api.ApiException(0, "No new messages available."))
					} else {
						ApiResult.Success(combinedMessages)
					}
				}
				is ApiResult.Error -> result
			}
		}

	// Loads history messages from local storage, falling back to the remote source
	fun getHistoryMessages(
		partner: Partner,
		date: Date?,
		onSuccess: (ArrayList<Message>) -> Unit,
		onFailed: () -> Unit
	) {
		CoroutineScope(dispatcher).launch {
			val localMessages = localSource.getHistoryMessages(partner, date)
			val finalMessages =
				if (localMessages.isNotEmpty()) localMessages
				else remoteSource.fetchRecentMessages(partner, date).also { saveMessages(it) }
			withContext(Dispatchers.Main) {
				// onFailed is called when both local and remote return nothing.
				if (finalMessages.isNotEmpty()) {
					onSuccess(ArrayList(finalMessages))
				} else {
					onFailed()
				}
			}
		}
	}
}
