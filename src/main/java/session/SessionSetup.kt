package session

import contract.DashboardPresenter

/** A meter session while it is being set up; its setters return it for chaining. */
interface SessionSetup : DashboardPresenter
