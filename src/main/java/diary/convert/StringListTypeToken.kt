/*
 * Gson type token keeping List<String> for decoding JSON string arrays.
 */
package diary.convert

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
