/*
 * Gson type token keeping List<Int> for decoding JSON integer arrays.
 */
package diary.convert

import com.google.gson.reflect.TypeToken

class IntegerListTypeToken : TypeToken<List<Int>>()
