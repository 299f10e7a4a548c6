/*
 * A receiver context tied to a callable descriptor, which is exposed read-only as declaration. It
 * carries a receiver type, an optional AppCore and a nullable outer context name.
 */
package descriptor.context

import descriptors.CallableDescriptor
import text.scan.Name
import types.KotlinType

class DeclarationContext(
    private val declarationDescriptor: CallableDescriptor,
    receiverType: KotlinType,
    override val outerContext: Name?,
    appCore: AppCore?,
) : ReceiverContextBase(receiverType, appCore), OuterContextHolder {
    val declaration: CallableDescriptor get() = declarationDescriptor
    override fun toString(): String = "Cxt { $declaration }"
}
