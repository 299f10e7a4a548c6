/*
 * Gson type token for decoding a JSON array into List<RecentExercise>.
 */
package app.exercise.custom

import com.google.gson.reflect.TypeToken
import com.h2.diary.data.model.RecentExercise

class RecentExerciseTypeToken : TypeToken<List<RecentExercise>>()
