/*
 * Annotation marking a function or annotation class for Glance preview, repeatable, with optional
 * dp sizes.
 */
package androidx.glance.preview

@Repeatable
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@ExperimentalGlancePreviewApi
annotation class Preview(val heightDp: Int = -1, val widthDp: Int = -1)
