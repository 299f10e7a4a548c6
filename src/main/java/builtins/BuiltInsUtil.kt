package builtins

import descriptors.ClassDescriptor
import descriptorutil.classId
import resolve.isNonPrimitiveBuiltInClassOrAny

// Passes when the descriptor's outer class is one of the special class ids.
fun SpecialClassIds.isSpecialClass(classDescriptor: ClassDescriptor): Boolean =
    classDescriptor.isNonPrimitiveBuiltInClassOrAny
            && (classDescriptor.classId?.outerClassId in getAllSpecialClassIds())
