package fragments

// One class under the name this package's importers use.
typealias BaseFragment = base.BaseFragment
