package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.parameter.FriendParams
import app.qualifier.Qualifier
import app.scope.KoinScope
import app.util.IdSource
import app.viewmodel2.ScopedViewModelFactory
import kotlin.reflect.KClass

/**
 * Returns the given key, or else the qualifier's value followed by "_" and the class name.
 */
fun Qualifier?.resolveKey(key: String?, className: String?): String? = when {
    // An explicit key wins; otherwise qualifier "main" with class "Foo" gives "main_Foo", and with
    // no class name just "main".
    key != null -> key
    // With neither key nor qualifier, the result is null, and the provider then keys by class.
    this == null -> null
    else -> value + (className?.let { "_$it" } ?: "")
}

/**
 * Factory function to resolve viewModel.
 *
 * @param T target viewModel type
 * @param vmClass T::class
 * @param viewModelStore target viewModelStore
 * @param extras extra data
 * @param scope target scope
 * @param parameters state parameters
 */
fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: KoinScope,
    parameters: (() -> FriendParams)? = null
): T {
    val factory = ScopedViewModelFactory(
        clazz = vmClass,
        scope = scope,
        qualifier = qualifier,
        extraParams = parameters
    )

    val provider = ViewModelProvider.create(
        store = viewModelStore,
        factory = factory,
        extras = extras
    )

    // Distinct qualifiers give distinct keys, so one store can hold several instances of the same
    // class.
    return qualifier.resolveKey(key, IdSource.className(vmClass))
        ?.let { provider.get(it, vmClass) } ?: provider.get(vmClass)
}
