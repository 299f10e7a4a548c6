/*
 * Resolves objects from the default Koin context through static methods callable from Java; get
 * forwards to getQualified with no qualifier or parameters, which asks that context's Koin for the
 * class.
 */
package app.di

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

object DependencyLocator {

    @JvmStatic
    fun <T> get(clazz: Class<*>): T = getQualified(clazz)

    @JvmStatic
    fun <T> getQualified(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null
    ): T =
        getKoin().get(
            clazz.kotlin,
            qualifier,
            parameters
        )

    @JvmStatic
    fun getKoin(): Koin = KoinPlatformTools.defaultContext().get()
}
