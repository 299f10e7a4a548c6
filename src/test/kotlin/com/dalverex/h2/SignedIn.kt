package com.dalverex.h2

import com.h2.models.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.stopKoin
import user.account.AccountManager

/** Signs [user] in; first waits for the stored session to load, so it cannot overwrite the one set here. */
fun signInForTest(user: User = User(id = 7)) {
    val accounts = AccountManager.getInstance()
    runBlocking { withTimeout(5_000) { accounts.loggedInStateFlow.first { it != null } } }
    accounts.setAccessToken("token-1")
    accounts.setUser(user)
}

/**
 * Signs out and stops Koin, which the next app start sets up again; waits for the session's encrypted
 * writes, which the manager runs later on its IO scope, so that none lands in the next test.
 */
fun signOutForTest() {
    AccountManager.getInstance().clearSession()
    awaitSessionWrites()
    stopKoin()
}

/** Waits for the session writes still running on the account manager's IO scope, if the app made one. */
fun awaitSessionWrites() {
    val accounts = AccountManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) ?: return
    val writes = AccountManager::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(accounts) as CoroutineScope
    runBlocking { withTimeout(5_000) { writes.coroutineContext.job.children.toList().joinAll() } }
}
