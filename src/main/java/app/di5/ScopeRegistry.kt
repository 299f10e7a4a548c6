package app.di5

/**
 * Instances are stored by String key in a plain HashMap, which has no synchronization.
 */
class ScopeRegistry(private val _koin: pd0.a_2) {
    // 인스턴스를 보관할 등록소
    private val instances = hashMapOf<String, Any>()
}
