/*
 * Forwards the app declaration to the platform's default Koin context and returns the started
 * application.
 */
package koin

import org.koin.core.KoinApplication
import org.koin.mp.KoinPlatformTools

fun startKoin(appDeclaration: (KoinApplication).() -> Unit): KoinApplication {
    return KoinPlatformTools.defaultContext().startKoin(appDeclaration)
}
