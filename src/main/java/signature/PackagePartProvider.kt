/*
 * Looks up part names by package name; the nested object always returns none.
 */
package signature

interface PackagePartProvider {
    fun findPackageParts(packageFqName: String): List<String>

    object EmptyPackagePartProvider : PackagePartProvider {
        override fun findPackageParts(packageFqName: String) = emptyList<String>()
    }
}
