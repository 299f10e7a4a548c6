/*
 * Resolves a Java class model to a class descriptor by trying three steps in order. Source classes
 * with a qualified name go through the resolver cache. Nested classes are looked up through their
 * enclosing class. Anything else goes to the parent package's fragments. Null is returned when the
 * chosen step finds nothing.
 */
package app.resolve.java

import app.loader.FragmentProvider
import app.resolve.cache.JavaResolverCache
import app.resolve.lookup.LookupLocation
import descriptors.ClassDescriptor
import overrides.ClassSourceKind
import overrides.JavaClass

class JavaClassFinder(
    val packageFragmentProvider: FragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {
    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val classFqName = javaClass.fqName
        if (classFqName != null && javaClass.sourceKind == ClassSourceKind.SOURCE) {
            return javaResolverCache.classFor(classFqName)
        }

        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            // Resolution recurses through each enclosing level, so a miss at any outer level
            // yields null for the nested class.
            val outerClassResolved = resolveClass(outerClass)
            val innerClassScope = outerClassResolved?.getUnsubstitutedInnerClassesScope()
            val innerClassDescriptor =
                innerClassScope?.getContributedClassifier(
                    javaClass.name,
                    LookupLocation.FROM_JAVA_LOADER,
                )
            // A classifier that is not a ClassDescriptor also gives null.
            return (innerClassDescriptor as? ClassDescriptor)
        }

        if (classFqName == null) {
            return null
        }

        val parentFqName = classFqName.parent()
        val packageFragments = packageFragmentProvider.getPackageFragments(parentFqName)
        // Only the first fragment is consulted, and a package with no fragments yields null.
        return packageFragments.firstOrNull()?.toClassDescriptor(javaClass)
    }


}
