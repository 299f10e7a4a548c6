/*
 * Reacts to connectivity broadcasts by starting or stopping background sync and chat polling. Sync
 * starts only when no database upgrade is running, the account manager's isLoggedOut check returns
 * true and the network monitor reports a connection. It then launches four concurrent jobs:
 * retrying diary uploads, a CalriFen upload on the IO dispatcher, pruning meal records and
 * fetching partners. It also fetches new chat messages and starts long polling right away, without
 * waiting for those jobs. If any condition fails, and whenever the receiver stops, polling is
 * stopped.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import app.chat.audio.ChatLongPollingController
import app.files3.NetworkMonitor
import com.h2.diary.data.repository.DiaryRepository
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.partner.model.repository.PartnerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import calrifen.data.CalriFenRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.accountPreferences
import user.account.AccountManager

/**
 * Receiver for connection status changes.
 */
class ConnectionChangeReceiver : BaseReceiver(), KoinComponent {

	/**
	 * Both repositories are resolved lazily through Koin on first access, so a stop-only path
	 * never creates them.
	 */
	private val diaryRepository: DiaryRepository by inject()
	private val mealDataSource: DalvoTorLocalDataSource by inject()

	override fun onConnectionChanged(context: Context?, intent: Intent?) {
		// A null context or missing preferences counts as not upgrading, so only the account and
		// network checks decide.
		val isUpgradingDB = context?.accountPreferences()?.isUpgradeDatabase ?: false
		val accountManager = AccountManager.getInstance()
		val isLoggedOut = accountManager.isLoggedOut()
		val isConnected = NetworkMonitor.instance.isConnected
		if (!isUpgradingDB && isLoggedOut && isConnected) {
			// The scope has a plain Job, so a child that throws cancels its sibling jobs too.
			CoroutineScope(Dispatchers.Main).launch {
				launch { diaryRepository.retryUploadDiaries() }
				launch { runCalriFenUpdate(context) }
				launch {
					deleteOldRecords()
				}
				launch {
					fetchPartners()
				}
			}
			// This runs as soon as the jobs are launched, not after they finish.
			ChatLongPollingController.getInstance().fetchNewMessages()
			ChatLongPollingController.getInstance().start()
		} else {
			ChatLongPollingController.getInstance().stop()
		}
	}

	override fun onReceiverStop(context: Context?) {
		super.onReceiverStop(context)
		// make sure chat polling is stopped once the receiver stops
		ChatLongPollingController.getInstance().stop()
	}

	private suspend fun deleteOldRecords() {
		//delete records which are older than 90 days
		mealDataSource.deleteRecordsOlderThanDays(90)
	}

	private suspend fun fetchPartners() {
		PartnerRepository.INSTANCE.fetchPartners()
	}

	/**
	 * Does nothing when the context is null, because the repository needs a context to be created.
	 */
	private suspend fun runCalriFenUpdate(context: Context?) {
		withContext(Dispatchers.IO) {
			context?.let {
				CalriFenRepository.create(it).uploadIfNeeded()
				// This makes the block return Unit whatever uploadIfNeeded returns.
				Unit
			}
		}
	}
}
