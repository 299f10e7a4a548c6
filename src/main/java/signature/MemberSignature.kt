/*
 * Builds string keys that name class members: a method is its name, '#', then its descriptor, and
 * a field is its name followed directly by its descriptor. A key may get '@' and an index
 * appended, and proto signatures are first resolved to strings through a NameResolver.
 */
package signature

import jvmsignature.JvmMemberSignature
import metadata.types.NameResolver
import jvmproto.JvmProtoBuf

internal data class MemberSignature private constructor(val signature: String) {
    companion object Factory {
        fun fromMethod(name: String, desc: String) = MemberSignature("$name#$desc")
        fun fromSignature(signature: JvmMemberSignature) = when (signature) {
            is JvmMemberSignature.Method -> fromMethod(signature.name, signature.desc)
            is JvmMemberSignature.Field -> fromField(signature.name, signature.desc)
        }

        fun fromProto(nameResolver: NameResolver, signature: JvmProtoBuf.JvmMethodSignature): MemberSignature {
            return fromMethod(nameResolver.getString(signature.name), nameResolver.getString(signature.desc))
        }

        fun fromField(name: String, desc: String) = MemberSignature(name + desc)
        /**
         * For example, "foo#()V" with index 2 becomes "foo#()V@2".
         */
        fun withIndex(signature: MemberSignature, index: Int) = MemberSignature("${signature.signature}@$index")
    }
}
