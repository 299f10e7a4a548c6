/*
 * Gson TypeToken that keeps the HashMap<Long, Float> type arguments available at runtime despite
 * erasure.
 */
package diary.presenter

import com.google.gson.reflect.TypeToken

class LongFloatMapToken : TypeToken<HashMap<Long, Float>>()
