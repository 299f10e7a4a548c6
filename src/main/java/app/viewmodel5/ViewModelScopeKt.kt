package app.viewmodel5

import options.OptionRegistry

/**
 * Whether the option that allows viewModelScope creation is set to true.
 */
public fun OptionRegistry.isViewModelScopeEnabled(): Boolean =
    get(ViewModelScopeKey.VIEWMODEL_SCOPE_FACTORY) == true
