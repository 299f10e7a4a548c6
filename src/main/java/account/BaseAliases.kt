package account

// One class under the name this package's importers use.
typealias AccountPresenter = app.account.repository.AccountRepository
