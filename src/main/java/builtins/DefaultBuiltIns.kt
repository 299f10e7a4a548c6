/*
 * Builds built-ins backed by a lock-based storage manager and keeps one shared default instance.
 */
package builtins

import app.cache.LockBasedStorageManager

class DefaultBuiltIns(createBuiltInPackages: Boolean = true) :
    KotlinBuiltIns(LockBasedStorageManager("DefaultBuiltIns")) {

    companion object {
        @JvmStatic
        val default: DefaultBuiltIns get() = DEFAULT_INSTANCE
        /**
         * Created once with the companion, with packages created.
         */
        private val DEFAULT_INSTANCE = DefaultBuiltIns()
    }

    init {
        // Passing false leaves initialize uncalled here.
        if (createBuiltInPackages) {
            initialize(isAdditional = false)
        }
    }
}
