package nhi2

import android.content.Context
import app.prefs.TicketStore
import app.prefs.getTicketStore
import app.result2.Outcome
import app.result2.TicketOutcome
import fetch.NhiSdkDataSource
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import nhi.handler.NhiFileHandler
import nhi3.NhiRequester

/**
 * Joins the health-bank SDK (tickets and files), the ticket store and the server requests.
 * A synced repository holds a pre-ticket from makeFile; a configured one holds a file ticket the
 * SDK stored. saveKey marks a ticket as handled: it leaves the store.
 */
class NhiRepository private constructor(context: Context) {

    private val ticketStore: TicketStore = context.getTicketStore()
    private val sdk = NhiSdkDataSource(context, NHI_SDK_KEY)
    private val fileHandler = NhiFileHandler(context)
    private val requester = NhiRequester()

    fun loadServerKeys(onSuccess: (List<String>) -> Unit, onFailed: () -> Unit) {
        requester.fetchTimes(onSuccess, onFailed)
    }

    fun cancelRequests() {
        requester.cancel()
    }

    fun getActiveKey(): String? = ticketStore.getUserAuthKey()

    fun hasActiveKey(): Boolean = getActiveKey() != null

    fun saveAuthKey(authKey: String) {
        ticketStore.saveAuthKey(authKey)
    }

    /** Takes the auth key the SDK stored at sign-in ("AuthKey_<token>") as the user's key. */
    fun resolveActiveKey() {
        ticketStore.authKey?.let { saveAuthKey(it.removePrefix(SDK_AUTH_KEY_PREFIX)) }
    }

    fun isSynced(): Boolean = ticketStore.hasPreTicket

    fun isConfigured(): Boolean = ticketStore.hasFileTicket

    fun getLastKey(): String? = ticketStore.preTicket

    fun getSavedKey(): String? = ticketStore.fileTicket

    fun saveKey(ticket: String) {
        if (ticket.startsWith(FILE_TICKET_PREFIX)) {
            ticketStore.removeKey(ticket)
        } else {
            ticketStore.removePreTicket(ticket)
        }
    }

    fun syncSdk(onSuccess: () -> Unit, onError: (String) -> Unit) {
        sdk.startProc2(onSuccess) { onError(it.orEmpty()) }
    }

    suspend fun makeFile(authKey: String): TicketOutcome = suspendCancellableCoroutine { cont ->
        sdk.makeFile2(authKey, { preTicketNum ->
            if (preTicketNum.isNullOrEmpty()) {
                cont.resumeOnce(TicketOutcome.Failure(null))
            } else {
                ticketStore.savePreTicket(preTicketNum)
                cont.resumeOnce(TicketOutcome.Success(preTicketNum))
            }
        }) { cont.resumeOnce(TicketOutcome.Failure(it)) }
    }

    suspend fun fetchPreData(preTicketNum: String): Outcome = suspendCancellableCoroutine { cont ->
        sdk.fetchPreData2(preTicketNum, { fis, serverKey -> importFile(fis, serverKey) { cont.resumeOnce(it) } }) {
            cont.resumeOnce(Outcome.Failure(it))
        }
    }

    /** fileTicket is the key the SDK stored the ticket under; the SDK is given the ticket itself. */
    suspend fun fetchData(fileTicket: String): Outcome = suspendCancellableCoroutine { cont ->
        sdk.fetchData2(ticketStore.getString(fileTicket), { fis, serverKey -> importFile(fis, serverKey) { cont.resumeOnce(it) } }) {
            cont.resumeOnce(Outcome.Failure(it))
        }
    }

    /** Decrypts the downloaded file and sends its content to the server; the local copies are then deleted. */
    private fun importFile(fis: FileInputStream, serverKey: String, onResult: (Outcome) -> Unit) {
        fileHandler.decryptAsync(fis, serverKey, null, { file: File?, zipFile: File ->
            val content = file?.readText()
            file?.delete()
            zipFile.delete()
            if (content == null) {
                onResult(Outcome.Failure(null))
            } else {
                requester.fetchNhiData(content, { onResult(Outcome.Success) }) { onResult(Outcome.Failure(null)) }
            }
        }) { _, zipFile ->
            zipFile.delete()
            onResult(Outcome.Failure(null))
        }
    }

    private fun <T> kotlinx.coroutines.CancellableContinuation<T>.resumeOnce(value: T) {
        if (isActive) resume(value)
    }

    companion object {
        // The health bank's SDK key is not in the project; the stand-in SDK needs none.
        private const val NHI_SDK_KEY = ""
        private const val FILE_TICKET_PREFIX = "File_Ticket_"
        private const val SDK_AUTH_KEY_PREFIX = "AuthKey_"

        @Volatile
        private var instance: NhiRepository? = null

        fun getInstance(context: Context): NhiRepository =
            instance ?: synchronized(this) {
                instance ?: NhiRepository(context.applicationContext).also { instance = it }
            }
    }
}
