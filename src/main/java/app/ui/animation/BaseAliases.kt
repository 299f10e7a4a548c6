package app.ui.animation

// One class under the name this package's importers use.
typealias AnimationProvider = base.AnimationProvider
