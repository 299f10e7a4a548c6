package ke0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * A factory that creates a ViewModel from a given Koin scope.
 * When view model scopes are enabled, the ViewModel gets a dedicated scope
 * that is closed together with the ViewModel.
 */
class b_2(
    private val kClass: KClass<out ViewModel>, // The class of the ViewModel to be created.
    private val scope: de0.b_2, // The Koin scope the ViewModel is resolved from.
    private val qualifier: ae0.a_2?, // A qualifier to identify a specific ViewModel definition if multiple exist.
    private val params: (() -> zd0.a_2)? // An optional lambda to provide parameters for the ViewModel's constructor.
) : ViewModelProvider.Factory {

    /**
     * Creates a unique ID for a scope.
     */
    private fun <T : ViewModel> createScopeId(
        modelClass: KClass<T>
    ) : String = "${modelClass.qualifiedName}-${ie0.c_2.a(ie0.b_2.a)}"

    /**
     * The core function called by the ViewModelProvider to create a new ViewModel instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: KClass<T>, // The ViewModel class to create.
        extras: CreationExtras, // A set of data passed to the factory, may contain data such as SavedStateHandle
    ): T {
        // Wrapping the extras lets the definition resolve a SavedStateHandle even when no params
        // lambda is given.
        val parameters = a_2(params, extras)
        val koin: pd0.a_2 = scope.i()
        return when {
            // If view model scope is not enabled
            !yd0.b_2.a(koin.h()) -> {
                // Without view model scopes, the ViewModel resolves straight from the given scope
                // and gets no closeable.
                scope.q<ViewModel>(kClass, qualifier, parameters)
            }

            // If view model scope is enabled
            else -> {
                // The scope ID is the qualified class name plus a generated suffix, so each
                // created ViewModel gets its own scope.
                val scopeId = createScopeId(modelClass)
                val newScope = koin.b(scopeId, ae0.d(modelClass), null, le0.a_2.a())
                // kClass, not modelClass, picks the definition; modelClass only names and types
                // the scope.
                newScope.q<ViewModel>(kClass, qualifier, parameters)
                    .also {
                        // The ViewModel closes the new scope when it is cleared, so the scope does
                        // not outlive it.
                        it.addCloseable(c_2(scopeId, koin))
                    }
            }
        } as T
    }
}
