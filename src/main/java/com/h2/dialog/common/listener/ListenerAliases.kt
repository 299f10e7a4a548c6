package com.h2.dialog.common.listener

// The dialog button listeners under the name this package's importers use.
typealias DialogClickListener = listeners.DialogClickListener
