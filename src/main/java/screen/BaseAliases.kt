package screen

// One class under the name this package's importers use.
typealias ScreenFragment = base.BaseFragment
