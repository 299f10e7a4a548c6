package ui.settings

/** The web pages' name for [UISettings]. */
typealias UiSettings = UISettings
