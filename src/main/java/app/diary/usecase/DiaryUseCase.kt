/*
 * Marker interface with no members that makes every diary use case Serializable.
 */
package app.diary.usecase

import java.io.Serializable

interface DiaryUseCase : Serializable
