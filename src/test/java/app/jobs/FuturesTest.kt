/*
 * Tests two bridges between coroutines and futures. JobFuture mirrors a Job's end as a future.
 * CompleteFutureTask resumes a suspended continuation with a settled Guava future's value,
 * exception or cancellation. awaitWith suspends inside runBlocking and runs the task at once with
 * a future the test has already settled, and each outcome is tried for task kinds 0 and 1.
 */
package app.jobs

import com.google.common.util.concurrent.SettableFuture
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Coroutines on Android load Android classes: the test runs on the Android host. */
@RunWith(RobolectricTestRunner::class)
class FuturesTest {

    @Test
    fun aJobsFutureIsCancelledOrFailedWithIt() {
        val cancelled = Job()
        val cancelledFuture = JobFuture<String>(cancelled)
        // The job is cancelled after the future wraps it, and the cancellation must still reach
        // the future.
        cancelled.cancel()
        assertTrue(cancelledFuture.isCancelled)

        val failed = Job()
        val failedFuture = JobFuture<String>(failed)
        failed.completeExceptionally(IOException("lost"))
        // get reports the job's failure as an ExecutionException whose cause is the IOException
        // the job failed with.
        val thrown = assertThrows(ExecutionException::class.java) { failedFuture.get() }
        assertEquals("lost", thrown.cause!!.message)

        val done = Job()
        val doneFuture = JobFuture<String>(done)
        done.complete()
        assertFalse(doneFuture.isDone)
    }

    /** Suspends until a CompleteFutureTask of the given kind resumes with the future's outcome. */
    private fun <T> awaitWith(kind: Int, future: SettableFuture<T>): T = runBlocking {
        // The task is run at once on the test thread rather than being scheduled, with the future
        // already settled by the caller.
        suspendCancellableCoroutine { continuation -> CompleteFutureTask(kind, continuation, future).run() }
    }

    @Test
    fun aCompleteFutureTaskResumesWithTheFuturesValueFailureOrCancellation() {
        // Both kinds must pass on the value, the exception itself and the cancellation to the
        // waiting coroutine.
        for (kind in 0..1) {
            assertEquals("value", awaitWith(kind, SettableFuture.create<String>().apply { set("value") }))
            val failure = SettableFuture.create<String>().apply { setException(IOException("lost")) }
            // The IOException comes out as itself, not wrapped in an ExecutionException as a plain
            // Future.get would do.
            assertEquals("lost", assertThrows(IOException::class.java) { awaitWith(kind, failure) }.message)
            val cancelled = SettableFuture.create<String>().apply { cancel(false) }
            assertThrows(CancellationException::class.java) { awaitWith(kind, cancelled) }
        }
        // Kind 2, with neither continuation nor future, is expected to end in a
        // NullPointerException when run.
        assertThrows(NullPointerException::class.java) { CompleteFutureTask(2, null, null).run() }
    }
}
