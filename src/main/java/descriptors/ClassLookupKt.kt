/*
 * Resolves a ClassId to a classifier by walking its relative name segment by segment: the first
 * segment in the package member scope, each later one in the inner-classes scope of the class
 * found so far. findClassifier does the walk, and findClass and findTypeAlias narrow its result by
 * a safe cast. findClassOrNotFound falls back to a placeholder from NotFoundClasses.
 */
package descriptors

import lookup.LookupOrigin
import resolution.preferredModuleOrNull
import text.scan.ClassId

fun ModuleDescriptor.findClass(classId: ClassId): ClassDescriptor? {
    return findClassifier(classId) as? ClassDescriptor
}

fun ModuleDescriptor.findClassifier(classId: ClassId): ClassifierDescriptor? {
    // Look in the preferred module first; if the class is not found there, fall back to this module
    preferredModuleOrNull()?.let { module ->
        val packageViewDescriptor = module.getPackage(classId.packageFqName)
        val classifierNames = classId.relativeClassName.pathSegments()

        val firstClassifierName = classifierNames.first()

        // A miss inside the preferred module yields null from this labelled block instead of
        // returning, so the search goes on in this module.
        val foundDescriptor = run lookup@{
            var currentDescriptor: ClassifierDescriptor? = packageViewDescriptor.memberScope.getContributedClassifier(
                firstClassifierName,
                LookupOrigin.FROM_DESERIALIZATION
            )

            for (name in classifierNames.subList(1, classifierNames.size)) {
                if (currentDescriptor !is ClassDescriptor) {
                    return@lookup null
                }

                // Each nested segment is cast to ClassDescriptor, so with more than one segment
                // only a class can come back; a type alias is found only as a single top-level
                // segment.
                currentDescriptor = currentDescriptor
                    .unsubstitutedInnerClassesScope
                    .getContributedClassifier(name, LookupOrigin.FROM_DESERIALIZATION) as? ClassDescriptor ?: return@lookup null
            }

            currentDescriptor
        }

        foundDescriptor?.let { return it }
    }

    val classifierNames = classId.relativeClassName.pathSegments()
    val packageViewDescriptor = getPackage(classId.packageFqName)
    var currentDescriptor: ClassifierDescriptor? = packageViewDescriptor.memberScope.getContributedClassifier(
        classifierNames.first(), LookupOrigin.FROM_DESERIALIZATION
    )
    if (currentDescriptor == null) return null

    for (name in classifierNames.subList(1, classifierNames.size)) {
        if (currentDescriptor !is ClassDescriptor) {
            return null
        }

        currentDescriptor = currentDescriptor
            .unsubstitutedInnerClassesScope
            .getContributedClassifier(name, LookupOrigin.FROM_DESERIALIZATION) as? ClassDescriptor ?: return null
    }

    return currentDescriptor
}

/**
 * Finds or creates a class by its class ID.
 */
fun ModuleDescriptor.findClassOrNotFound(classId: ClassId, notFoundClasses: NotFoundClasses): ClassDescriptor {
    // For Outer.Inner the outer-class chain holds two ids, so the counts are [0, 0].
    return findClass(classId) ?: run {
        // one zero for the class itself and for each of its outer classes
        val typeParameterCounts = generateSequence(classId, ClassId::getOuterClassId)
            .map { 0 }
            .toList()

        notFoundClasses.getOrCreateClass(classId, typeParameterCounts)
    }
}

/**
 * Returns null for a class, and for an alias nested inside another classifier.
 */
fun ModuleDescriptor.findTypeAlias(classId: ClassId): TypeAliasDescriptor? =
    findClassifier(classId) as? TypeAliasDescriptor
