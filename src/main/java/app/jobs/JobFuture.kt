/*
 * Adapts a coroutine Job to a ListenableFuture: future calls go to a settable future, and a
 * completion handler on the job receives this wrapper.
 */
package app.jobs

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job

internal class JobFuture<R>(
  private val job: Job,
  internal val underlying: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> by underlying {

  init {
    job.invokeOnCompletion(JobCompletionHandler(this))
  }
}
