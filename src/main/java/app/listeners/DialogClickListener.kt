package app.listeners

typealias DialogClickListener = listeners.DialogClickListener
