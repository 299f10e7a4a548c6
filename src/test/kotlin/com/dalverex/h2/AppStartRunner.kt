package com.dalverex.h2

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import app.lifecycle.ForegroundTracker
import app.cgm.repository.StepsRepository
import com.h2.db.H2RoomDb
import com.h2.partner.model.repository.PartnerRepository
import com.h2.partner.model.repository.local.PartnerLocalSource
import org.junit.runners.model.FrameworkMethod
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import keystore.AndroidKeyStore
import android.content.Context
import android.health.connect.aidl.IHealthConnectService
import healthconnect.HealthConnectService
import org.robolectric.shadows.ShadowServiceManager
import org.junit.runners.model.Statement
import org.robolectric.internal.SandboxTestRunner
import com.h2.core.network.base.awaitMain
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.Dispatchers

/**
 * Robolectric with its switch for the manifest's content providers turned on, so that they are
 * installed before Application.onCreate as on a device (FirebaseInitProvider builds the default
 * FirebaseApp that the app's logger reads at start; androidx.startup's provider sets up WorkManager and
 * the process lifecycle). Robolectric 4.18 keeps the switch off and
 * offers no setting for it, only the environment's setter. As a device does before an app's process
 * starts, it installs the key store ("AndroidKeyStore") and the Health Connect service, here their
 * stand-ins from stubs/ (see [DeviceServices]), as the sandbox loads them.
 *
 * Once the Application has started, the JVM's plain handler for uncaught exceptions on background threads
 * (it prints them) replaces Crashlytics' handler, which the start installs and which ends the process: on a
 * device that ends the app, here it would end the test JVM with every test after it.
 *
 * Every test starts the app again in the same sandbox, where the libraries' statics outlive the start
 * that set them; a new process has none. [ProcessStatics] clears them before each start and after each test.
 *
 * A process lives on after a user's step, so the work the app started for it ends; a test ends at once.
 * Before the test's @After methods stop Koin and before its app is reset, [AppWork] waits for that work to
 * end, so that none of it runs, and fails, in a reset app or in the next test.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        sandbox.bootstrappedClass<Any>(DeviceServices::class.java).getMethod("install").invoke(null)
        sandbox.bootstrappedClass<Any>(ProcessStatics::class.java).getMethod("clear").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    override fun getHelperTestRunner(bootstrappedTestClass: Class<*>): SandboxTestRunner.HelperTestRunner =
        object : RobolectricTestRunner.HelperTestRunner(bootstrappedTestClass) {
            override fun methodInvoker(method: FrameworkMethod, test: Any): Statement {
                val body = super.methodInvoker(method, test)
                return object : Statement() {
                    override fun evaluate() {
                        val failure = runCatching { body.evaluate() }.exceptionOrNull()
                        val waitFailure = runCatching { test.javaClass.classLoader.loadClass(AppWork::class.java.name).getMethod("await").invoke(null) }
                            .exceptionOrNull()?.let { (it as? InvocationTargetException)?.targetException ?: it }
                        if (failure != null) throw failure.apply { waitFailure?.let(::addSuppressed) }
                        if (waitFailure != null) throw waitFailure
                    }
                }
            }
        }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        bootstrappedMethod.declaringClass.classLoader.loadClass(ProcessStatics::class.java.name).getMethod("clear").invoke(null)
    }
}

/** The device's key store and its Health Connect service (registered with no records), as each start finds them. */
object DeviceServices {
    @JvmStatic
    fun install() {
        AndroidKeyStore.install()
        HealthConnectService.clear()
        ShadowServiceManager.addBinderService(Context.HEALTHCONNECT_SERVICE, IHealthConnectService::class.java, HealthConnectService)
    }
}

/**
 * The work a test's app still runs on its own threads: the main looper's due tasks are run ([awaitMain]), and the
 * coroutine pools and OkHttp's call threads are watched until none of them has run app work for 50 ms
 * (at most ten seconds). A call that waits on a test server that holds it unanswered is not counted.
 * A coroutine task that the pools hold queued, not yet taken by a thread (as on a busy machine), counts as work.
 */
object AppWork {
    @JvmStatic
    fun await() {
        var quiet = 0
        awaitMain {
            quiet = if (Thread.getAllStackTraces().values.any(::runsAppWork) || coroutineTasksQueued()) 0 else quiet + 1
            quiet > 5
        }
    }

    /** The coroutine pools' own account of themselves (their toString) names the tasks still queued. */
    private fun coroutineTasksQueued(): Boolean {
        val field = generateSequence<Class<*>>(Dispatchers.Default.javaClass) { it.superclass }
            .firstNotNullOf { type -> type.declaredFields.firstOrNull { it.name == "coroutineScheduler" } }
        val state = field.apply { isAccessible = true }.get(Dispatchers.Default).toString()
        // "running workers queues = [0b, 2c]" holds each working thread's own queue; the global queues follow it
        val workers = Regex("running workers queues = \\[([^]]*)]").find(state)?.groupValues?.get(1).orEmpty()
        val global = Regex("= (\\d+)").findAll(state.substringAfter("global CPU queue size")).take(2).map { it.groupValues[1] }
        return (Regex("\\d+").findAll(workers).map { it.value } + global).any { it.toInt() > 0 }
    }

    private fun runsAppWork(stack: Array<StackTraceElement>) =
        stack.any { it.methodName == "runSafely" && it.className.endsWith("CoroutineScheduler") || it.className == "okhttp3.internal.connection.RealCall\$AsyncCall" && it.methodName == "run" } &&
            stack.none { it.className == "java.net.Socket\$SocketInputStream" }
}

/**
 * What the libraries keep in statics from one app start to the next in a sandbox: Koin (a test that
 * fails before its @After leaves it started; the account manager's session writes are waited for first, as
 * tests that clear the session themselves do not), androidx.startup's initializer (it hands back the first
 * start's results and runs no initializer again), WorkManager (a second initialize throws; its queued
 * tasks run, then its threads end), the process lifecycle's counts, state and observers (each start's H2Application adds one),
 * the app's ForegroundTracker (its first start's Application alone would report activities to it), and its H2RoomDb with
 * the singletons built lazily around it (partners, steps), so that each start opens its own database in
 * its own data folder and finds no rows of an earlier test. The database is dropped, not closed: what a test left running
 * on it ends there instead of failing in a later test.
 */
object ProcessStatics {
    @JvmStatic
    fun clear() {
        awaitSessionWrites()
        stopKoin()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.getInstance()?.run {
            // the tasks its start queued (ForceStopRunnable and the like) end before its threads do
            val drained = CountDownLatch(1)
            workTaskExecutor.executeOnTaskThread { drained.countDown() }
            drained.await(5, TimeUnit.SECONDS)
            // as in a process that ends, what it queues from here on is dropped
            for (threads in listOf(configuration.executor, configuration.taskExecutor)) {
                (threads as? ThreadPoolExecutor)?.run { rejectedExecutionHandler = ThreadPoolExecutor.DiscardPolicy(); shutdown() }
            }
        }
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        val owner = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(owner))) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        ForegroundTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        H2RoomDb::class.java.getDeclaredField("db").apply { isAccessible = true }.set(null, null)
        for ((owner, name) in listOf(PartnerLocalSource::class.java to "INSTANCE", PartnerRepository::class.java to "INSTANCE", StepsRepository::class.java to "instance")) {
            unbuild(owner.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>)
        }
    }

    /** Each lazy's initializer, taken at the sandbox's first clear, before any start has built it. */
    private val initializers = HashMap<Lazy<*>, Any?>()

    /** Puts [lazy] back as it was before its first read, so that the next read builds it again. */
    private fun unbuild(lazy: Lazy<*>) {
        val initializer = lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
        val first = initializers.getOrPut(lazy) { initializer.get(lazy) } ?: return
        initializer.set(lazy, first)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE", true, lazy.javaClass.classLoader).getField("INSTANCE").get(null))
    }
}
