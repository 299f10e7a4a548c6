/*
 * Decides, through one predicate over a class and a function, whether that function is visible.
 * AllowAllFilter accepts every function, while AnnotationExclusionFilter looks only at the
 * function's annotations and ignores the class argument.
 */
package app.descriptor.scope

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor

interface FunctionVisibilityFilter {
    fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean

    object AllowAllFilter : FunctionVisibilityFilter {
        override fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean = true
    }

    object AnnotationExclusionFilter : FunctionVisibilityFilter {
        // Hides every function that carries the excluded annotation.
        override fun isVisible(classDescriptor: ClassDescriptor, functionDescriptor: FunctionDescriptor): Boolean {
            // The annotation name is fetched from BelteTraDialogUseCase on each call.
            return !functionDescriptor.annotations.hasAnnotation(BelteTraDialogUseCase.getAnnotationFqName())
        }
    }
}
