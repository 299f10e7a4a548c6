/*
 * Turns callback-style custom exercise API requests into suspend calls. Each method builds a
 * request, registers success and fail callbacks, starts the request, and suspends in
 * suspendCoroutine until a callback resumes it. Failures never throw; they come back as false or
 * null.
 */
package app.exercise.picture

import app.exercise.data.CustomExerciseDataSource
import com.h2.exercise.model.data.Exercise
import exercise.api.CustomExerciseApi
import exercise.api.CustomExerciseCreateApi
import exercise.api.CustomExerciseDeleteApi
import exercise.api.CustomExerciseUpdateApi
import java.io.File
import kotlin.coroutines.suspendCoroutine

internal class ExercisePictureLoader : CustomExerciseDataSource {

	override suspend fun exists(customExercise: Exercise.Custom): Boolean {
		return suspendCoroutine { continuation ->
			CustomExerciseDeleteApi(customExercise)
				.success {
					// Any success gives true and any failure gives false, whatever error details
					// the fail callback receives.
					continuation.resumeWith(Result.success(true))
				}
				.fail { _, _ ->
					continuation.resumeWith(Result.success(false))
				}
				.start()
		}
	}

	override suspend fun insertCustomExercise(customExercise: Exercise.Custom): Exercise.Custom? {
		// pictureUrl is used as a file path only when hasLocalPicture is set; otherwise the
		// request carries no file.
		val localFile = if (customExercise.hasLocalPicture) {
			File(customExercise.pictureUrl ?: "")
		} else {
			null
		}
		return suspendCoroutine {
			CustomExerciseCreateApi(customExercise, localFile)
				.success { entity ->
					it.resumeWith(Result.success(entity?.let {
						Exercise.Custom.fromEntity(it)
					}))
				}
				.fail { _, _ ->
					it.resumeWith(Result.success(null))
				}
				.start()
		}
	}

	override suspend fun refreshCustomExercise(customExercise: Exercise.Custom): Exercise.Custom? {
		// There are three cases: with no picture URL the update gets the flag true, a local
		// picture sends its path as photoFile, and a remote URL sends neither.
		val customExerciseApi: CustomExerciseApi = if (customExercise.pictureUrl.isNullOrEmpty()) {
			CustomExerciseUpdateApi(customExercise, true)
		} else {
			if (customExercise.hasLocalPicture) {
				CustomExerciseUpdateApi(customExercise, photoFile = File(customExercise.pictureUrl))
			} else {
				CustomExerciseUpdateApi(customExercise)
			}
		}
		return suspendCoroutine {
			customExerciseApi
				.success { entity ->
					it.resumeWith(Result.success(entity?.let {
						Exercise.Custom.fromEntity(it)
					}))
				}
				.fail { _, _ ->
					it.resumeWith(Result.success(null))
				}
				.start()
		}
	}
}
