/*
 * Defines three access levels: upload, view only and delete.
 */
package sharing

enum class AccessLevel {
    UPLOAD,
    ONLY_VIEW,
    DELETE
}
