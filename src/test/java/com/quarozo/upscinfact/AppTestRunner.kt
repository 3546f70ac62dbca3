package com.quarozo.upscinfact

import javax.inject.Named
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec
import org.robolectric.internal.ShadowProvider
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import quizbackend.SharedBackend

/**
 * The host's part of running the app: Robolectric, as a device does, creates the manifest's content
 * providers (androidx.startup's, which start WorkManager and splitties' appCtx) before the application;
 * the backend replacement runs on this machine and the settings point the app and the sign-in stand-in at
 * it and at a test account.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(
    testClass,
    defaultInjector().bind(TestEnvironmentSpec::class.java, TestEnvironmentSpec(ProvidersEnvironment::class.java)).build()
) {
    init {
        System.setProperty("quiz.backend.url", SharedBackend.server.baseUrl())
        System.setProperty("standin.google.email", TEST_EMAIL)
        System.setProperty("standin.google.name", TEST_NAME)
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("quizbackend")
            .build()

    companion object {
        const val TEST_EMAIL = "kiran.rao@example.com"
        const val TEST_NAME = "Kiran Rao"
    }
}

class ProvidersEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        setInstallContentProviders(true)
    }
}
