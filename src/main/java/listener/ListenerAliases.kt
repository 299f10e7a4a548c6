package listener

// The dialog button listeners under the name this package's importers use.
typealias DialogClickListener = listeners.DialogClickListener
typealias CancelListener = listeners.CancelListener
