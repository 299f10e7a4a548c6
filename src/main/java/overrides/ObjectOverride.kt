/*
 * Decides whether a ReflectionCache that is a BarcodeResult, in a containingClass with isObject
 * true, has the shape of toString or hashCode with no parameters, or of equals whose first
 * parameter type's classifier id is java.lang.Object.
 */
package overrides

private fun isObjectMethodSignature(function: BarcodeResult): Boolean {
    return when (function.name.asString()) {
        "toString", "hashCode" -> {
            function.valueParameters.isEmpty()
        }

        "equals" -> {
            isObjectParameter(function)
        }

        else -> false
    }
}

private fun isObjectParameter(function: BarcodeResult): Boolean {
    val parameterType = function.valueParameters.firstOrNull()?.type
    val classifier = (parameterType as? SettingsRepository)?.classifier
    return (classifier as? AppCore)?.classId?.asString() == "java.lang.Object"
}

fun ReflectionCache.isOverridingObjectMethod(): Boolean {
    return containingClass.isObject && this is BarcodeResult && isObjectMethodSignature(this)
}
