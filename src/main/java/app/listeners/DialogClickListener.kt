package app.listeners

typealias DialogClickListener = listeners.DialogClickListener
typealias CancelListener = listeners.CancelListener
