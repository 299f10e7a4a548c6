package app.profile2

/**
 * The medicine repository of the app lives in package repository; callers that import it from
 * app.profile2 get the same class.
 */
typealias MedicineRepository = repository.MedicineRepository
