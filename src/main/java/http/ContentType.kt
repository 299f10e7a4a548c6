/*
 * Maps each kind of HTTP request body to its Content-Type MIME string.
 */
package http

enum class ContentType(val mimeType: String) {
    FORM(mimeType = "application/x-www-form-urlencoded"),
    JSON(mimeType = "application/json; charset=utf-8"),
    FILE(mimeType = "multipart/form-data"),
    ;
}
