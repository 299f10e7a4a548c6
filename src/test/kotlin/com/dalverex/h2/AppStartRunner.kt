package com.dalverex.h2

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import keystore.AndroidKeyStore

/**
 * Robolectric with its switch for the manifest's content providers turned on, so that they are
 * installed before Application.onCreate as on a device (FirebaseInitProvider builds the default
 * FirebaseApp that the app's logger reads at start). Robolectric 4.18 keeps the switch off and
 * offers no setting for it, only the environment's setter. As a device does before an app's process
 * starts, it installs the key store ("AndroidKeyStore"), here its stand-in from stubs/, as the
 * sandbox loads it.
 *
 * Once the Application has started, the JVM's plain handler for uncaught exceptions on background threads
 * (it prints them) replaces Crashlytics' handler, which the start installs and which ends the process: on a
 * device that ends the app, here it would end the test JVM with every test after it.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        sandbox.bootstrappedClass<Any>(AndroidKeyStore::class.java).getMethod("install").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
