package callback

// The dialog button listeners under the name this package's importers use.
typealias CancelListener = listeners.CancelListener
