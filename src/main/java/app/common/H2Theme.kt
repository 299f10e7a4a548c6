package app.common

/** The same theme as [AppTheme], under the name part of the screens use. */
typealias H2Theme = AppTheme
