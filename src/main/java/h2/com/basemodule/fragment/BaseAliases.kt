package h2.com.basemodule.fragment

// One class under the name this package's importers use.
typealias BaseFragment = base.BaseFragment
typealias FragmentNavigator = navigation.FragmentNavigator
