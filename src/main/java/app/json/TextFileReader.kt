/*
 * Reads a whole file as UTF-8 text; a null file yields null.
 */
package app.json

import java.io.File

class TextFileReader {

    fun readFile(jsonFile: File?): String? {
        return jsonFile?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
    }
}
