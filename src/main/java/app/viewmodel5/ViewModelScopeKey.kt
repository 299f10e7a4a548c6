package app.viewmodel5

/**
 * Key for enabling viewModelScope creation.
 *
 * @see isViewModelScopeEnabled
 */
enum class ViewModelScopeKey {
    /**
     * Scope creation is on only when this option's value is exactly true; a missing value or any
     * other value leaves it off.
     */
    VIEWMODEL_SCOPE_FACTORY,
}
