package markers

/**
 * Tags a class for readers; it carries no members and nothing reads it at run time.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class Marker
