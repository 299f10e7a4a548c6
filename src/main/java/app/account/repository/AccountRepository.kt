package app.account.repository

import app.account.source.AccountDataSource

/** The account data the e-mail page works with, served by the given source. */
class AccountRepository(private val accountRepository: AccountDataSource) : AccountDataSource by accountRepository
