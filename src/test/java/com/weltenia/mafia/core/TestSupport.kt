package com.weltenia.mafia.core

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStub
import java.time.Duration

/** Starts the backend stand-in on a free port and points the app (di/AppModule.backendUrl) at it. */
fun startTestBackend(): BackendStub =
    BackendStub.start(0).also { System.setProperty("mafia.backend.url", it.url()) }

/**
 * Runs the main looper until the condition holds (view-model coroutines and LiveData posts),
 * advancing its clock too, so delay() in view-model coroutines ends.
 */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}
