package app.di4

/**
 * Define lifetime of Definition
 */
enum class Lifetime {
    Singleton,
    Factory ,
    Scoped
}
