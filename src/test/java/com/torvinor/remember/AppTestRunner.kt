package com.torvinor.remember

import org.junit.AssumptionViolatedException
import org.junit.runner.notification.Failure
import org.junit.runner.notification.RunNotifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner

/**
 * Runs the tests that start the real Application. AppData.onCreate opens the ObjectBox store, and Maven Central
 * serves ObjectBox's native library for Linux x86-64 only (io.objectbox:objectbox-linux): on any other machine
 * these tests are skipped here, by this one assumption, before Robolectric creates the Application.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun runChild(method: FrameworkMethod, notifier: RunNotifier) {
        val arch = System.getProperty("os.arch")
        if (arch == "amd64" || arch == "x86_64") return super.runChild(method, notifier)
        val description = describeChild(method)
        notifier.fireTestStarted(description)
        notifier.fireTestAssumptionFailed(Failure(description,
            AssumptionViolatedException("ObjectBox's native library is served for Linux x86-64 only, not for $arch")))
        notifier.fireTestFinished(description)
    }
}
