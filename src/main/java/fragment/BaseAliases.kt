package fragment

// One class under the name this package's importers use.
typealias AnimationProvider = base.AnimationProvider
typealias BaseFragment = base.BaseFragment
