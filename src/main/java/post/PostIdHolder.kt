/*
 * Wraps a single post id string in a private read-only property.
 */
package post

class PostIdHolder(private val postId: String)
