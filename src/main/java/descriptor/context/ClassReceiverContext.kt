/*
 * A receiver context for a class. It passes the receiver type and an optional AppCore to
 * ReceiverContextBase and carries a nullable outer context name.
 */
package descriptor.context

import descriptors.ClassDescriptor
import text.scan.Name
import types.KotlinType

class ClassReceiverContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val outerContext: Name?,
    appCore: AppCore?,
) : ReceiverContextBase(receiverType, appCore),
    OuterContextHolder {
    override fun toString(): String = "$type: Ctx { $classDescriptor }"
}
