/*
 * Defines how a package fragment provider is built from a storage manager, a module and helper
 * objects. It finds one implementation at run time through Java's ServiceLoader. getInstance
 * returns the first implementation registered under META-INF/services, looked up once on first
 * use.
 */
package builtins

import app.cache.CacheFactory
import app.descriptor.scope.ClassDescriptorFactory
import app.descriptor.scope.ClassMemberProvider
import app.descriptor.scope.FunctionVisibilityFilter
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentProvider
import java.util.ServiceLoader

interface BuiltInsLoader {

    fun createPackageFragmentProvider(
        storageManager: CacheFactory,
        moduleDescriptor: ModuleDescriptor,
        additionalClassPartsProvider: Iterable<ClassDescriptorFactory>,
        platformDependentTypeTransformer: FunctionVisibilityFilter,
        lookupTracker: ClassMemberProvider,
        isAdditional: Boolean
    ): PackageFragmentProvider

    companion object {
        /**
         * PUBLICATION mode lets several threads run the lookup at once, but every caller then sees
         * the first value stored. When no implementation is found, error throws
         * IllegalStateException on first access.
         */
        private val instance: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader.load(
                BuiltInsLoader::class.java,
                BuiltInsLoader::class.java.classLoader
            ).firstOrNull()
                ?: error("No BuiltInsLoader implementation was found." +
                        " Please ensure that the META-INF/services/ is not" +
                        " stripped from your application and that the Java virtual machine is not running under a security manager"
                )
        }

        fun getInstance(): BuiltInsLoader = instance
    }
}
