/*
 * Maps each of four type keys to a file extension and a standard Android public directory name,
 * throwing for any other key; the key list and both lookups must stay in step.
 */
package app.files2

import android.os.Environment

/**
 * File type helpers
 */
class FileTypes {
    companion object {
        /**
         * Available file types
         */
        private val fileTypes: List<String> = listOf(
            "audio",
            "photo",
            "report",
            "nhi"
        )

        /**
         * Every key in this list has a branch in both lookups below; adding one here without those
         * branches makes them throw for it.
         */
        fun getFileTypes(): List<String> {
            return fileTypes
        }

        /**
         * Matching is exact and case-sensitive, so "Photo" falls to the else branch, while "photo"
         * gives ".jpg".
         */
        fun getFileExtension(type: String): String {
            return when (type) {
                "audio" -> {
                    ".mp4"
                }
                "photo" -> {
                    ".jpg"
                }
                "report" -> {
                    ".pdf"
                }
                "nhi" -> {
                    ".zip"
                }
                else -> {
                    throw Exception("Define file extension first!")
                }
            }
        }

        fun getDirectoryName(type: String): String {
            return when (type) {
                "audio" -> {
                    Environment.DIRECTORY_MUSIC
                }
                "photo" -> {
                    Environment.DIRECTORY_PICTURES
                }
                "report" -> {
                    Environment.DIRECTORY_DOCUMENTS
                }
                "nhi" -> {
                    Environment.DIRECTORY_DOWNLOADS
                }
                else -> {
                    // Unknown types throw here with the same message as the extension lookup.
                    throw Exception("Define file extension first!")
                }
            }
        }
    }
}
