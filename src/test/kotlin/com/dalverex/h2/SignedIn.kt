package com.dalverex.h2

import com.h2.models.user.User
import kotlinx.coroutines.flow.first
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

/** Signs out and stops Koin, which the next app start sets up again. */
fun signOutForTest() {
    AccountManager.getInstance().clearSession()
    stopKoin()
}
