package navigator

// One class under the name this package's importers use.
typealias FragmentNavigator = navigation.FragmentNavigator
